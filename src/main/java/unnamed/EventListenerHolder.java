package unnamed;

import android.os.Handler;

import androidx.media3.exoplayer.source.MediaSourceEventListener;

/**
 * Media3's MediaSourceEventListener.EventDispatcher.ListenerAndHandler: a listener and the
 * handler its events are posted on.
 */
public final class EventListenerHolder {
    public final Handler handler;
    public final MediaSourceEventListener listener;

    public EventListenerHolder(Handler handler, MediaSourceEventListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
