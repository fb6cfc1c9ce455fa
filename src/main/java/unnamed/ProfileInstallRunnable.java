package unnamed;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * ProfileInstallerInitializer's delayed task (kind 2, posted by DelayedFrameCallback): writes the
 * app's baseline profile on a background thread, as the initializer's writeInBackground does.
 */
public final class ProfileInstallRunnable implements Runnable {
    public final Context context;
    public final int kind;

    public ProfileInstallRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        Context context = this.context;
        new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>())
                .execute(() -> ProfileInstaller.writeProfile(context));
    }
}
