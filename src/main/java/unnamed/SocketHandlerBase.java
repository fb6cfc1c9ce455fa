/*
 * Keeps a list of frame callbacks; dispatch hands each SocketFrame to all of them in the order
 * they were added.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the RealtimeKit client's socket handler base: its frame callbacks.
 */
public class SocketHandlerBase {
    public final Callbacks callbacks = new Callbacks();

    public interface FrameCallback {
        void onFrame(SocketFrame frame);
    }

    public static final class Callbacks {
        public final CopyOnWriteArrayList<FrameCallback> list = new CopyOnWriteArrayList<>();

        public void dispatch(SocketFrame frame) {
            // The iteration runs over a snapshot, so callbacks added or removed during dispatch do
            // not change this frame's delivery; if one callback throws, the later ones are not
            // called.
            for (FrameCallback callback : list) callback.onFrame(frame);
        }
    }
}
