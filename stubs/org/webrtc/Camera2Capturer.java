// Stand-in for WebRTC's native engine (org.webrtc): a camera capturer that starts and stops and
// reports both to its observer.
package org.webrtc;

import android.content.Context;

/**
 * Unlike WebRTC's capturer, which opens the camera and streams frames, this one records the
 * requested size and rate and reports start and stop to the observer and the events handler, but
 * never delivers a frame.
 */
public class Camera2Capturer implements CameraVideoCapturer {
    public final String cameraName;
    private final CameraEventsHandler eventsHandler;
    private CapturerObserver capturerObserver;
    private SurfaceTextureHelper surfaceTextureHelper;
    private boolean capturing;
    private boolean disposed;
    public int width;
    public int height;
    public int framerate;

    public Camera2Capturer(String cameraName, CameraEventsHandler eventsHandler) {
        this.cameraName = cameraName;
        this.eventsHandler = eventsHandler;
    }

    @Override
    public synchronized void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
        this.surfaceTextureHelper = surfaceTextureHelper;
        this.capturerObserver = capturerObserver;
    }

    @Override
    public synchronized void startCapture(int width, int height, int framerate) {
        if (disposed) throw new RuntimeException("capturer is disposed.");
        if (capturerObserver == null) throw new RuntimeException("Capturer not initialized");
        if (capturing) return;
        this.width = width;
        this.height = height;
        this.framerate = framerate;
        if (eventsHandler != null) eventsHandler.onCameraOpening(cameraName);
        capturing = true;
        capturerObserver.onCapturerStarted(true);
    }

    @Override
    public synchronized void stopCapture() throws InterruptedException {
        if (!capturing) return;
        capturing = false;
        capturerObserver.onCapturerStopped();
        if (eventsHandler != null) eventsHandler.onCameraClosed();
    }

    public synchronized boolean isCapturing() {
        return capturing;
    }

    @Override
    public synchronized void dispose() {
        if (capturing) {
            capturing = false;
            capturerObserver.onCapturerStopped();
        }
        disposed = true;
    }

    @Override
    public boolean isScreencast() {
        return false;
    }
}
