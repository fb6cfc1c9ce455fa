package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

/** kotlinx-coroutines builders under the name the decompiled callers use (others add members). */
public final class MediaUtils {
    private MediaUtils() {
    }

    /**
     * The app's screens follow the device's configuration: phones stay in portrait, screens of at least
     * 600 dp (tablets, unfolded foldables) turn freely.
     */
    public static void applyConfiguration(Activity activity, Configuration configuration) {
        activity.setRequestedOrientation(configuration.smallestScreenWidthDp >= 600
                ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Long to int, clamped to int's range (Guava Ints.saturatedCast). */
    public static int toIntSaturated(long value) {
        return value > Integer.MAX_VALUE ? Integer.MAX_VALUE : value < Integer.MIN_VALUE ? Integer.MIN_VALUE : (int) value;
    }

    /** The audio and video tracks of a local stream (H7, LocalMediaManager). */
    public static java.util.List audioTracksOf(LocalMediaStream stream) {
        return LocalMediaRuns.audioTracksOf(stream);
    }

    public static java.util.List videoTracksOf(LocalMediaStream stream) {
        return LocalMediaRuns.videoTracksOf(stream);
    }

    /** BuildersKt.runBlocking of a media task, and of a call in the given context. */
    public static void runBlocking(SdkTask task) {
        LocalMediaRuns.runBlocking(task);
    }

    public static Object runBlockingOn(CoroutineContext context, SdkCall call) {
        return LocalMediaRuns.runBlockingOn(context, call);
    }

    /** BuildersKt.withContext: runs block in context and returns its result. */
    /** BuildersKt.launch with its default-argument mask: null context and start take the defaults. */
    public static kotlinx.coroutines.Job launch(kotlinx.coroutines.CoroutineScope scope, CoroutineContext context, kotlinx.coroutines.CoroutineStart start, Function2 block, int mask) {
        return BuildersKt.launch(scope, context != null ? context : kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                start != null ? start : kotlinx.coroutines.CoroutineStart.DEFAULT, block);
    }

    public static Object withContext(CoroutineContext context, Function2 block, Continuation continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }
}
