package unnamed;

import android.os.Looper;

public final class DrmSessionManagerStub implements RendererFactory {
    @Override
    public final Listener createRenderer(EventDispatcher eventDispatcher, TrackFormat trackFormat) {
        // Formats without DRM init data get no renderer (null).
        if (trackFormat.drmInitData == null) {
            return null;
        }
        return new Listener(21, new RendererAdapter(new DefaultBuffer(), 6001));
    }

    @Override
    public final void initialize(Looper looper, PlayerId playerId) {
    }

    @Override
    public final int supportsFormat(TrackFormat trackFormat) {
        // Returns 1 for formats carrying DRM init data, otherwise 0.
        if (trackFormat.drmInitData != null) {
            return 1;
        }
        return 0;
    }
}
