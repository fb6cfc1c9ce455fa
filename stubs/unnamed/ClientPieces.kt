/*
 * Stand-ins for small pieces of the live-room client library that its merged callbacks
 * (ConfigurePluginsFunction) name: the JSON settings of its API client, the start/stop/reset
 * controllers, the callback values of disconnect and camera stop, and the coroutine context
 * element names.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json

/** A context element, and the dispatcher element among them. */
typealias ContextElement = CoroutineContext.Element

typealias DispatcherElement = CoroutineDispatcher

/** What a disconnect's error callback receives (the plugin ignores it). */
typealias PluginMessage = Any?

/** What a camera stop's result callback receives (the plugin ignores it). */
typealias PluginResult = Any?

/** The API client's JSON: replies may carry fields the client does not know. */
object JsonDefaults {
    @JvmField
    val json: Json = Json { ignoreUnknownKeys = true }
}

/** A part of the client that can be started, stopped and reset. */
interface Controller {
    fun start()
    fun stop()
    fun reset()
}
