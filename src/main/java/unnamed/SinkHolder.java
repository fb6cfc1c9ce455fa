package unnamed;

/**
 * Holds an analytics sink (DispatchRunnable 0) or an indexed sink (CallEventRunnable 2).
 */
public final class SinkHolder {
    public final VideoSink2 sink;

    public SinkHolder(VideoSink2 sink) {
        this.sink = sink;
    }
}
