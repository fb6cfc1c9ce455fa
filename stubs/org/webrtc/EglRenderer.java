// Stand-in for WebRTC's native engine (org.webrtc): a renderer that takes frames for its surface and
// counts them; the render-thread tasks run on the calling thread.
package org.webrtc;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Unlike WebRTC's renderer, which draws frames with GL on its own render thread, this one only
 * counts frames. A frame counts as rendered when a surface exists and as dropped otherwise. Frame
 * listeners get a new bitmap of the frame's rotated size, at least 1 by 1, instead of its pixels.
 * Surface and listener tasks run on the caller's thread.
 */
public class EglRenderer implements VideoSink {
    public interface FrameListener {
        void onFrame(Bitmap frame);
    }

    public interface RenderListener {
        void onFrameRendered(VideoFrame frame);
    }

    protected final String name;
    private final Object lock = new Object();
    private final ArrayList<FrameListener> frameListeners = new ArrayList<>();
    private final ArrayList<RenderListener> renderListeners = new ArrayList<>();
    private EglBase eglBase;
    private RendererCommon.GlDrawer drawer;
    private boolean mirror;
    private float layoutAspectRatio;
    public int framesReceived;
    public int framesRendered;
    public int framesDropped;

    public EglRenderer(String name) {
        this.name = name;
    }

    public void init(EglBase.Context sharedContext, int[] configAttributes, RendererCommon.GlDrawer drawer) {
        synchronized (lock) {
            if (eglBase != null) throw new IllegalStateException(name + "Already initialized");
            this.drawer = drawer;
            eglBase = EglBase.create(sharedContext, configAttributes);
        }
    }

    public void createEglSurface(SurfaceTexture surfaceTexture) {
        synchronized (lock) {
            if (eglBase != null && !eglBase.hasSurface()) eglBase.createSurface(surfaceTexture);
        }
    }

    public void releaseEglSurface(Runnable completionCallback) {
        a(this, completionCallback);
    }

    public void release() {
        synchronized (lock) {
            if (eglBase == null) return;
            if (drawer != null) drawer.release();
            drawer = null;
            eglBase.release();
            eglBase = null;
            frameListeners.clear();
            renderListeners.clear();
        }
    }

    public void setMirror(boolean mirror) {
        synchronized (lock) {
            this.mirror = mirror;
        }
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setLayoutAspectRatio(float layoutAspectRatio) {
        synchronized (lock) {
            this.layoutAspectRatio = layoutAspectRatio;
        }
    }

    public float getLayoutAspectRatio() {
        return layoutAspectRatio;
    }

    // A frame counts as rendered only while the renderer has a surface. Frame listeners are
    // one-shot, as in WebRTC: each gets a bitmap of the frame's size once and is removed.
    @Override
    public void onFrame(VideoFrame frame) {
        ArrayList<FrameListener> listeners;
        ArrayList<RenderListener> rendered;
        synchronized (lock) {
            framesReceived++;
            if (eglBase == null || !eglBase.hasSurface()) {
                framesDropped++;
                return;
            }
            framesRendered++;
            listeners = new ArrayList<>(frameListeners);
            frameListeners.clear();
            rendered = new ArrayList<>(renderListeners);
        }
        for (RenderListener listener : rendered) listener.onFrameRendered(frame);
        for (FrameListener listener : listeners) {
            listener.onFrame(Bitmap.createBitmap(
                Math.max(1, frame.getRotatedWidth()), Math.max(1, frame.getRotatedHeight()), Bitmap.Config.ARGB_8888));
        }
    }

    // Render-thread task of releaseEglSurface: drops the surface, then runs the callback.
    public static void a(EglRenderer renderer, Runnable completionCallback) {
        synchronized (renderer.lock) {
            if (renderer.eglBase != null) {
                renderer.eglBase.detachCurrent();
                renderer.eglBase.releaseSurface();
            }
        }
        completionCallback.run();
    }

    // Render-thread task of removing a render listener.
    public static void b(EglRenderer renderer, CountDownLatch latch, RenderListener listener) {
        latch.countDown();
        synchronized (renderer.lock) {
            renderer.renderListeners.remove(listener);
        }
    }

    // Render-thread task of removing a frame listener.
    public static void f(EglRenderer renderer, CountDownLatch latch, FrameListener listener) {
        latch.countDown();
        synchronized (renderer.lock) {
            renderer.frameListeners.remove(listener);
        }
    }
}
