package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * Media3 DefaultAudioSink's shared AudioTrack release state: the lock, the release executor and
 * the count of releases still pending.
 */
public final class AudioTrackReleaseState {
    public static final Object releaseExecutorLock = new Object();
    public static ExecutorService releaseExecutor;
    public static int pendingReleaseCount;

    private AudioTrackReleaseState() {
    }
}
