package unnamed;

import android.os.Handler;
import android.os.Message;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * Peer of Media3's SystemHandlerWrapper for the playback thread of SessionContext. The decompiled
 * callers post ExoPlayerImplInternal's messages themselves; this handler hands each one to the real
 * player's public setter, which posts it to the real playback thread: 23 sets pause at the end of
 * media items (arg1 1 or 0), 28 sets the preload configuration (obj).
 */
public final class PlaybackHandler {
    public static final int MSG_SET_PAUSE_AT_END_OF_WINDOW = 23;
    public static final int MSG_SET_PRELOAD_CONFIGURATION = 28;

    public final Handler handler;

    public PlaybackHandler(ExoPlayer player) {
        this.handler = new Handler(player.getApplicationLooper(), message -> handle(player, message));
    }

    /** A fresh message holder, filled by the caller and sent with sendToTarget. */
    public static HandlerMessage obtain() {
        return new HandlerMessage();
    }

    public final Message obtainMessage(int what, Object obj) {
        return handler.obtainMessage(what, obj);
    }

    private static boolean handle(ExoPlayer player, Message message) {
        switch (message.what) {
            case MSG_SET_PAUSE_AT_END_OF_WINDOW:
                player.setPauseAtEndOfMediaItems(message.arg1 != 0);
                return true;
            case MSG_SET_PRELOAD_CONFIGURATION:
                player.setPreloadConfiguration((ExoPlayer.PreloadConfiguration) message.obj);
                return true;
            default:
                return false;
        }
    }
}
