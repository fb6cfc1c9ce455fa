package unnamed;

/** The companion of the Wire enum LayoutMode (nothing of it is called). */
public final class LayoutModeCompanion {
}
