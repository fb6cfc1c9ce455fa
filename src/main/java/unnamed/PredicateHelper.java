package unnamed;

import androidx.media3.common.Metadata;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.ListenerSet;

import java.util.List;

/**
 * One listener event type for the player's component listener; kind picks the callback and value
 * is cast to what that callback takes.
 */
public final class PredicateHelper implements ListenerSet.Event<Player.Listener> {
    public final int kind;
    public final Object value;

    public PredicateHelper(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void invoke(Player.Listener listener) {
        switch (this.kind) {
            case 16:
                listener.onVideoSizeChanged((VideoSize) this.value);
                return;
            case 17:
                listener.onMediaMetadataChanged(((SurfaceCallbackHandler) this.value).player.lastPlayerState);
                return;
            case 18:
                listener.onMetadata((Metadata) this.value);
                return;
            default:
                listener.onCues((List) this.value);
                return;
        }
    }
}
