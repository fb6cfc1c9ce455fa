package unnamed;

/**
 * Maps a state to its updated value (Media3 BackgroundThreadStateHandler update, ActionRunnable 7).
 */
public interface StateUpdater {
    Object apply(Object state);
}
