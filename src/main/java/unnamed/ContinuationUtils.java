package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

/** kotlinx-coroutines' resumeCancellableWith: resumes an intercepted continuation through its dispatcher. */
public final class ContinuationUtils {
    private ContinuationUtils() {
    }

    public static void resumeIntercepted(Continuation continuation, Object result) {
        DispatchedContinuationKt.resumeCancellableWith(continuation, result);
    }
}
