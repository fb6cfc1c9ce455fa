/*
 * Stand-ins for the live-room client's call-join coroutines: the client-wide scope and the two
 * suspend blocks launched when a meeting is joined.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.Continuation

/** The client-wide coroutine scope (a supervisor job on the default dispatcher). */
object Scopes {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @JvmStatic
    fun getScope(): CoroutineScope = scope
}

/** Tells the joined-callback (producer) that the meeting was joined. kind 1 is the only kind used. */
class JoinedNotifier(
    private val producer: Producer,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        producer.invoke()
    }
}

/** Starts the connected-meetings controller: asks for the dump of connected rooms. kind 1 is the only kind used. */
class ConnectedMeetingsStart(
    private val controller: ConnectedMeetingsController,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.requestConnectedRoomsDump()
    }
}
