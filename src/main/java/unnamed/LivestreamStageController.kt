/*
 * Tracks a livestream stage's state and refreshes its peer and request lists in response to
 * waitlist events. A waitlist change triggers a fetch only when the room's self type is
 * LIVESTREAM, and a cleared waitlist resets the state to IDLE. State changes go out on eventBus
 * with a snapshot of the stage id, room id, new state and revision, and setting an unchanged state
 * dispatches nothing.
 */
package unnamed

import kotlinx.coroutines.launch

internal class LivestreamStageController(
    private val streamConfig: RoomInfo,
    private val eventBus: StageController,
    private val stageClient: StageClient,
    private val requestSender: SockratesSocketService,
) : WaitlistListener {
    private var stageId: String? = null
    private var streamRevision = 0
    private val scope = createScope(namedContext("LivestreamController"))
    private var state = LivestreamState.IDLE

    private val stateObserver: () -> Unit = { scope.launch { fetchStageData() } }

    private fun setState(newState: LivestreamState) {
        val previous = state
        if (previous == newState) return
        state = newState
        eventBus.dispatch(
            StateChangeEvent(
                previous,
                newState,
                StageSnapshot(stageId, streamConfig.roomId, newState, streamRevision)
            )
        )
    }

    /**
     * Sends two requests in order with no payload; the responses are not read here.
     */
    suspend fun fetchStageData() {
        this.requestSender.send(RequestType.GET_STAGE_PEERS.code, null)
        this.requestSender.send(RequestType.GET_STAGE_REQUESTS.code, null)
    }

    override fun onWaitlistChanged(list: List<WaitlistEntry>, entry: WaitlistEntry) {
        if (streamConfig.selfType() != SelfType.LIVESTREAM) return
        // The fetch runs on the controller's own scope, so the listener callback returns without
        // waiting for it.
        scope.launch { fetchStageData() }
    }

    override fun onWaitlistCleared() {
        scope.launch { setState(LivestreamState.IDLE) }
    }
}
