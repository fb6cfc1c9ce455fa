/*
 * Carries a (window index, MediaPeriodId) pair and an EventDetails to forwarder.delegate.sink when
 * run. Kind 0 calls dispatchChecked, and any other kind calls dispatch.
 */
package unnamed;

import android.util.Pair;

public final class ResultDispatchRunnable implements Runnable {
    public final int kind;
    public final EventForwarder owner;
    public final Pair args;
    public final EventDetails listener;

    public ResultDispatchRunnable(EventForwarder eventForwarder, Pair pair, EventDetails eventDetails, int kind) {
        this.kind = kind;
        this.owner = eventForwarder;
        this.args = pair;
        this.listener = eventDetails;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        EventDetails listener = this.listener;
        Pair pair = this.args;
        EventForwarder forwarder = this.owner;
        switch (kind) {
            case 0:
                VideoSink2 videoSink2 = forwarder.delegate.sink;
                int windowIndex = (Integer) pair.first;
                MediaPeriodId mediaPeriodId = (MediaPeriodId) pair.second;
                // Throws NullPointerException for a null period id before dispatchChecked is
                // reached. Unboxing a null window index fails the same way in both branches.
                mediaPeriodId.getClass();
                videoSink2.dispatchChecked(windowIndex, mediaPeriodId, listener);
                return;
            default:
                // The default branch casts directly and passes the period id on without the null
                // check.
                forwarder.delegate.sink.dispatch((Integer) pair.first, (MediaPeriodId) pair.second, listener);
                return;
        }
    }
}
