/*
 * Stand-ins for the kotlinx-coroutines flow pieces the live-room client library builds its
 * controllers' streams from, under the names its decompiled callers use: a channel-backed flow,
 * flowOn, onEach and launchIn.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

typealias OverflowPolicy = BufferOverflow

typealias EmptyContext = EmptyCoroutineContext

/** The scope a controller runs its work in. */
typealias ControllerScope = CoroutineScope

/** A flow whose values block sends into a channel (channelFlow with that context and buffer). */
class ChannelFlowSource<T>(
    block: suspend (ProducerScope<T>) -> Unit,
    context: CoroutineContext,
    capacity: Int,
    overflow: BufferOverflow,
) : Flow<T> by channelFlow<T>({ block(this) }).buffer(capacity, overflow).flowOn(context)

/** A flow that runs action on each value before passing it on (onEach). */
class FlowEachHandler<T>(upstream: Flow<T>, action: suspend (T) -> Any?) : Flow<T> by upstream.onEach({ action(it) })

object FlowDispatchers {
    @JvmField
    val default: CoroutineContext = Dispatchers.Default
}

object FlowHelpers {
    @JvmStatic
    fun <T> flowOn(flow: Flow<T>, context: CoroutineContext): Flow<T> = flow.flowOn(context)

    @JvmStatic
    fun launchIn(flow: Flow<*>, scope: CoroutineScope): Job = flow.launchIn(scope)
}
