package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

/**
 * A player-listener event carrying one int. kind 3, the one the player uses, reports a new audio
 * session id through onAudioSessionIdChanged.
 */
public final class ValueChangedEvent implements ListenerSet.Event {
    public final int value;
    public final int kind;

    public ValueChangedEvent(int value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        ((Player.Listener) listener).onAudioSessionIdChanged(this.value);
    }
}
