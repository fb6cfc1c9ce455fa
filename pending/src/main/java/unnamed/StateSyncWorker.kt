/*
 * Runs one step of a participant-grid sync, chosen by index, against a shared
 * ParticipantController. Most indices call updatePageState(false) or setPage(). Index 0 prefetches
 * the waitlist and syncs participants, unless the layout is in page mode. Index 6 uses the
 * controller's pending pageSnapshot: it rebuilds the visible list in snapshot order, refreshes the
 * grid, and diffs the sids against tracked transition sets to start a grid transition.
 */
package unnamed

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

class StateSyncWorker(
    private val controllerRef: ParticipantController,
    private val index: Int
) {
    suspend fun start() {
        // Indices outside 0–6 fall through to updatePageState(false).
        when (index) {
            0 -> {
                if (controllerRef.layoutMode == VideoLayoutMode.PAGE) return
                controllerRef.waitlistController.prefetchWaitlistIfHost()
                ParticipantController.syncParticipants(controllerRef)
            }
            1 -> controllerRef.updatePageState(false)
            2 -> controllerRef.updatePageState(false)
            3 -> controllerRef.setPage()
            4 -> controllerRef.setPage()
            5 -> controllerRef.updatePageState(false)
            6 -> {
                delay(100.milliseconds)
                val snapshot = controllerRef.pageSnapshot ?: return

                val newOrder = snapshot.first
                val isSmallPageTransition = snapshot.second

                val transitionHolder = controllerRef.gridTransition

                // This is read before the clear below, so it holds the sids that were visible
                // before this update.
                val oldIdBatch = controllerRef.visibleParticipants.map { it.sid }.toSet()
                val newIdBatch = newOrder.toSet()

                controllerRef.visibleParticipants.clear()
                newOrder.forEach { sid ->
                    controllerRef.joinedParticipants.find { it.sid == sid }?.let {
                        controllerRef.visibleParticipants.add(it)
                    }
                    // Sids without a known participant are skipped
                }

                // Accessed only for its non-null check
                controllerRef.pageLayout

                controllerRef.updateGridLayout()

                // Emptying all four sets makes previous and both pending sets empty, so every new
                // sid becomes an add and nothing is a removal.
                if (isSmallPageTransition) {
                    transitionHolder.current.clear()
                    transitionHolder.previous.clear()
                    transitionHolder.pendingAdd.clear()
                    transitionHolder.pendingRemove.clear()
                }

                transitionHolder.current.clear()
                transitionHolder.current.addAll(newIdBatch)

                if (oldIdBatch != newIdBatch) {
                    controllerRef.dispatchWhenEnabled {
                        controllerRef.setupPage()
                    }
                }

                val previousTrackedSids = transitionHolder.previous
                // Sids that are already pending are left out. For example, previous {a,b} and new
                // {b,c} with empty pending sets give adds {c} and removals {a}.
                val adds = newIdBatch - previousTrackedSids - transitionHolder.pendingAdd
                val removals = previousTrackedSids - newIdBatch - transitionHolder.pendingRemove

                val batch = SetDifference(adds, removals)
                transitionHolder.previous.clear()
                transitionHolder.previous.addAll(newIdBatch)
                transitionHolder.pendingAdd.removeAll(removals)
                transitionHolder.pendingRemove.removeAll(adds)

                if (adds.isNotEmpty() || removals.isNotEmpty()) {
                    controllerRef.executeGridTransition(batch)
                }

                // Clearing the snapshot makes the next index-6 run return early until a new
                // snapshot is set.
                controllerRef.pageSnapshot = null
            }
            else -> controllerRef.updatePageState(false)
        }
    }
}
