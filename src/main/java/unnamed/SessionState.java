package unnamed;

/**
 * The player a Media3 analytics collector reports on (a SessionContext).
 */
public interface SessionState {
}
