package unnamed;

import androidx.media3.common.Player;

/**
 * Media3's Player.PositionInfo under its obfuscated name (a diagnostic's position).
 */
public final class pv1 {
    public final Player.PositionInfo position;

    public pv1(Player.PositionInfo position) {
        this.position = position;
    }
}
