package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * Media3 DefaultAudioSink's shared AudioTrack release state under obfuscated names: r is the lock,
 * s the release executor and t the count of releases still pending.
 */
public final class mg {
    public static final Object r = new Object();
    public static ExecutorService s;
    public static int t;

    private mg() {
    }
}
