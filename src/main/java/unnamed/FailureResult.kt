package unnamed

import kotlin.coroutines.Continuation

/**
 * A failed result in the raw form the decompiled callers pass around (kotlin.Result's failure
 * box): SharedUtils.resumeDirect builds one for a task that ended with an exception.
 */
class FailureResult(@JvmField val exception: Throwable)

/**
 * Resumes with a raw result: a FailureResult resumes with its exception, anything else with the
 * value itself.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Continuation<T>.resumeWith(raw: Any?) {
    if (raw is FailureResult) resumeWith(Result.failure<T>(raw.exception))
    else resumeWith(Result.success(raw as T))
}
