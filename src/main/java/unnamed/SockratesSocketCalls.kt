package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The work of SockratesSocketService's suspend calls (its sendData, sendMessage and disconnect
 * blocks run these on their dispatcher), and the calls themselves as Kotlin suspend functions for
 * the Kotlin callers.
 */
object SockratesSocketCalls {

    /**
     * Routes every pushed message to the receivers subscribed to its event, and the socket's states
     * to its connection listeners, once per service. The sets are copied under the lock, so a
     * receiver may unsubscribe while being called.
     */
    private fun listen(service: SockratesSocketService) {
        service.lock.lock()
        try {
            if (service.listener != null) return
            val holder = ListenerHolder { event, requestId, payload ->
                service.lock.lock()
                val receivers = try {
                    @Suppress("UNCHECKED_CAST")
                    (service.subscribers[event] as Set<ByteChunkReceiver>?)?.toList().orEmpty()
                } finally {
                    service.lock.unlock()
                }
                // a receiver's exception is logged and the others still hear the message (SocketEventNotifier)
                for (receiver in receivers) {
                    try {
                        receiver.receive(requestId.toString(), event, payload ?: ByteArray(0))
                    } catch (e: Exception) {
                        MediaLogger.error("SocketService::notifyEventSubscribers::exception in listener code", e)
                    }
                }
            }
            service.listener = holder
            service.socket.listener = holder
            // each state goes to the connection listeners added by then, later ones too (SocketStateTask)
            service.socket.stateListeners.add(ConnectionStateListener { state ->
                service.lock.lock()
                @Suppress("UNCHECKED_CAST")
                val listeners = try { (service.pendingCallbacks as Set<ConnectionStateListener>).toList() } finally { service.lock.unlock() }
                listeners.forEach { it.onConnectionStateChanged(state) }
            })
        } finally {
            service.lock.unlock()
        }
    }

    /**
     * Sends a request and returns the reply's payload; null when no reply came within the
     * service's timeout. Kotlin's Duration keeps a value this small as nanoseconds shifted left by
     * one bit, which gives the milliseconds here.
     */
    @JvmStatic
    suspend fun sendData(service: SockratesSocketService, event: Int, data: ByteArray?): ByteArray? {
        listen(service)
        val timeoutMillis = (service.timeout shr 1) / 1_000_000L
        return withTimeoutOrNull(timeoutMillis) { service.socket.request(event, data) }
    }

    @JvmStatic
    suspend fun sendMessage(service: SockratesSocketService, event: Int, data: ByteArray?) {
        listen(service)
        service.socket.send(event, data)
    }

    @JvmStatic
    suspend fun disconnect(service: SockratesSocketService) {
        service.socket.disconnect()
    }
}

suspend fun SockratesSocketService.sendData(event: Int, data: ByteArray?): ByteArray? =
    suspendCoroutineUninterceptedOrReturn { SockratesSocketService.`sendData$suspendImpl`(this, event, data, it) }

/** Sends without waiting for a reply (sendMessage). */
suspend fun SockratesSocketService.send(event: Int, data: ByteArray?) {
    sendMessage(event, data)
}

/** Sends a request and returns the reply's payload (sendData). */
suspend fun SockratesSocketService.sendRequest(event: Int, data: ByteArray?): ByteArray? = sendData(event, data)

/** Adds a listener of the socket's connection state (addListener). */
fun SockratesSocketService.addConnectionListener(listener: ConnectionStateListener) = addListener(listener)
