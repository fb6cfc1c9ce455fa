/*
 * Stand-ins for the live-room client library's participant models and the small holders its
 * participants controller keeps: the joined participant (a tile with its wait state and screen
 * share), the lists of participants, a peer update from the room socket, the speaking order, the
 * grid page layout and the change sets of the grid and stage.
 */
package unnamed

import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** Whether a participant is hidden or still in the waiting room. */
data class WaitState(val hidden: Boolean, val waitlisted: Boolean)

/** A participant of the meeting as the participants controller lists it. */
open class Subscription(
    id: String,
    userId: String,
    displayName: String,
    val picture: String?,
    val isHost: Boolean,
    val role: MeetingRole,
    val handRaised: Boolean,
    val waitState: WaitState,
    controller: ParticipantController,
) : ParticipantTile(id, userId, displayName, controller.updateScope) {
    init {
        // An update of the participant is heard by its controller's listeners.
        tileListeners.add { controller.dispatchWhenEnabled { } }
    }

    /** The host (SFU) requests of the participant's session. */
    @JvmField
    var host: HostController? = null

    @JvmName("enableAudio")
    fun setAudioEnabled(enabled: Boolean) {
        audioEnabled = enabled
    }
}

/** A participant item, under the name some callers use. */
typealias WaitlistItem = Subscription

/** A list of participants that is also its own snapshot source. */
class SubscriptionList(val kind: Int) : Iterable<Subscription> {
    val items: MutableList<Subscription> = ArrayList()

    /** Held by readers that copy the list. */
    val lock = ReentrantLock()

    val size: Int get() = items.size

    fun add(participant: Subscription) = items.add(participant)

    fun addAll(participants: Collection<Subscription>) = items.addAll(participants)

    fun clear() = items.clear()

    fun findFirst(predicate: (Subscription) -> Boolean): Subscription? = items.firstOrNull(predicate)

    fun filterItems(predicate: (Subscription) -> Boolean): List<Subscription> = items.filter(predicate)

    fun <R> mapItems(transform: (Subscription) -> R): List<R> = items.map(transform)

    override fun iterator(): Iterator<Subscription> = ArrayList(items).iterator()
}

enum class StageState {
    OFF_STAGE,
    REQUESTED_TO_JOIN_STAGE,
    ACCEPTED_TO_JOIN_STAGE,
    ON_STAGE,
    /** Removed from the stage by a kick-all (SelfController). */
    REMOVED,
}

/** Stage status as the room socket reports it. */
enum class RemoteStageStatus {
    OFF_STAGE,
    REQUESTED_TO_JOIN_STAGE,
    ACCEPTED_TO_JOIN_STAGE,
    ON_STAGE,
}

enum class MeetingRole {
    NONE,
    RECORDER,
    LIVESTREAMER,
}

/** A participant's flags: host and recorder. */
class ParticipantFlags(val mask: Int, val isHost: Boolean, val isRecorder: Boolean)

/** A raised hand (raised is null when unknown). */
class HandState(val raised: Boolean?, val mask: Int)

/** A peer as a join or update reports it. */
class PeerUpdate(
    val peerId: String,
    val userId: String,
    val displayName: String,
    val picture: String?,
    val flags: ParticipantFlags,
    val customParticipantId: String?,
    val isHost: Boolean,
    val handState: HandState,
    val stageStatus: StageState,
    val role: MeetingRole,
    val hidden: Boolean = false,
    val waitlisted: Boolean = false,
) {
    /** The participant for the list; null for the local participant, who has its own model. */
    fun toParticipant(self: PeerState, controller: ParticipantController, host: HostController): Subscription? {
        if (peerId == self.peerId) return null
        return Subscription(
            peerId, userId, displayName, picture, isHost, role, handState.raised ?: false,
            WaitState(hidden || role == MeetingRole.RECORDER || role == MeetingRole.LIVESTREAMER, waitlisted),
            controller,
        ).also {
            it.host = host
            it.customParticipantId = customParticipantId
            it.stageStatus = StageStatus.fromState(stageStatus)
        }
    }
}

/** True when this peer is the local one or already listed. */
fun RoomPeer.isSelfOrKnown(selfPeerId: String, knownIds: Set<String>): Boolean =
    peerId == selfPeerId || peerId in knownIds

