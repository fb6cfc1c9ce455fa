/*
 * Contract for a component that is initialized with a Looper and PlayerId, reports format support
 * as an int, and creates a DrmSession for a given track format. onReset and release do nothing
 * unless overridden. DEFAULT provides one shared stub instance.
 */
package unnamed;

import android.os.Looper;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher;

public interface RendererFactory {
    public static final DrmSessionManagerStub DEFAULT = new DrmSessionManagerStub();

    void initialize(Looper looper, PlayerId playerId);

    default void onReset() {
    }

    default void release() {
    }

    DrmSession createRenderer(EventDispatcher eventDispatcher, Format trackFormat);

    int supportsFormat(Format trackFormat);
}
