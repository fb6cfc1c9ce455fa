package unnamed;

import android.os.Handler;

/**
 * Media3 MediaCodecVideoRenderer's tunneling frame-rendered listener (private there), as
 * FrameRenderedListener calls it: its handler, and renderFrame (handleFrameRendered) for a frame's
 * presentation time. The renderer's body is in no file.
 */
public abstract class FrameRenderer {
    public Handler handler;

    public abstract void renderFrame(long presentationTimeUs);
}
