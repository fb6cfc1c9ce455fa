/*
 * Forwards MediaCodec frame-rendered callbacks to a FrameRenderer. Below API 30 it posts a message
 * to the front of the renderer's handler queue; from API 30 on it calls renderFrame directly. Both
 * kind branches behave the same, and the host argument is not kept.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

public final class FrameRenderedListener implements MediaCodec.OnFrameRenderedListener {
    public final int kind;
    public final FrameRenderer renderer;

    public FrameRenderedListener(RendererHost host, FrameRenderer renderer, int kind) {
        this.kind = kind;
        this.renderer = renderer;
    }

    @Override
    public final void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
        int kind = this.kind;

        Handler handler;
        switch (kind) {
            case 0:
                handler = this.renderer.handler;
                if (Build.VERSION.SDK_INT < 30) {
                    // The 64-bit timestamp is split across the two int message arguments: high 32
                    // bits in arg1 and low 32 bits in arg2. For example, 0x100000005 gives arg1 1
                    // and arg2 5, and the handler must join them back.
                    handler.sendMessageAtFrontOfQueue(Message.obtain(handler, 0, (int) (presentationTimeUs >> 32), (int) presentationTimeUs));
                } else {
                    this.renderer.renderFrame(presentationTimeUs);
                }
                break;
            default:
                handler = this.renderer.handler;
                if (Build.VERSION.SDK_INT < 30) {
                    handler.sendMessageAtFrontOfQueue(Message.obtain(handler, 0, (int) (presentationTimeUs >> 32), (int) presentationTimeUs));
                } else {
                    this.renderer.renderFrame(presentationTimeUs);
                }
                break;
        }

    }
}
