/*
 * Keeps a room's participant lists in step with socket events and with fetches that change
 * notifications trigger: joined peers, hidden or waitlisted peers, and the subset shown on the
 * current grid page. New peers arrive through onPeerJoined or syncParticipants, which sort them
 * into the joined or hidden list. Speaking and stage-request order enters stageQueue through
 * applyParticipantUpdates, and computeVisiblePeers combines that order with the joined list to
 * choose the page. updatePageState then runs setPage, which compares the new page with the last
 * one in gridTransition and launches tile activations and refreshes. Tile changes go through
 * updatePeerState on the main scope, listener callbacks go through dispatchWhenEnabled, and
 * selfParticipant must be set before any of these run.
 */
package unnamed

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The constructor takes two PeerRelations: peerRegistry is optional and is read only when a screen
 * share ends, while peerRelations holds the key map and the lock that movePeerKeys works on.
 */
class ParticipantController(
    private val config: ParticipantConfig,
    private val peerRegistry: PeerRelations?,
    private val participantSource: HostController,
    private val dispatcher: Room,
    private val scope: CoroutineScope,
    private val notifier: ChangeSets,
    private val layoutMode: SyncMode,
    private val participantFetcher: RoomSocketHandler,
    private val peerRelations: PeerRelations,
) : BaseController(), WaitlistListener {

    /**
     * Must be assigned before syncParticipants, onPeerJoined, computeVisiblePeers or any dispatch
     * runs, since each reads it and reading a lateinit before assignment throws; only onPinPeer
     * guards its read, with runCatching.
     */
    lateinit var selfParticipant: PeerState

    /**
     * Holds every admitted peer; visibleParticipants is rebuilt by setPage as the current page,
     * and hiddenParticipants holds hidden or waitlisted peers, which are never paged but can still
     * be reached by updateParticipantInfoOnline.
     */
    val joinedParticipants = SubscriptionList(1)
    val visibleParticipants = SubscriptionList(0)
    val hiddenParticipants = SubscriptionList(0)
    private var layoutState: WaitlistController? = null
    /**
     * Set by onPinPeer for a remote peer only; computeVisiblePeers clears it once that peer is no
     * longer pageable.
     */
    private var pinnedPeerId: String? = null
    /**
     * The latest setPage launch; updatePageState cancels it before launching another.
     */
    private var pendingJob: Job? = null
    private var pageSnapshot: PageSnapshot? = null
    private val throttle = PermissionNames(3)
    /**
     * setPage and executeGridTransition use four sets here: first holds the current page ids,
     * second the ids of the last page, third the ids handed over for activation and fourth the ids
     * handed over for deactivation.
     */
    private val gridTransition = ChangeSets(12)
    /**
     * first is the ordered speaking list, second the set of peers that asked to join the stage,
     * third the state flow that receives the last speaker after each change, and fourth the flow
     * that the init block watches to report the active speaker.
     */
    private val stageQueue = ChangeSets(19)

    /**
     * Recomputed by updateGridLayout from the joined count.
     */
    private var pageLayout = PageLayout(0, false, false)
    /**
     * Tile updates run here, on the main dispatcher, apart from the injected scope.
     */
    val updateScope = MainScope()
    init {
        // Each value the fetcher's observeChanges sends into this producer triggers a full
        // syncParticipants; flowOn moves only the producer to the default dispatcher, and
        // syncParticipants runs in scope's context.
        channelFlow {
            participantFetcher.observeChanges(this)
        }
            .flowOn(Dispatchers.Default)
            .onEach {
                syncParticipants()
            }.launchIn(scope)

        (stageQueue.fourth as Flow<String?>).onEach { newSpeaker ->
            setSpeakingPeer(newSpeaker)
        }.launchIn(scope)
    }

    fun onPageEvent(event: PageEvent) {
        // The event's content is not read; any page event recomputes the page without resetting it
        // to the start.
        updatePageState(false)
    }

    suspend fun syncParticipants() {
        val peers = participantFetcher.fetchParticipants()
        val joinedIds = joinedParticipants.mapItems { it.id }
        val hiddenIds = hiddenParticipants.map { it.id }
        // A fetched peer must be new to the joined and hidden ids together; adding each placed id
        // to this set keeps a peer that appears twice in one fetch from being added twice.
        val knownIds = (joinedIds + hiddenIds).toHashSet()
        var added = false
        for (peer in peers) {
            // Peers that isSelfOrKnown accepts are skipped, and a peer whose conversion returns
            // null is dropped.
            if (!peer.isSelfOrKnown(selfParticipant.info.peerId, knownIds)) {
                val participant = peer.toPeerUpdate()
                    .toParticipant(selfParticipant, this, participantSource)
                    ?: continue
                val id = participant.id
                val waitState = participant.waitState
                // A peer that is neither hidden nor waitlisted counts as joined; any other peer
                // goes to the hidden list and does not count as an addition.
                if (!waitState.hidden && !waitState.waitlisted) {
                    joinedParticipants.add(participant)
                    knownIds.add(id)
                    added = true
                    continue
                }
                hiddenParticipants.add(participant)
                knownIds.add(id)
            }
        }
        // Pages are recounted only when the joined list grew, since hidden additions leave it
        // unchanged.
        if (added) {
            updateGridLayout()
        }
    }

    fun refreshParticipant(participant: WaitlistItem) {
        // The tile change is queued on updateScope, so it runs after this call returns.
        updatePeerState(participant.id) { it.refreshAudio() }
    }

    fun onPeerAudioMuted(peerId: String) {
        // Only joined peers are looked up, so a mute for a hidden peer is logged as missing and
        // ignored.
        val participant = joinedParticipants.findFirst { it.id == peerId }
        if (participant == null) {
            AppLog.logError("ParticipantController::onPeerAudioMuted::joinedParticipant with peerId $peerId not found")
            return
        }
        participant.setAudioEnabled(false)
        refreshParticipant(participant)
    }

    fun onPeerAudioUnmuted(peerId: String) {
        val participant = joinedParticipants.findFirst { it.id == peerId }
        if (participant == null) {
            AppLog.logError("ParticipantController::onPeerAudioUnmuted::joinedParticipant with peerId $peerId not found")
            return
        }
        participant.setAudioEnabled(true)
        refreshParticipant(participant)
    }

    override fun movePeerKeys(oldPeerId: String, newPeerId: String) {
        // Copies oldPeerId's relation set to newPeerId under the lock, then drops oldPeerId in a
        // second locked step; a missing or empty set is not copied, but the old key is still
        // removed.
        val relations = peerRelations.first as HashMap<String, Set<String>>
        val lock = peerRelations.second as ReentrantLock
        lock.withLock {
            val oldRelations = relations[oldPeerId]
            if (oldRelations != null && oldRelations.isNotEmpty()) {
                relations[newPeerId] = LinkedHashSet(oldRelations)
            }
        }
        lock.withLock {
            (peerRelations.first as HashMap<String, Set<String>>).remove(oldPeerId)
        }
    }

    fun onPeerJoined(peerUpdate: PeerUpdate) {
        // Updates about the local peer are ignored here.
        if (peerUpdate.peerId == selfParticipant.info.peerId) return
        val participant = peerUpdate.toParticipant(
            selfParticipant,
            this,
            participantSource,
        ) ?: return
        val joinedParticipantId = participant.id
        val waitState = participant.waitState
        // Hidden or waitlisted peers are placed in the hidden list with no grid or listener work.
        if ((waitState.hidden || waitState.waitlisted) && joinedParticipantId != selfParticipant.info.peerId) {
            hiddenParticipants.add(participant)
            return
        }
        // A peer already in the hidden list is not promoted by a later join event with a visible
        // state; the hidden entry stays.
        if (!hiddenParticipants.items.isEmpty() && hiddenParticipants.any { it.id == joinedParticipantId }) {
            AppLog.logInfo("ParticipantController::onPeerJoined::skipped_hidden::$joinedParticipantId")
            return
        }
        val existingParticipant = joinedParticipants.findFirst { it.id == joinedParticipantId }

        if (existingParticipant == null) {
            joinedParticipants.add(participant)
            // A rejoining peer whose id is still in the set handed over for activation is
            // activated at once so its tile shows media.
            if ((gridTransition.third as LinkedHashSet<String>).toSet().contains(joinedParticipantId)) {
                scope.launch {
                    activateParticipant(participant)
                }
            }
        } else {
            // For a peer already joined, only the stage status is taken from the update, and only
            // a change to a status other than off stage is applied; a move off stage through this
            // path leaves the old status.
            val newStageStatus = StageStatus.fromState(peerUpdate.stageStatus)
            if (newStageStatus != StageStatus.OFF_STAGE && newStageStatus != existingParticipant.stageStatus) {
                existingParticipant.stageStatus = newStageStatus
                AppLog.logInfo("ParticipantController::onPeerJoined::updated_stage_status::$joinedParticipantId::$newStageStatus")
                scope.launch {
                    updatePageState(false)
                }
            }
        }

        // Only a new peer recounts pages, tells listeners and starts a fresh syncParticipants.
        if (existingParticipant == null) {
            updateGridLayout()
            dispatchWhenEnabled { listener -> listener.onParticipantJoin(participant) }
            scope.launch {
                syncParticipants()
            }
        }
    }

    fun onScreenShareStarted(participant: Subscription) {
        participant.isScreenSharing = true
        dispatchWhenEnabled { listener -> listener.onScreenShareStarted(participant) }
        updatePeerState(participant.id) { it.setScreenSharing(true) }

        // The published update lists every joined peer that is still sharing, not only this one.
        val joinedParticipants = joinedParticipants.filterItems { it.isScreenSharing }
        notifier.publish(ParticipantsUpdate(joinedParticipants))
    }

    fun onPeerScreenSharedEnded(participant: Subscription) {
        // The match needs both the id and the sharing flag, so a second end event for the same
        // peer is logged and ignored.
        val sharingParticipant =
            joinedParticipants.findFirst { it.id == participant.id && it.isScreenSharing }
        if (sharingParticipant == null) {
            AppLog.logError("ParticipantController::onPeerScreenSharedEnded::screenSharingParticipant with peerId ${participant.id} not found")
            return
        }
        val a = sharingParticipant.id
        sharingParticipant.isScreenSharing = false
        dispatchWhenEnabled { listener -> listener.onScreenShareEnded(participant) }
        updatePeerState(a) { it.setScreenSharing(false) }
        notifier.publish(ParticipantsUpdate(joinedParticipants.filterItems { it.isScreenSharing }))
        // A null entry for the peer in the registry map is removed and the handler stops; any
        // other value recomputes the page through handleRemainingEntry.
        peerRegistry?.let { registry ->
            val entries = registry.second as HashMap<String, Any>
            if (entries[a] == null) {
                entries.remove(a)
                return
            }
            handleRemainingEntry()
        }
    }

    fun onPinPeer(peerId: String?) {
        AppLog.logInfo("ParticipantController::onPinPeer")
        // Unpins the previous tile, if there is one, and forgets its id.
        val clearPinnedParticipant = {
            pinnedPeerId?.let { previousPinnedId ->
                updatePeerState(previousPinnedId) { it.setPinned(false) }
            }
            pinnedPeerId = null
            Unit
        }

        if (peerId == null) {
            clearPinnedParticipant()
            return
        }

        // A blank id is rejected before the old pin is cleared, so the current pin stays.
        if (peerId.isBlank()) {
            AppLog.logWarn("ParticipantController::onPinPeer::received blank peerId")
            return
        }

        clearPinnedParticipant()

        // runCatching makes the self check false instead of throwing when selfParticipant is not
        // yet set.
        val isSelf = runCatching { peerId == selfParticipant.info.peerId }.getOrDefault(false)
        if (isSelf) {
            // Pinning self goes through the session and leaves pinnedPeerId null.
            val session = selfParticipant.session
            session.scope.launch {
                session.pinSelf()
            }
            return
        }

        // The id is stored even when the peer is not joined; the tile and listeners are touched
        // only for a joined peer, and computeVisiblePeers later clears an id that is not pageable.
        pinnedPeerId = peerId
        val participant = joinedParticipants
            .findFirst { it.id == peerId }
        participant?.let {
            updatePeerState(it.id) { tile -> tile.setPinned(true) }
            dispatchWhenEnabled { listener -> listener.onParticipantPinned(participant) }
        }

        scope.launch {
            setPeerPinned(peerId)
        }
    }

    fun updateParticipantOrder(speaking: List<String>, requested: List<String>?) {
        val speakingIds = ArrayList<String>()
        speakingIds.addAll(speaking)
        val requestedIds = ArrayList<String>()
        requestedIds.addAll(requested ?: emptyList())
        // For speaking [a, b] and requested [c] the list is (a,1), (b,2), (c,-1); nothing is sent
        // when both lists are empty.
        val binaryMessage = ArrayList(
            speakingIds.mapIndexed { index, peerId -> PeerOrder(peerId, index + 1) },
        )
        // Requested peers get negative ranks
        binaryMessage.addAll(
            requestedIds.mapIndexed { index, peerId -> PeerOrder(peerId, -(index + 1)) },
        )
        if (binaryMessage.isNotEmpty()) {
            applyParticipantUpdates(binaryMessage, false)
        }
    }

    fun refreshParticipantState(participant: WaitlistItem) {
        updatePeerState(participant.id) { it.refresh() }
    }

    fun updatePageState(resetToStart: Boolean) {
        val peerIds = computeVisiblePeers()

        pageSnapshot = PageSnapshot(peerIds, resetToStart)

        // Cancelling first means that a setPage which was launched but has not yet started never
        // runs; one that is already running has no suspension point and finishes.
        pendingJob?.cancel(null)
        pendingJob = scope.launch { setPage() }
    }

    /**
     * Recomputes the ids itself and does not read pageSnapshot.
     */
    fun setPage() {
        AppLog.logInfo("ParticipantController::setPage::0::current::0")
        val peerIds = computeVisiblePeers()
        val participants = buildList {
            for (peerId in peerIds) {
                // Ids with no joined entry are left off the visible list but still count in the
                // comparison below.
                val subscription = joinedParticipants.findFirst { it.id == peerId }
                    ?: continue
                add(subscription)
            }
        }
        val oldPeerIds = visibleParticipants.items.map { it.id }.toSet()
        val newPeerIds = peerIds.toSet()
        visibleParticipants.clear()
        visibleParticipants.addAll(participants)

        // Activated ids are those new to the page, minus those already handed over for activation,
        // and deactivated ids are the reverse; removing each result from the opposite pending set
        // lets a peer that leaves and returns cancel out. With last page {a, b}, new page {b, c}
        // and empty pending sets, c is activated and a is deactivated.
        val context = gridTransition
        val currentIds = context.first as LinkedHashSet<String>
        currentIds.clear()
        currentIds.addAll(newPeerIds)
        val previousIds = context.second as LinkedHashSet<String>
        val activatedIds = (newPeerIds - previousIds) - (context.third as LinkedHashSet<String>)
        val deactivatedIds = (previousIds - newPeerIds) - (context.fourth as LinkedHashSet<String>)
        val transition = SetDifference(activatedIds, deactivatedIds)
        previousIds.clear()
        previousIds.addAll(newPeerIds)
        (context.third as LinkedHashSet<String>).removeAll(deactivatedIds)
        (context.fourth as LinkedHashSet<String>).removeAll(activatedIds)
        // Activation and deactivation run in a separate coroutine, after the visible list and the
        // layout are already updated.
        if (activatedIds.isNotEmpty() || deactivatedIds.isNotEmpty()) {
            scope.launch {
                executeGridTransition(transition)
            }
        }
        updateGridLayout()
        // Listeners hear of a grid change only when the set of page ids changed, not when only the
        // order changed.
        if (oldPeerIds != newPeerIds)
            dispatchWhenEnabled { listener -> listener.onGridUpdated(this) }
    }

    fun refreshLayout() {
        // Calls the base dispatch directly, so it skips the override's readiness check and its
        // extra onUpdate.
        super.dispatchWhenEnabled { listener -> listener.onParticipantsUpdated(this) }
    }

    fun applyParticipantUpdates(binaryMessage: ArrayList<PeerOrder>, notify: Boolean) {
        binaryMessage.forEach { update ->
            val peerId = update.peerId
            val rank = update.rank
            val llt = stageQueue
                .first as OrderedSet
            val ts = stageQueue
                .third as MutableStateFlow<String?>
            val ut = stageQueue
                .second as LinkedHashSet<String>

            // A negative rank marks a stage request, so the peer only joins the request set.
            if (rank < 0) {
                ut.add(peerId)
                return@forEach
            }

            // A requested peer given a positive rank leaves the request set; with rank 246267631
            // it stops there, and otherwise it goes on to be inserted. Because of this, the
            // removal branch below acts only on a peer that is not in the request set.
            if (ut.contains(peerId) && (rank > 0 || rank == 246267631)) {
                ut.remove(peerId)
                if (rank == 246267631) {
                    return@forEach
                }
            } else if (rank == 229490415) {
                // Removes the peer from the stage order
                ut.remove(peerId)
                // The position map and the item list are kept in step, and the index is read
                // before the map entry goes.
                if (llt.positions.containsKey(peerId)) {
                    val index = llt.positionOf(peerId)
                    llt.positions.remove(peerId)
                    llt.items.removeAt(index)
                }
                // The speaker flow gets the new last peer, or null once the order is empty.
                ts.value = llt.lastOrNull()
                return@forEach
            }

            // Any other rank, zero included, goes through insert, and the speaker flow is updated
            // only when insert does not return -1.
            if (llt.insert(rank, peerId) != -1) {
                ts.value = llt.lastOrNull()
            }
        }

        // With notify, the active speaker is reported from the order's last peer;
        // updateParticipantOrder passes false.
        if (notify) {
            scope.launch {
                setSpeakingPeer((stageQueue.first as OrderedSet).lastOrNull())
            }
        }
    }

    fun updateGridLayout() {
        val totalParticipants = joinedParticipants.size
        val isLivestreamer = layoutMode == SyncMode.WEBINAR
        // With maxTiles 9, 8 joined peers give 1 page, 9 give 1 + ceil(1.0) = 2 and 10 give 1 +
        // ceil(1.11) = 3; in webinar mode the count is always 1.
        val totalPages = if (totalParticipants < config.layout.grid.maxTiles || isLivestreamer){
            1
        } else {
            1 + ceil( joinedParticipants.size.toFloat() / config.layout.grid.maxTiles.toFloat() ).toInt()
        }
        val pageCount = totalPages - 1

        // The second flag is true only when there is more than one page outside webinar mode; the
        // third is always false.
        val modifiedLayoutState = pageLayout.copy(
            totalPages,
            pageCount > 0 && !isLivestreamer,
            false,
        )

        // pageLayout is replaced only when the copy differs from it.
        if (modifiedLayoutState != pageLayout) {
            pageLayout = modifiedLayoutState
        }
    }

    /**
     * Nothing is dispatched until the self session is ready; after that, every callback is
     * followed by an onUpdate to all listeners.
     */
    override fun dispatchWhenEnabled(callback: (ParticipantListener) -> Unit) {
        val isReady = selfParticipant.session.isReady
        if (!isReady) return
        super.dispatchWhenEnabled(callback)
        super.dispatchWhenEnabled { listener -> listener.onUpdate(this) }
    }

    fun computeVisiblePeers(): ArrayList<String> {
        val addMode = when(layoutMode){
            // In webinar mode, screen sharers are left off the page.
            SyncMode.WEBINAR -> joinedParticipants.filterItems { !it.isScreenSharing }
            else -> joinedParticipants
        }
        val availablePeerIds = addMode.map { it.id }.toSet()
        pinnedPeerId
            ?.takeIf { pinnedPeerId ->
                pinnedPeerId !in availablePeerIds
            }
            ?.let {
                pinnedPeerId = null
            }
        // Requested ids come before speaking ids, and a duplicate keeps its first place.
        val speakingIds = (
            (stageQueue.second as LinkedHashSet<String>).toList() +
                (stageQueue.first as OrderedSet).toList()
            ).distinct()
        // A self peer on stage takes one tile, so one fewer remote peer fits.
        val maxParticipants = if (selfParticipant.stageStatus == StageStatus.ON_STAGE) {
            config.layout.grid.maxTiles - 1
        } else {
            config.layout.grid.maxTiles
        }
        val selfPeerId = selfParticipant.info.peerId
        val selectedParticipantIds = ArrayList<String>()
        // With maxTiles 3, self off stage, requested [d], order [a, b] and a, b, c, d joined, the
        // first pass gives [d, a, b] and the second adds nothing. With no requests, order [a] and
        // a, b, c joined, the second pass adds b and c.
        for (peerId in speakingIds) {
            if (selectedParticipantIds.size >= maxParticipants) break
            // Self and ids that are not pageable are skipped, which also drops speakers that have
            // left.
            if (peerId != selfPeerId && peerId in availablePeerIds) {
                selectedParticipantIds.add(peerId)
            }
        }
        if (selectedParticipantIds.size < maxParticipants) {
            val selectedIds = selectedParticipantIds.toSet()
            for (peerId in availablePeerIds) {
                if (selectedParticipantIds.size >= maxParticipants) {
                    return selectedParticipantIds
                }
                if (peerId != selfPeerId && peerId !in selectedIds) {
                    selectedParticipantIds.add(peerId)
                }
            }
        }
        return selectedParticipantIds
    }

    fun updatePeerState(peerId: String, update: (ParticipantTile) -> Unit) {
        // The caller does not wait, and a peer that is missing when the update runs is ignored.
        updateScope.launch {
            updateParticipantInfoOnline(update, peerId)
        }
    }

    suspend fun executeGridTransition(transition: SetDifference) {
        AppLog.logInfo("ParticipantController::executeGridTransition=${transition.activated}::deactivate=${transition.deactivated}")
        // The ids are recorded as handed over before the work runs, so a setPage during the work
        // does not hand them over again.
        transition.activated.forEach { itemId ->
            (gridTransition.third as LinkedHashSet<String>).add(itemId)
        }
        transition.deactivated.forEach { itemId ->
            (gridTransition.fourth as LinkedHashSet<String>).add(itemId)
        }
        // Failures and cancellation are logged and not rethrown to the launching coroutine.
        try {
            coroutineScope {
                applyGridTransition(transition)
            }
        } catch (e: CancellationException) {
            AppLog.logInfo("ParticipantController::executeGridTransition::cancelled")
        } catch (e: Exception) {
            AppLog.error("ParticipantController::executeGridTransition::failed", e)
        }
    }

    fun filterParticipants(participantsUpdate: List<PeerUpdate>){
        val setInternal = joinedParticipants
            .mapItems { it.id }
        val hiddenParticipantIds = hiddenParticipants.map { it.id }
        val existingIds = (setInternal + hiddenParticipantIds).toHashSet()
        val appendParticipants = participantsUpdate.any {
            peer ->
            peer.peerId != selfParticipant.info.peerId && existingIds.contains(peer.peerId)
        }
    }

    fun onParticipantsUpdated(participants: List<ParticipantInfo>) {
        participants.forEach { p ->
            if (!p.isHidden){
                val stageState = when (p.stageStatus) {
                    RemoteStageStatus.ON_STAGE -> StageState.ON_STAGE
                    RemoteStageStatus.ACCEPTED_TO_JOIN_STAGE -> StageState.ACCEPTED_TO_JOIN_STAGE
                    RemoteStageStatus.REQUESTED_TO_JOIN_STAGE -> StageState.REQUESTED_TO_JOIN_STAGE
                    else -> StageState.OFF_STAGE
                }
                val metadata = p.metadata
                // Only the metadata types RECORDER and LIVESTREAMER map to roles; any other type,
                // or missing metadata, gives NONE.
                val role = when {
                    metadata?.type == "RECORDER" -> MeetingRole.RECORDER
                    metadata?.type == "LIVESTREAMER" -> MeetingRole.LIVESTREAMER
                    else -> MeetingRole.NONE
                }
                onPeerJoined(
                    PeerUpdate(
                        peerId = p.peerId,
                        userId = p.userId,
                        displayName = p.displayName,
                        picture = p.picture,
                        flags = ParticipantFlags(
                            4,
                            metadata?.isHost ?: false,
                            role == MeetingRole.RECORDER,
                        ),
                        customParticipantId = p.customParticipantId,
                        isHost = metadata?.isHost
                            ?: false,
                        handState = HandState(
                            metadata?.handRaise,
                            1,
                        ),
                        stageStatus = stageState,
                        role = role,
                    ),
                )
            }
        }
    }

    /**
     * The most recent speaker (the last of the speaking order) is told to the listeners; null
     * when nobody speaks.
     */
    suspend fun setSpeakingPeer(peerId: String?) {
        // The speaker is looked up among joined peers only, so a speaker who is not joined is
        // reported as null.
        val participant = peerId?.let { id -> joinedParticipants.findFirst { it.id == id } }
        dispatchWhenEnabled { listener -> listener.onActiveSpeakerChanged(participant) }
    }

    /** A peer that stopped sharing but is still registered: the page is worked out again. */
    fun handleRemainingEntry() {
        updatePageState(false)
    }

    /** A peer that came onto the grid: its tile is refreshed so its media is shown. */
    suspend fun activateParticipant(participant: Subscription) {
        updatePeerState(participant.id) { it.refresh() }
    }

    /** After a pin the page is worked out again. */
    suspend fun setPeerPinned(peerId: String) {
        AppLog.logInfo("ParticipantController::setPeerPinned::$peerId")
        updatePageState(false)
    }

    /** Activates the peers that came onto the grid and refreshes those that left it. */
    suspend fun applyGridTransition(transition: SetDifference) {
        for (peerId in transition.activated) {
            // Peers that are no longer joined are skipped; deactivated peers are refreshed by id,
            // which is ignored if they are gone.
            val participant = joinedParticipants.findFirst { it.id == peerId } ?: continue
            activateParticipant(participant)
        }
        for (peerId in transition.deactivated) {
            updatePeerState(peerId) { it.refresh() }
        }
    }

    /** Applies update to the joined or hidden participant with peerId, if there is one. */
    fun updateParticipantInfoOnline(update: (ParticipantTile) -> Unit, peerId: String) {
        // The joined list is searched before the hidden list.
        val participant = joinedParticipants.findFirst { it.id == peerId }
            ?: hiddenParticipants.findFirst { it.id == peerId }
            ?: return
        update(participant)
    }

    /** The joined participants, as the room's participant list. */
    val participants: SubscriptionList get() = joinedParticipants

    /** Where the participants' updates are published. */
    val state: ChangeSets get() = notifier

    /** Hands a room event to the listeners. */
    fun dispatchThroughMiddleware(action: StageEvent) = dispatchAction(action)

    /** The local participant's camera changed: listeners hear of the update. */
    fun onSelfVideoUpdated(self: PeerState) {
        // Like every dispatch here, this stays silent until the session is ready, and the override
        // then sends a second onUpdate.
        dispatchWhenEnabled { listener -> listener.onUpdate(this) }
    }

    /** The local participant's microphone changed: listeners hear of the update. */
    fun onSelfAudioUpdated(self: PeerState) {
        dispatchWhenEnabled { listener -> listener.onUpdate(this) }
    }

    /** The room's peers as the socket room join listed them. */
    fun onRoomPeersReceived(peers: List<PeerInfo>) {
        // Goes through onParticipantsUpdated, so hidden peers are dropped and the rest take the
        // join path.
        onParticipantsUpdated(peers)
    }
}
