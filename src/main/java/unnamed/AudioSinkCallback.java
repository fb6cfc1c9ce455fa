package unnamed;

/**
 * Peer of the Media3 audio sink callback holder whose output owns the capabilities receiver
 * (ActionRunnable 6).
 */
public final class AudioSinkCallback {
    public Object output;
}
