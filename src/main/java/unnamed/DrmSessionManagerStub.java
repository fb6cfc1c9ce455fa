/*
 * DRM source that supports no DRM scheme. Formats without DRM init data report 0 and get no
 * session. Formats with DRM init data report 1 and get a session already in an error state, built
 * from an UnsupportedDrmException.
 */
package unnamed;

import android.os.Looper;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher;
import androidx.media3.exoplayer.drm.ErrorStateDrmSession;
import androidx.media3.exoplayer.drm.UnsupportedDrmException;

public final class DrmSessionManagerStub implements RendererFactory {
    @Override
    public final DrmSession createRenderer(EventDispatcher eventDispatcher, Format trackFormat) {
        if (trackFormat.drmInitData == null) {
            // null means no session is needed, because the format carries no DRM init data.
            return null;
        }
        return new ErrorStateDrmSession(new DrmSession.DrmSessionException(new UnsupportedDrmException(1), 6001));
    }

    @Override
    public final void initialize(Looper looper, PlayerId playerId) {
    }

    /**
     * The result depends only on whether DRM init data is present, so every DRM format gets the
     * same answer.
     */
    @Override
    public final int supportsFormat(Format trackFormat) {
        if (trackFormat.drmInitData != null) {
            return 1;
        }
        return 0;
    }
}
