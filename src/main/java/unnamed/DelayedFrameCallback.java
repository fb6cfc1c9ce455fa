/*
 * A single Choreographer frame callback serving three uses, chosen by kind. Kind 0 schedules a
 * ProfileInstallRunnable on the main looper after a random delay. Kind 1 and any other kind pass
 * the frame time to the static method of one of two RenderSynchronizer classes. The type of target
 * must fit kind, or the cast fails.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;

import realtimekit.org.webrtc.RenderSynchronizer;

public final class DelayedFrameCallback implements Choreographer.FrameCallback {
    public final int kind;
    public final Object target;

    public DelayedFrameCallback(ProfileInstallerInitializer initializer, Context context) {
        this.kind = 0;
        this.target = context;
    }

    public DelayedFrameCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void doFrame(long startedTimeNanos) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                Context context = (Context) target;
                // On API 28 and above the handler comes from HandlerFactory.createAsync; older
                // versions get a plain main-looper Handler.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? HandlerFactory.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                int i = new Random().nextInt(Math.max(1000, 1));
                // nextInt(1000) gives 0 to 999, so the delay falls between 5000 and 5999 ms.
                long delayMs = 5000 + ((long) i);
                handler.postDelayed(new ProfileInstallRunnable(context, 2), delayMs);
            }
            break;
            case 1:
                RenderSynchronizer.c((RenderSynchronizer) target, startedTimeNanos);
                break;
            default:
                org.webrtc.RenderSynchronizer.b((org.webrtc.RenderSynchronizer) target, startedTimeNanos);
                break;
        }
    }
}
