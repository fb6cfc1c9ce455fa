/*
 * Holds a code, a timestamp, a sender and a list of items in final fields set by the constructor.
 */
package unnamed;

import java.util.List;

public final class EventBatch {
    public final int code;
    public final List items;
    public final PresentationTime sender;
    public final long timestamp;

    public EventBatch(int code, long timestamp, PresentationTime sender, List items) {
        this.code = code;
        this.sender = sender;
        this.items = items;
        this.timestamp = timestamp;
    }
}
