package unnamed;

import android.os.Looper;
import android.util.SparseArray;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.PlayerMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Peer of Media3's ExoPlayerImpl as the audio-session update uses it: renderer messages by track
 * type, and the player listeners an event goes to. Calls belong on the application looper.
 */
public final class TargetEditor {
    public final Looper applicationLooper;
    public final SparseArray<List<PlayerMessage.Target>> renderers = new SparseArray<>();
    public final Listeners listeners = new Listeners();

    public TargetEditor(Looper applicationLooper) {
        this.applicationLooper = applicationLooper;
    }

    /** Checks that the call comes from the application looper's thread. */
    public void prepareMessages() {
        if (Looper.myLooper() != this.applicationLooper) {
            throw new IllegalStateException("Player is accessed on the wrong thread.");
        }
    }

    /** Hands messageType with payload to every renderer of trackType. */
    public void sendMessage(int trackType, int messageType, Object payload) {
        List<PlayerMessage.Target> targets = this.renderers.get(trackType);
        if (targets == null) {
            return;
        }
        for (PlayerMessage.Target target : new ArrayList<>(targets)) {
            try {
                target.handleMessage(messageType, payload);
            } catch (ExoPlaybackException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The registered player listeners; dispatch runs the event on each. */
    public static final class Listeners {
        public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
        public int lastEventFlag = -1;

        public void dispatch(int eventFlag, ListenerSet.Event event) {
            this.lastEventFlag = eventFlag;
            for (Object listener : this.listeners) {
                event.invoke(listener);
            }
        }
    }
}
