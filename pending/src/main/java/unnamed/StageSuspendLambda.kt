/*
 * Runs as a coroutine body chosen by `type`: 0 flushes the transport's stats, and any other value
 * collects message bus events into a TransportCollector.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class StageSuspendLambda(
    val params: Transport,
    val type: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        if (type != 0) {
            val broadcastFlow = params.messageBus.events
            broadcastFlow.collect(TransportCollector(2, params))
        } else {
            val stats = params.stats
            stats.flush()
        }
    }
}
