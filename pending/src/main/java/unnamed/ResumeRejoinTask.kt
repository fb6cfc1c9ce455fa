/*
 * Reacts to a connection update for one room. A closed connection triggers a full room rejoin,
 * which is bounded by a rejoin counter and skipped while a join is underway. A lost connection
 * reconnects only the affected transport, under the room's shared mutex. Other event kinds are
 * ignored.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.withLock

class ResumeRejoinTask(private val room: Room) {
    suspend fun run(update: ConnectionUpdate) {
        when (val event = update.event) {
            is ConnectionClosed -> {
                // The check passes while the count is at most 3; for example, a count of 3 is
                // allowed and becomes 4, so the next closed event sees 4 and is refused.
                if (room.rejoinCount > 3) {
                    MediaLogger.warn(
                        "${room.name}: cannot rejoin more already rejoined 3 times"
                    )
                    return
                }
                // A join already in progress takes precedence, and the event is dropped without
                // touching the counter.
                if (room.joining) {
                    MediaLogger.warn(
                        "${room.name}: room joining in progress, cannot start rejoining"
                    )
                    return
                }
                room.rejoinCount++
                MediaLogger.log(
                    "${room.name}: rejoining the room because transports are failing or media hub is closed",
                    LogLevel.Warn,
                    mapOf(
                        "rejoinCount" to room.rejoinCount.toString(),
                        "force" to false.toString()
                    )
                )
                room.rejoin()
            }
            is ConnectionLost -> {
                val transport = event.transport
                try {
                    val lock = room.lockHolder
                    // The owner is tracked by the coroutine context hash to detect re-entrant locking
                    val ownerHash = coroutineContext.hashCode()
                    // A matching hash means this coroutine context already holds the mutex, and a
                    // kotlinx Mutex is not re-entrant, so withLock would suspend forever. The
                    // exception thrown here is caught below and logged unless the coroutine is
                    // cancelled.
                    if (lock.ownerHash == ownerHash) {
                        val e = IllegalStateException("Deadlock detected: Attempting to acquire lock that is already held by this coroutine. This will cause a deadlock. Check your call stack for nested withLock calls.")
                        MediaLogger.error(
                            "Deadlock detected: Attempting to acquire lock that is already held by this coroutine. This will cause a deadlock. Check your call stack for nested withLock calls.",
                            e
                        )
                        throw e
                    }
                    lock.mutex.withLock {
                        lock.ownerHash = ownerHash
                        try {
                            room.reconnectTransport(transport)
                        } finally {
                            // This is cleared in finally so that a failed reconnect leaves no
                            // stale owner, which would make a later caller in the same context
                            // look like a deadlock.
                            lock.ownerHash = null
                        }
                    }
                    MediaLogger.info("${room.name}: Transport reconnected ${transport.name}")
                } catch (e: Exception) {
                    // A cancellation of this coroutine goes on; other failures are only logged.
                    coroutineContext.ensureActive()
                    MediaLogger.error("${room.name}: Error on reconnecting transports", e)
                }
            }
            else -> { /* Ignored */ }
        }
    }
}
