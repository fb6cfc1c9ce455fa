package unnamed;

/**
 * A copy of a session state machine's values at one moment.
 */
public final class Snapshot {
    public final int phase;
    public final FrameList frames;
    public final String title;
    public final String subtitle;
    public final ResponseStatus result;

    public Snapshot(int phase, FrameList frames, String title, String subtitle, ResponseStatus result) {
        this.phase = phase;
        this.frames = frames;
        this.title = title;
        this.subtitle = subtitle;
        this.result = result;
    }
}
