/*
 * TextureView that draws incoming video frames through an EglRenderer set up on the shared EGL
 * context from the WebRtcConfigurator factory. The view listens to its own SurfaceTexture,
 * creating the renderer's EGL surface when the texture becomes available and releasing it when the
 * texture is destroyed. onFrame records the frame aspect ratio and posts work when it changes.
 * updateTransform letterboxes the picture with a view matrix when adjustAspect is on. The released
 * flag stops both surface callbacks from touching the renderer.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import java.util.concurrent.CountDownLatch;

import org.webrtc.ThreadUtils;

import realtimekit.org.webrtc.EglBase;
import realtimekit.org.webrtc.EglRenderer;
import realtimekit.org.webrtc.GlRectDrawer;
import realtimekit.org.webrtc.VideoFrame;
import realtimekit.org.webrtc.VideoSink;

public final class CameraPreviewView extends TextureView implements VideoSink, TextureView.SurfaceTextureListener {
    public final EglRenderer renderer;
    public final boolean adjustAspect;

    public VideoTrack2 layoutHelper;

    /**
     * Written by onFrame and read by updateTransform, possibly on different threads; volatile
     * makes each write visible to the reader.
     */
    public volatile float aspectRatio;
    public boolean released;

    public CameraPreviewView(Context context, boolean mirror, boolean adjustAspect) {
        super(context);

        this.renderer = new EglRenderer("AcmeCameraPreview");
        this.adjustAspect = adjustAspect;

        EglBase.Context eglContext = WebRtcConfigurator.getFactory().getEglBaseContext();

        this.renderer.init(eglContext, EglBase.CONFIG_PLAIN, new GlRectDrawer());
        this.renderer.setMirror(mirror);

        setSurfaceTextureListener(this);

        setOpaque(false);
    }

    public final void updateTransform() {
        // A zero width or height would divide by zero in the ratio below, so sizing waits until
        // layout has happened.
        if (this.released || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float viewAspectRatio = (float) getWidth() / getHeight();
        Matrix transformMatrix = new Matrix();
        if (this.adjustAspect && this.aspectRatio > 0.0f) {
            float frameAspectRatio = this.aspectRatio;
            this.renderer.setLayoutAspectRatio(frameAspectRatio);
            // Only the axis where the frame is relatively narrower is scaled down, about the view
            // centre. Example: a 1000x500 view (ratio 2.0) showing a square frame (1.0) gets
            // scaleX 0.5 and scaleY 1, so the picture fills the middle half of the width.
            float scaleX = Math.min(1.0f, frameAspectRatio / viewAspectRatio);
            float scaleY = Math.min(1.0f, viewAspectRatio / frameAspectRatio);
            transformMatrix.setScale(scaleX, scaleY, getWidth() / 2.0f, getHeight() / 2.0f);
        } else {
            // Without a known frame ratio, the matrix stays identity and the renderer is given the
            // view's own ratio.
            this.renderer.setLayoutAspectRatio(viewAspectRatio);
        }
        setTransform(transformMatrix);
    }

    @Override
    public final void onFrame(VideoFrame frame) {
        // Math.max(1, ...) keeps a zero rotated height from dividing by zero.
        float frameAspectRatio = (float) frame.getRotatedWidth() / Math.max(1, frame.getRotatedHeight());
        // Work is posted only when the ratio changes, so a steady stream does not post a task for
        // every frame.
        if (this.adjustAspect && this.aspectRatio != frameAspectRatio) {
            this.aspectRatio = frameAspectRatio;
            post(new Runnables(19, this));
        }
        this.renderer.onFrame(frame);
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (this.released) {
            return;
        }
        this.renderer.createEglSurface(surface);
        updateTransform();
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (!this.released) {

            // The method blocks on a latch handed to the release callback, so it returns only
            // after that callback releases it.
            final CountDownLatch completion = new CountDownLatch(1);
            Runnables runnable = new Runnables(14, completion);
            this.renderer.releaseEglSurface(runnable);
            ThreadUtils.awaitUninterruptibly(completion);
        }
        // Returning true tells TextureView it may release the SurfaceTexture itself.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        updateTransform();
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
