package unnamed;

import android.os.Looper;
import androidx.media3.exoplayer.analytics.PlayerId;

public interface RendererFactory {
    /**
     * One shared default instance; onReset and release are no-ops unless overridden.
     */
    public static final DrmSessionManagerStub DEFAULT = new DrmSessionManagerStub();

    void initialize(Looper looper, PlayerId playerId);

    default void onReset() {
    }

    default void release() {
    }

    Listener createRenderer(EventDispatcher eventDispatcher, TrackFormat trackFormat);

    int supportsFormat(TrackFormat trackFormat);
}
