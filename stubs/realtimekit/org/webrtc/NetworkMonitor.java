// Stand-in for WebRTC's native engine as relocated in RealtimeKit (realtimekit.org.webrtc): the
// process-wide network monitor; observers hear each change of connection type.
package realtimekit.org.webrtc;

import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkMonitor {
    public interface NetworkObserver {
        void onConnectionTypeChanged(NetworkChangeDetector.ConnectionType connectionType);
    }

    private static final NetworkMonitor INSTANCE = new NetworkMonitor();
    private final CopyOnWriteArrayList<NetworkObserver> observers = new CopyOnWriteArrayList<>();
    private volatile NetworkChangeDetector.ConnectionType currentConnectionType = NetworkChangeDetector.ConnectionType.CONNECTION_UNKNOWN;

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    public void addObserver(NetworkObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(NetworkObserver observer) {
        observers.remove(observer);
    }

    public NetworkChangeDetector.ConnectionType getCurrentConnectionType() {
        return currentConnectionType;
    }

    /**
     * Nothing here watches the network, unlike WebRTC's monitor, which learns of changes from its
     * change detector; the type moves only through this call.
     */
    public void updateCurrentConnectionType(NetworkChangeDetector.ConnectionType connectionType) {
        if (connectionType == currentConnectionType) return;
        currentConnectionType = connectionType;
        for (NetworkObserver observer : observers) observer.onConnectionTypeChanged(connectionType);
    }
}
