/*
 * Hands the stored handle to MediaSource.a, using the realtimekit WebRTC package when kind is 0
 * and the org.webrtc package for any other kind.
 */
package unnamed;

import realtimekit.org.webrtc.MediaSource;

public final class MediaSourceReleaser implements Runnable {
    public final int kind;
    public final long handle;

    public MediaSourceReleaser(long handle, int i) {
        this.kind = i;
        this.handle = handle;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MediaSource.a(handle);
                return;
            default:
                org.webrtc.MediaSource.a(handle);
        }
    }
}
