/*
 * Keeps a list of connected rooms in step with socket events and tells listeners when it changes.
 * A dump replaces the whole list, deletions filter it, and updates merge entries by id. Each
 * handler swaps in a new list under a ReentrantLock and then calls signalUpdate. A moved peer
 * triggers a fresh dump request in a job that replaces any earlier one. A transfer request hands
 * the switch to an optional handler on the controller's scope.
 */
package unnamed

import java.util.ArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ConnectedMeetingsController(
    private val requestSender: RequestSender,
    @JvmField val scope: CoroutineScope,
    customParticipantId: String,
    private val switchMeetingHandler: SwitchMeetingHandler?,
) : AbstractController() {
    /**
     * Holds only the latest dump-request job; handleMovedPeer cancels the earlier job before
     * starting a new one.
     */
    @Volatile
    private var connectedRoomsJob: Job? = null

    /**
     * Guards each read-modify-replace of connectedRooms so concurrent handlers do not lose each
     * other's changes.
     */
    private val connectedRoomsMutex = ReentrantLock()

    /**
     * Always replaced with a new list rather than changed in place.
     */
    private var connectedRooms: List<ConnectedRoom> = emptyList()

    suspend fun requestConnectedRoomsDump() {
        AppLog.logDebug("ConnectedMeetingsController::requestConnectedRoomsDump")
        // The request carries an empty payload; the reply is expected to arrive later through
        // handleConnectedRoomsDump.
        requestSender.sendData(SocketRequestEvent.GET_CONNECTED_ROOMS_DUMP.id, ByteArray(0))
    }

    /**
     * Called by each handler after it releases the lock; because the lock is reentrant, calling it
     * while the lock is held would not deadlock.
     */
    private fun signalUpdate() {
        // Waits until no update of the list holds the lock
        connectedRoomsMutex.withLock { }
        // Trigger an update
        notifyListeners(ConfigurePluginsFunction(1))
    }

    fun handleConnectedRoomsDeleted(ids: ArrayList<String>) {
        AppLog.logDebug("ConnectedMeetingsController::handleConnectedRoomsDeleted ids=$ids")
        connectedRoomsMutex.withLock {
            // Ids not present are ignored and duplicates do no harm; for example, rooms [a, b, c]
            // with ids [b, x] leave [a, c].
            connectedRooms = connectedRooms.filter { !ids.contains(it.id) }
        }
        signalUpdate()
    }

    fun handleConnectedRoomsDump(self: ConnectedRoomPayload?, others: List<ConnectedRoomPayload>) {
        AppLog.logDebug("ConnectedMeetingsController::handleConnectedRoomsDump")
        connectedRoomsMutex.withLock {
            if (self != null) {
                self.toConnectedRoom()
            }
            val other = others.map { it.toConnectedRoom() }
            // The list becomes exactly the converted others, so an empty others clears every room.
            connectedRooms = other
        }
        signalUpdate()
    }

    fun handleConnectedRoomsUpdated(updates: ArrayList<ConnectedRoomPayload>) {
        AppLog.logDebug("ConnectedMeetingsController::handleConnectedRoomsUpdated")
        connectedRoomsMutex.withLock {
            // Keyed by id in insertion order, so updated rooms keep their position and new ids are
            // appended at the end; for example, [a, b] updated with [c, a] gives [a, b, c].
            val newConnectedRooms = connectedRooms.associateBy { it.id }.toMutableMap()

            for(update in updates) {
                val id = update.id

                // No id? skip this one
                if(id == null) continue
                val existing = newConnectedRooms[id]

                // Without an updated title the existing one is reused; the participants always come from the existing room
                val title = update.title ?: existing?.title ?: ""
                val states = existing?.participants ?: emptyList()

                // For example, an update with id r1 and a null title over an existing room titled
                // A keeps A and its participants; an unknown id with no title becomes a room
                // titled "" with no participants.
                newConnectedRooms[id] = ConnectedRoom(id, title, states)
            }

            connectedRooms = newConnectedRooms.values.toList()
        }

        signalUpdate()
    }

    fun handleMovedPeer(meetingId: String, customParticipantId: String) {
        AppLog.logDebug("ConnectedMeetingsController::handleMovedPeer meetingId=$meetingId, customParticipantId=$customParticipantId")
        // meetingId and customParticipantId are only logged; the response is just a new dump
        // request.
        connectedRoomsJob?.cancel()
        connectedRoomsJob = scope.launch {
            // Any failure from sending the request is caught and dropped, so the job ends quietly
            // and the list stays as it was.
            try {
                requestConnectedRoomsDump()
            } catch (_: Exception) {
            }
        }
    }

    fun handleTransferPeer(meetingId: String, authToken: String) {
        AppLog.logInfo("ConnectedMeetingsController::handleTransferPeer - received request to switch meetings")

        // Without a handler, only an error is logged and listeners are not notified.
        if (switchMeetingHandler == null) {
            AppLog.logError("ConnectedMeetingsController::handleTransferPeer - no switchMeetingHandler configured, cannot switch meeting")
            return
        }

        // Trigger an update of the UI
        notifyListeners(ConfigurePluginsFunction(1))

        AppLog.logInfo("ConnectedMeetingsController::handleTransferPeer - honoring request, going to $meetingId")
        // Returns at once; the switch runs on scope, and listeners are notified again when it
        // ends.
        scope.launch { switchMeeting(meetingId, authToken, handler = switchMeetingHandler) }
    }

    /**
     * Switches to [meetingId] through [handler] and logs the error it returns.
     */
    private suspend fun switchMeeting(
        meetingId: String,
        authToken: String,
        handler: SwitchMeetingHandler
    ) {
        // The handler's result is only logged, and listeners are notified whatever it returned.
        val error = handler(meetingId, authToken)
        AppLog.logInfo("ConnectedMeetingsController::switchMeeting - switch to $meetingId completed, error=$error")
        notifyListeners(ConfigurePluginsFunction(1))
    }
}
