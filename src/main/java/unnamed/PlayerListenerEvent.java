package unnamed;

import androidx.media3.common.Player;

/**
 * A listener event of the watch player's ExoPlayer peer (ExoPlayerImpl.n.e). Kind 15: the track selection
 * parameters changed to value.
 */
public final class PlayerListenerEvent {
    public final int kind;
    public final Object value;

    public PlayerListenerEvent(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public final void invoke(Player.Listener listener) {
        switch (kind) {
            case 15:
            default:
                listener.onTrackSelectionParametersChanged(((BaseTrackSelectionParameters) value).params);
                return;
        }
    }
}
