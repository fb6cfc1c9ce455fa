package unnamed;

/** The screen-share stream the SFU session may still hold. */
public final class TrackHolder {
    public Object screenShareStream;
}
