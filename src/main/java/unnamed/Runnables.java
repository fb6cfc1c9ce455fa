package unnamed;

import java.util.concurrent.CountDownLatch;

/**
 * One Runnable type for several small posted tasks; kind picks the task and target is cast to the
 * type that kind expects.
 */
public class Runnables implements Runnable {
    public final int kind;
    public final Object target;

    public Runnables(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 3:
                // A released AudioTrack's listener (DispatchRunnable3 kind 1).
                ((AudioSinkListener) this.target).onAudioTrackReleased();
                return;
            case 13:
                ((CameraPreviewView2) this.target).updateTransform();
                return;
            case 14:
                // Completion of a renderer's surface release.
                ((CountDownLatch) this.target).countDown();
                return;
            default:
                ((CameraPreviewView) this.target).updateTransform();
                return;
        }
    }
}
