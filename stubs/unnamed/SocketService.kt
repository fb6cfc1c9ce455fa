/*
 * Stand-in for the live-room client library's websocket ("sockrates") transport: one websocket
 * to the room service. Every frame is binary: a 4-byte event id, a 4-byte request id (0 for
 * messages nobody waits on) and the proto payload. A request waits for the frame with its request
 * id; every other frame goes to the message listener. A socket the service drops is reconnected
 * (three tries, a little later each time); the listeners hear each state: CONNECTED, RECONNECTING,
 * FAILED (no try got through) or DISCONNECTED (the client closed it).
 */
package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.plugins.websocket.webSocketSession
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readBytes
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** How the socket connects: over TLS or not, and whether the host is the service's own. */
class ConnectionConfig(defaultsMask: Int, val secure: Boolean, val onRealtimeHost: Boolean)

/** Told of the socket's state (CONNECTED, RECONNECTING, FAILED or DISCONNECTED). */
fun interface ConnectionStateListener {
    fun onConnectionStateChanged(state: String)
}

/** Holds the listener the socket reports incoming messages to. */
class ListenerHolder(val receiver: ((event: Int, requestId: Int, payload: ByteArray?) -> Unit)?)

class SocketService(val url: String, val config: ConnectionConfig) {
    private val client = HttpClient(OkHttp) { install(WebSockets) }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val connectLock = Mutex()
    private val nextRequestId = AtomicInteger(1)
    private val waiting = ConcurrentHashMap<Int, CompletableDeferred<ByteArray?>>()
    /** The open websocket session, or null before connect and after disconnect. */
    @Volatile
    @JvmField
    var session: DefaultClientWebSocketSession? = null

    /** Receives each frame that is not the reply to a request. */
    @Volatile
    var listener: ListenerHolder? = null

    val stateListeners: MutableSet<ConnectionStateListener> = ConcurrentHashMap.newKeySet()

    suspend fun connect() {
        connectLock.withLock {
            if (session?.isActive == true) return
            val opened = client.webSocketSession(url)
            session = opened
            state("CONNECTED")
            scope.launch {
                runCatching {
                    for (frame in opened.incoming) {
                        if (frame is Frame.Binary) receive(frame.readBytes())
                    }
                }
                waiting.values.forEach { it.complete(null) }
                // disconnect clears the session before it closes it: any other end is a drop
                if (session !== opened) return@launch state("DISCONNECTED")
                session = null
                for (attempt in 1..3) {
                    state("RECONNECTING")
                    delay(100L * attempt)
                    if (runCatching { connect() }.isSuccess) return@launch
                }
                state("FAILED")
            }
        }
    }

    private fun state(state: String) = stateListeners.forEach { it.onConnectionStateChanged(state) }

    private fun receive(bytes: ByteArray) {
        if (bytes.size < 8) return
        val buffer = ByteBuffer.wrap(bytes)
        val event = buffer.int
        val requestId = buffer.int
        val payload = if (bytes.size > 8) bytes.copyOfRange(8, bytes.size) else null
        val waiter = if (requestId != 0) waiting.remove(requestId) else null
        if (waiter != null) {
            waiter.complete(payload)
        } else {
            listener?.receiver?.invoke(event, requestId, payload)
        }
    }

    private fun frame(event: Int, requestId: Int, payload: ByteArray?): Frame.Binary {
        val data = payload ?: ByteArray(0)
        val buffer = ByteBuffer.allocate(8 + data.size).putInt(event).putInt(requestId).put(data)
        return Frame.Binary(true, buffer.array())
    }

    /** Sends without waiting for a reply. */
    suspend fun send(event: Int, payload: ByteArray?) {
        connect()
        session!!.send(frame(event, 0, payload))
    }

    /** Sends and waits for the reply's payload; null when the socket closes first. */
    suspend fun request(event: Int, payload: ByteArray?): ByteArray? {
        connect()
        val requestId = nextRequestId.getAndIncrement()
        val reply = CompletableDeferred<ByteArray?>()
        waiting[requestId] = reply
        try {
            session!!.send(frame(event, requestId, payload))
            return reply.await()
        } finally {
            waiting.remove(requestId)
        }
    }

    /** Waits until the open websocket closes and gives its close reason (null when none is open). */
    suspend fun awaitClose(): CloseReason? = session?.closeReason?.await()

    suspend fun disconnect() {
        connectLock.withLock {
            val open = session
            session = null
            open?.close()
        }
    }
}
