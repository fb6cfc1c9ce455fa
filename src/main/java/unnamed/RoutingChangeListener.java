package unnamed;

import android.media.AudioRouting;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

/**
 * Peer of Media3 DefaultAudioSink's OnRoutingChangedListenerApi24: watches an AudioTrack's routing
 * and, on its handler, passes a new routed device to the sink's capabilities receiver
 * (ActionRunnable 5, 6). audioListener is null once released.
 */
public final class RoutingChangeListener {
    public final AudioTrack audioTrack;
    public final Object callback;
    public final Object handler = new Handler(Looper.myLooper());
    public Object audioListener;

    public RoutingChangeListener(AudioTrack audioTrack, AudioSinkCallback callback) {
        this.audioTrack = audioTrack;
        this.callback = callback;
        AudioRouteListener listener = router -> new ActionRunnable(5, this, router).run();
        this.audioListener = listener;
        audioTrack.addOnRoutingChangedListener((AudioRouting.OnRoutingChangedListener) listener, (Handler) handler);
    }

    public void release() {
        audioTrack.removeOnRoutingChangedListener((AudioRouting.OnRoutingChangedListener) audioListener);
        audioListener = null;
    }
}
