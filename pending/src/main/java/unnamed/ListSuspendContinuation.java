/*
 * Holds the suspended state of MeetingSession.loadItems, whose locals live in these fields across
 * suspensions.
 */
package unnamed;

import java.util.List;

public final class ListSuspendContinuation extends ContinuationImpl {
    public int count;
    public List items;
    public Object result;
    public Object source;
    public Object target;
    public int label;
    public final MeetingSession owner;

    public ListSuspendContinuation(MeetingSession meetingSession, ContinuationImpl continuation) {
        super(continuation);
        this.owner = meetingSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells loadItems this object is a resumption, so it reuses it instead of
        // allocating a fresh continuation.
        this.label |= Integer.MIN_VALUE;
        MeetingSession meetingSession = this.owner;
        return meetingSession.loadItems(null, this);
    }
}
