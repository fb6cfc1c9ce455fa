package unnamed;

/**
 * The layout binding ViewWrapper2 keeps.
 */
public class LayoutBinding {
}
