/*
 * A TextureView that renders WebRTC video frames into its surface texture through an EglRenderer.
 * onFrame records each frame's rotated aspect ratio. When that ratio changes and keepAspectRatio
 * is set, it posts a CameraPreviewView22 task to the view and then hands the frame to the
 * renderer. The surface listener creates the EGL surface when the texture appears, re-lays out on
 * size changes, and on destruction blocks until the latch is counted down. The released flag makes
 * these paths do nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import java.util.concurrent.CountDownLatch;

import org.webrtc.EglBase;
import org.webrtc.EglRenderer;
import org.webrtc.GlRectDrawer;
import org.webrtc.ThreadUtils;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

public final class CameraPreviewView2 extends TextureView implements VideoSink, TextureView.SurfaceTextureListener
{
    public boolean released;
    /**
     * Width over height of the last frame after rotation. It is 0 until a frame arrives, which
     * updateTransform treats as unknown. It is volatile so the value written in onFrame is visible
     * to readers on other threads.
     */
    public volatile float aspectRatio;
    public final EglRenderer renderer = new EglRenderer("AppCameraPreview");
    public final boolean keepAspectRatio;

    public CameraPreviewView2(Context context, EglBase.Context eglContext, boolean mirror, boolean keepAspectRatio)
    {
        super(context);
        this.keepAspectRatio = keepAspectRatio;
        setOpaque(false);
        // The renderer is initialised before the listener is set, so surface callbacks always find
        // it ready.
        renderer.init(eglContext, EglBase.CONFIG_PLAIN, new GlRectDrawer());
        renderer.setMirror(mirror);
        setSurfaceTextureListener(this);
    }

    // Letterboxes the frame inside the view when the frame's aspect ratio is known
    public final void updateTransform()
    {
        if (!released && getWidth() != 0 && getHeight() != 0)
        {
            float viewAspect = (float) getWidth() / (float) getHeight();
            Matrix matrix = new Matrix();
            if (keepAspectRatio && aspectRatio > 0f)
            {
                renderer.setLayoutAspectRatio(aspectRatio);
                // Example: a 4:3 frame (ratio 1.333) in a square view gives xScale 1 and yScale
                // 0.75. The height shrinks around the centre, leaving bars at the top and bottom.
                float xScale = Math.min(1f, aspectRatio / viewAspect);
                float yScale = Math.min(1f, viewAspect / aspectRatio);
                matrix.setScale(xScale, yScale, getWidth() / 2f, getHeight() / 2f);
            } else
            {
                // With no known frame ratio, the renderer lays out to the view's own ratio and the
                // identity matrix is applied, which also undoes any earlier scale.
                renderer.setLayoutAspectRatio(viewAspect);
            }
            setTransform(matrix);
        }
    }

    @Override
    public final void onFrame(VideoFrame frame)
    {
        float rotatedWidth = (float) frame.getRotatedWidth();
        // A height of 0 or less is replaced by 1, so the division can never give infinity or NaN.
        float rotatedHeight = (frame.getRotatedHeight() <= 0) ? 1f : (float) frame.getRotatedHeight();
        float newAspectRatio = rotatedWidth / rotatedHeight;
        // The exact comparison means a task is posted only when the ratio actually changes, not on
        // every frame.
        if (keepAspectRatio && aspectRatio != newAspectRatio)
        {
            aspectRatio = newAspectRatio;
            post(new CameraPreviewView22(13, this));
        }
        renderer.onFrame(frame);
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
    {
        if (released) return;
        // The transform is updated right away because the view now has a surface to draw on.
        renderer.createEglSurface(surface);
        updateTransform();
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
    {
        if (!released)
        {
            CountDownLatch latch = new CountDownLatch(1);
            CameraPreviewView22 task = new CameraPreviewView22(14, latch);
            renderer.releaseEglSurface(task);
            // Blocks until latch is counted down, so this callback does not return before the
            // renderer's release step for the surface.
            ThreadUtils.awaitUninterruptibly(latch);
        }
        // Returning true tells TextureView that it may release the surface texture itself.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height)
    {
        updateTransform();
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface)
    {
    }

}
