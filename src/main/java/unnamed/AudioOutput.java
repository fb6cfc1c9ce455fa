package unnamed;

/**
 * Peer of Media3's DefaultAudioSink as ActionRunnable 6 uses it: its capabilities receiver.
 */
public final class AudioOutput {
    public AudioCapsReceiver capsReceiver;
}
