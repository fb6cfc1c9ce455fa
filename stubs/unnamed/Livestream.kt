/*
 * Stand-ins for the live-room client library's livestream pieces: the livestream state and its
 * change event, the room info the livestream controller reads, its stage API client, and the
 * library's scope helpers.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The kind of the local participant's meeting, as the session reports it. */
enum class SelfType {
    GROUP_CALL,
    WEBINAR,
    AUDIO_ROOM,
    LIVESTREAM,
    CHAT,
}

enum class LivestreamState {
    IDLE,
    STARTING,
    LIVESTREAMING,
    STOPPING,
    ERRORED,
}

/** The livestream as it stands: stage id, room, state and revision. */
data class StageSnapshot(
    val stageId: String?,
    val roomId: String,
    val state: LivestreamState,
    val revision: Int,
)

/** Told when the livestream state changes. */
interface LivestreamListener {
    fun onLivestreamStateChanged(previous: LivestreamState, current: LivestreamState, snapshot: StageSnapshot)
}

/** The state change, applied to each listener. */
class StateChangeEvent(
    val previous: LivestreamState,
    val current: LivestreamState,
    val snapshot: StageSnapshot,
) : Callback {
    override fun invoke(listener: Any?): Any? {
        (listener as? LivestreamListener)?.onLivestreamStateChanged(previous, current, snapshot)
        return Unit
    }
}

/** The room as the livestream controller sees it. */
class RoomInfo(val roomId: String, private val type: SelfType) {
    fun selfType(): SelfType = type
}

/** The stage API client of the livestream. */
class StageClient

/** A context for a controller's scope: supervised, on the default dispatcher, named. */
fun namedContext(name: String): CoroutineContext = SupervisorJob() + Dispatchers.Default + CoroutineName(name)

fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
