package unnamed;

/**
 * The preferences object StreamConfig carries (Media3's AudioOffloadPreferences in
 * TrackSelectionParameters). It holds nothing the callers read; DEFAULT is the builder's value.
 */
public final class ExtraParams {
    public static final ExtraParams DEFAULT = new ExtraParams();
}
