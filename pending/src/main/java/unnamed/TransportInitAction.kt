/*
 * Runs a transport's handler with the transport's direction, entries and onTrack callback inside
 * an async trace span keyed by a fresh cookie. The span ends even if the handler throws. Only
 * after a successful run does it launch observeConnection and return that Job.
 */
package unnamed

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class TransportInitAction(private val owner: Transport) {
    suspend operator fun invoke(): Job {
        val direction = owner.direction
        val cookie = TraceCookies.shared.next()
        AsyncTrace.begin(cookie, "Transport.init." + direction.name)
        try {
            val handler = owner.handler
            val options = owner.options
            handler.run(
                HandlerRunOptions(
                    options.direction as TransportDirection,
                    options.entries as ArrayList<*>,
                    owner::onTrack
                )
            )
        } finally {
            AsyncTrace.end(cookie, "Transport.init." + direction.name)
        }
        // UNDISPATCHED starts observeConnection in the current thread, running until its first
        // suspension, before invoke returns.
        return owner.scope.launch(start = CoroutineStart.UNDISPATCHED) { owner.observeConnection() }
    }
}
