package unnamed;

/** ClippedTimeline's name for the forwarding timeline (WrappedMediaTimeline). */
public abstract class WrappingTimeline extends WrappedMediaTimeline {
    public WrappingTimeline(MediaTimeline timeline) {
        super(timeline);
    }
}
