package unnamed;

import androidx.media3.common.C;
import android.os.Handler;

public interface VideoSource2 {
    void addSink(VideoSink2 sink);

    void addSink(Handler handler, VideoSink2 sink);

    ConnectionListener getSource();

    // No value unless an implementation provides one
    default long getLatency() {
        // The marker is Long.MIN_VALUE + 1; callers must test for it before using the value.
        return C.TIME_UNSET;
    }

    long getEstimate();

}
