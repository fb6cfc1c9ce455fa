/*
 * Keeps a host-side list of waitlisted participants in step with a waitlist source and notifies
 * listeners of every change. On construction it collects the source's stream in the controller
 * scope. When the parent has no child yet, it also subscribes the parent's socket handler to
 * waiting-room accept and reject messages and sets a child handler. Updates and prefetches run
 * only when the room config allows accepting waiting requests, and both lead to updateWaitlist,
 * which diffs by user id.
 */
package unnamed

class WaitlistController(
    val waitlistSource: WaitlistSource,
    val parentController: BaseController,
    childController: BaseController,
    controllerKey: RoomContext,
    val scope: ControllerScope,
    val participantController: ParticipantController,
    val sfuSocketHandler: HostController,
) : BaseController(), WaitlistListener {

    /**
     * This is the list that updateWaitlist diffs against and edits in place.
     */
    val waitlistedParticipants: ArrayList<WaitlistEntry> = ArrayList()
    val roomConfig: RoomConfig = controllerKey.roomConfig

    init {
        val waitlistHandler = BaseController(controllerKey, childController, this)

        // -2 selects the default buffered channel capacity
        val waitlistFlow = FlowHelpers.flowOn(
            ChannelFlowSource(
                WaitlistStream(waitlistSource, null, 9),
                EmptyContext,
                -2,
                OverflowPolicy.SUSPEND
            ),
            FlowDispatchers.default
        )
        FlowHelpers.launchIn(
            FlowEachHandler(waitlistFlow, ParticipantFetch(this, null, 9)),
            scope
        )

        val messageHandler = parentController.handler as SocketMessageHandler
        val socket = parentController.socket as SockratesSocketService
        // The subscriptions and the child assignment happen only while the parent has no child;
        // later instances leave both untouched.
        if (parentController.child == null) {
            socket.subscribe(MessageKind.WAITING_ROOM_REQUEST_ACCEPTED.code, messageHandler)
            socket.subscribe(MessageKind.WAITING_ROOM_REQUEST_REJECTED.code, messageHandler)
        }
        if (parentController.child == null) {
            parentController.child = waitlistHandler
        }
    }

    /**
     * Every notification is also forwarded to the participant controller, so waitlist changes
     * reach its listeners too.
     */
    override fun notifyListeners(action: Callback) {
        super.notifyListeners(action)
        participantController.notifyListeners(Listener(2, this))
    }

    /**
     * The list and update arguments are ignored. For hosts, a refetch runs blocking on the
     * controller's coroutine context.
     */
    override fun onWaitlistUpdated(list: List<*>, update: ParticipantUpdate) {
        if (roomConfig.hostPermissions.acceptWaitingRequests) {
            CoroutineHelpers.runBlocking(scope.coroutineContext, WaitlistFetch(this, null, 6))
        }
    }

    suspend fun prefetchWaitlistIfHost() {
        if (!roomConfig.hostPermissions.acceptWaitingRequests) {
            return
        }
        // Fetch errors are logged and not rethrown, so the current list stays unchanged.
        try {
            updateWaitlist(waitlistSource.fetchWaitlist())
        } catch (e: Exception) {
            AppLog.error("WaitlistController::prefetchWaitlistIfHost::failed to get waitlisted participants", e)
        }
    }

    fun updateWaitlist(list: List<TaggedParticipant>) {
        val current = waitlistedParticipants
        // The diff matches entries by userId, but removal and the duplicate check match by id. If
        // userIds repeat, associateBy keeps the last entry.
        val currentMap = current.associateBy { it.userId }
        val newMap = list.associateBy { it.userId }

        // Remove stale entries
        val staleIds = currentMap.values.filter { !newMap.containsKey(it.userId) }
        val iter = staleIds.iterator()
        while (iter.hasNext()) {
            val entry = iter.next()
            val idx = current.indexOfFirst { it.id == entry.id }
            if (idx >= 0) {
                current.removeAt(idx)
                // One event fires per removed entry, so removing two stale entries notifies twice.
                notifyListeners(WaitlistEvent(17))
            }
        }

        // Add new entries
        val newEntries = newMap.values.filter { !currentMap.containsKey(it.userId) }
        val it2 = newEntries.iterator()
        while (it2.hasNext()) {
            val newP = it2.next()
            // New entries start with a false flag and a RequestState of two false values, and a
            // null clientSpecificId becomes an empty string.
            val entry = WaitlistEntry(
                newP.id,
                newP.userId,
                newP.customParticipantId,
                newP.picture,
                false,
                newP.name,
                RequestState(false, false),
                newP.clientSpecificId ?: "",
                roomConfig.hostPermissions,
                participantController,
                sfuSocketHandler,
            )
            // Avoid duplicates by participant id
            val alreadyListed = current.any { it.id == entry.id }
            if (!alreadyListed) {
                current.add(entry)
                notifyListeners(WaitlistEvent(19))
            }
        }
    }
}