fun RoomPeer.toPeerUpdate(): PeerUpdate = PeerUpdate(
    peerId, userId, displayName, picture, ParticipantFlags(0, false, false), customParticipantId, false,
    HandState(null, 0), StageState.values().getOrElse(stageType) { StageState.OFF_STAGE }, MeetingRole.NONE,
)

/** A participant as the room socket lists it: the socket's peer. */
typealias ParticipantInfo = PeerInfo

typealias ParticipantMetadata = PeerMetadata

val PeerMetadata.isHost: Boolean? get() = is_host

val PeerMetadata.handRaise: Boolean? get() = hand_raise

val PeerInfo.peerId: String get() = peer_id

val PeerInfo.userId: String get() = user_id

val PeerInfo.displayName: String get() = display_name

val PeerInfo.picture: String? get() = display_picture_url.ifEmpty { null }

val PeerInfo.customParticipantId: String? get() = custom_participant_id.ifEmpty { null }

val PeerInfo.isHidden: Boolean get() = hidden

val PeerInfo.stageStatus: RemoteStageStatus? get() = RemoteStageStatus.values().getOrNull(stage_type)

val PeerInfo.metadata: PeerMetadata? get() = peer_metadata

/** The participants now sharing their screen. */
class ParticipantsUpdate(val participants: List<Subscription>)

/** A peer's place in the speaking order: 1.. speaking, -1.. requested. */
class PeerOrder(val peerId: String, val rank: Int)

/**
 * Peer ids kept in rank order, highest rank first, so the last is the most recent speaker.
 * positions keeps each id's rank.
 */
class OrderedSet : Iterable<String> {
    val positions: MutableMap<String, Int> = HashMap()
    val items: MutableList<String> = ArrayList()

    fun positionOf(peerId: String): Int = items.indexOf(peerId)

    /** Puts peerId at its rank; returns its index, or -1 when nothing changed. */
    fun insert(rank: Int, peerId: String): Int {
        if (positions[peerId] == rank) return -1
        if (positions.containsKey(peerId)) items.removeAt(positionOf(peerId))
        positions[peerId] = rank
        var index = 0
        while (index < items.size && positions.getValue(items[index]) >= rank) index++
        items.add(index, peerId)
        return index
    }

    fun lastOrNull(): String? = items.lastOrNull()

    override fun iterator(): Iterator<String> = ArrayList(items).iterator()
}

/** Ids that joined and left the visible grid. */
class SetDifference(val activated: Set<String>, val deactivated: Set<String>)

/** The grid's pages: how many, whether paging is on, and a third flag the library keeps. */
data class PageLayout(val totalPages: Int, val paginated: Boolean, val c: Boolean)

/** The peers on the page being shown and whether paging starts over. */
data class PageSnapshot(val peerIds: List<String>, val resetToStart: Boolean)

/** A page change asked for by the app. */
class PageEvent(val page: Int)

/** The controller's throttle of permission names (kind as the library numbers it). */
class PermissionNames(val kind: Int)

/**
 * The sets a controller keeps, by kind: 12 the grid's current, previous, activating and
 * deactivating ids; 19 the speaking order, the requested ids and the speaking peer (also as a
 * flow). Updates published here go to whoever collects `updates`.
 */
class ChangeSets(val kind: Int) {
    val first: Any
    val second: Any
    val third: Any
    val fourth: Any
    val updates = MutableSharedFlow<Any?>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        when (kind) {
            19 -> {
                val speaking = MutableStateFlow<String?>(null)
                first = OrderedSet()
                second = LinkedHashSet<String>()
                third = speaking
                fourth = speaking
            }
            else -> {
                first = LinkedHashSet<String>()
                second = LinkedHashSet<String>()
                third = LinkedHashSet<String>()
                fourth = LinkedHashSet<String>()
            }
        }
    }

    fun publish(update: Any?) {
        updates.tryEmit(update)
    }
}

/** A map of peer ids and the lock that guards it. */
class PeerRelations(val first: Any, val second: Any) {
    constructor() : this(HashMap<String, Set<String>>(), ReentrantLock())
}

/** The grid settings of the meeting's layout. */
class GridConfig(val maxTiles: Int = 9)

class LayoutConfig(val grid: GridConfig = GridConfig())

/** The participants controller's configuration. */
class ParticipantConfig(val layout: LayoutConfig = LayoutConfig())

/** The meeting's controllers, each made when first asked for. */
class Room(
    @JvmField val mediaControllerProvider: () -> Any?,
    @JvmField val selfControllerProvider: () -> Any?,
)
