package unnamed;

/**
 * One presentation observation of a watch card: when it started, the SurfaceTexture timestamp at
 * the start (only newer frames count), the last frame seen and how many advancing frames followed
 * in a row. completed is set once two advancing frames were seen or the deadline passed.
 */
public final class PresentationRequest {
    /** How long an observation waits for advancing frames. */
    public static final long TIMEOUT_MS = 3000;

    public final long startedAt;
    public final long startTimestamp;
    public final long deadline;
    public long lastTimestamp;
    public int matchCount;
    public boolean completed;

    public PresentationRequest(long startedAt, long startTimestamp) {
        this.startedAt = startedAt;
        this.startTimestamp = startTimestamp;
        this.deadline = startedAt + TIMEOUT_MS;
        this.lastTimestamp = startTimestamp;
    }
}
