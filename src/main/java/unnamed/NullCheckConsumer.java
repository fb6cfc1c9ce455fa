/*
 * A ListenerSet.Event whose invoke casts its argument to AnalyticsListener and calls getClass() on
 * it, whatever kind was stored at construction. Cases 0 to 28 and the default all do the same, so
 * kind does not change the outcome: a null listener throws NullPointerException, an object of
 * another type throws ClassCastException, and any other listener is returned from without further
 * calls.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class NullCheckConsumer implements ListenerSet.Event {
    /**
     * Read only in invoke to pick a switch case; any int is accepted, and values outside 0 to 28
     * go to the default case.
     */
    public final int kind;

    public NullCheckConsumer(int i) {
        this.kind = i;
    }

    @Override
    public final void invoke(Object obj) {
        int i = this.kind;
        // The cast comes before the switch, so an argument of the wrong type fails for every kind
        // before getClass() is reached.
        AnalyticsListener value = (AnalyticsListener) obj;
        // Each case, for example kind 5, runs the same getClass() check and returns; none reads
        // the listener further or falls through to the next case.
        switch (i) {
            case 0:
                value.getClass();
                return;
            case 1:
                value.getClass();
                return;
            case 2:
                value.getClass();
                return;
            case 3:
                value.getClass();
                return;
            case 4:
                value.getClass();
                return;
            case 5:
                value.getClass();
                return;
            case 6:
                value.getClass();
                return;
            case 7:
                value.getClass();
                return;
            case 8:
                value.getClass();
                return;
            case 9:
                value.getClass();
                return;
            case 10:
                value.getClass();
                return;
            case 11:
                value.getClass();
                return;
            case 12:
                value.getClass();
                return;
            case 13:
                value.getClass();
                return;
            case 14:
                value.getClass();
                return;
            case 15:
                value.getClass();
                return;
            case 16:
                value.getClass();
                return;
            case 17:
                value.getClass();
                return;
            case 18:
                value.getClass();
                return;
            case 19:
                value.getClass();
                return;
            case 20:
                value.getClass();
                return;
            case 21:
                value.getClass();
                return;
            case 22:
                value.getClass();
                return;
            case 23:
                value.getClass();
                return;
            case 24:
                value.getClass();
                return;
            case 25:
                value.getClass();
                return;
            case 26:
                value.getClass();
                return;
            case 27:
                value.getClass();
                return;
            case 28:
                value.getClass();
                return;
            // Negative kinds and kinds above 28 land here and get the same check as the numbered
            // cases.
            default:
                value.getClass();
                return;
        }
    }
}
