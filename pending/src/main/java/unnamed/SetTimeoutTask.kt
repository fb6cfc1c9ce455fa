package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.withTimeout

/**
 * A utility class to mimic the behavior of setTimeout in JavaScript.
 */
class SetTimeoutTask(
    private val delayMillis: Long,
    private val callback: SocketStateTask
) {
    suspend fun run() {
        // TimeoutCancellationException is itself a CancellationException, so its catch must come
        // first or the callback would never run.
        try {
            // Suspends until the delay elapses, which raises TimeoutCancellationException
            withTimeout(delayMillis) { awaitCancellation() }
        } catch (e: TimeoutCancellationException) {
            callback()
        } catch (e: CancellationException) {
            // Do nothing if canceled
        } catch (e: Exception) {
            MediaLogger.e("Sockrates: setTimeout exception", e)
        }
    }
}
