package unnamed

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield

/**
 * Peer of kotlinx.coroutines' delay functions under the names CameraCoroutine calls them by.
 */
object CoroutineDelays {
    /** Lets other coroutines run first. */
    suspend fun awaitReady() {
        yield()
    }

    suspend fun waitFor(millis: Long) {
        delay(millis)
    }

    /** Suspends until cancelled. */
    suspend fun awaitForever(): Nothing = awaitCancellation()
}
