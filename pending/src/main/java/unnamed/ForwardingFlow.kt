/*
 * Wraps a source flow so that each collection of it passes through a ForwardingCollector built
 * around the downstream collector, with the collector's second argument picked by caseIndex.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [Flow] wrapper that forwards collection of [source] through the [ForwardingCollector]
 * selected by [caseIndex].
 */
internal class ForwardingFlow(private val source: Flow<Any?>, private val caseIndex: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // caseIndex 0 through 7 map to 0, 3, 5, 7, 9, 11, 19 and 20, and any other value,
        // negatives included, maps to 22; for example, caseIndex 2 collects through
        // ForwardingCollector(collector, 5).
        when (caseIndex) {
            0 -> source.collect(ForwardingCollector(collector, 0))
            1 -> source.collect(ForwardingCollector(collector, 3))
            2 -> source.collect(ForwardingCollector(collector, 5))
            3 -> source.collect(ForwardingCollector(collector, 7))
            4 -> source.collect(ForwardingCollector(collector, 9))
            5 -> source.collect(ForwardingCollector(collector, 11))
            6 -> source.collect(ForwardingCollector(collector, 19))
            7 -> source.collect(ForwardingCollector(collector, 20))
            else -> source.collect(ForwardingCollector(collector, 22))
        }
    }

}
