package unnamed;

import android.media.AudioRouting;

/**
 * Peer of the routing listener Media3's AudioCapabilitiesReceiver registers on an AudioTrack
 * (ActionRunnable 5, 6).
 */
public interface AudioRouteListener extends AudioRouting.OnRoutingChangedListener {
}
