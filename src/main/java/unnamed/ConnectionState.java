package unnamed;

/**
 * The live-room socket's connection state (a Kotlin sealed class): ActiveState, AttemptingReconnect
 * and the states the socket service keeps.
 */
public abstract class ConnectionState {
}
