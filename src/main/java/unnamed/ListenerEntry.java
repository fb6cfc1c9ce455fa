package unnamed;

import androidx.media3.common.FlagSet;

/**
 * Peer of Media3's ListenerSet.ListenerHolder: the listener, the event flags collected since the
 * last flush, and whether it was released.
 */
public final class ListenerEntry {
    public final Object listener;
    public FlagSet.Builder flags = new FlagSet.Builder();
    public boolean pending;
    public boolean released;

    public ListenerEntry(Object listener) {
        this.listener = listener;
    }
}
