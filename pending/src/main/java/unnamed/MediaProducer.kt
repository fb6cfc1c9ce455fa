/*
 * Wraps one outgoing media track and its transport handler, and uses a mutex so that close,
 * closeLocally and replaceTrack do not interleave. Construction launches a watchTrack coroutine on
 * the given scope. replaceTrack cancels that coroutine and starts a new one for the new track, and
 * both close paths cancel it. Pause and resume flip the track's enabled flag and emit PAUSE or
 * RESUME on observer without taking the mutex. Once closeState reports closed, pause and resume
 * return early and replaceTrack throws.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Sends a local media track through a transport handler.
 */
class MediaProducer(mq: MessageQueue, private val scope: CoroutineScope) {
    val id = mq.id as String
    val localId = mq.localId as String

    /**
     * Shared by every method here: close and closeLocally continue only when tryClose returns
     * true, and the other methods check isClosed.
     */
    val closeState = CloseState().also { it.value = 0 }

    private var track = mq.track as MediaTrack

    private val mutex = Mutex()
    val kind = (track as MediaTrackImpl).kind
    /**
     * The initial paused value mirrors the native track, so a track that is disabled at
     * construction makes the producer start paused.
     */
    private var paused = !(track as MediaTrackImpl).nativeTrack.enabled()
    val appData = mq.appData as Map<*, *>
    val handler = mq.handler as TransportHandler

    /**
     * Observer instance.
     */
    val observer = MutableSharedFlow<ObserverEvent>()

    /**
     * This is fixed at true, so pause, resume and replaceTrack always change the track's enabled
     * flag.
     */
    private val disableTrackOnPause = true
    private var job: Job? = null

    init {
        job?.cancel(null)
        // The track is captured in a local so that the watcher keeps observing this track even
        // after replaceTrack reassigns the field.
        val watched = track
        job = scope.launch { watchTrack(watched, this@MediaProducer) }
    }

    /**
     * Closes the producer.
     */
    suspend fun close(reason: String?) {
        mutex.withLock {
            if (!closeState.tryClose()) return@withLock

            MediaLogger.log(
                "Producer closed",
                LogLevel.Info,
                mapOf("reason" to reason)
            )

            job?.cancel(null)
            job = null

            // The reason is matched exactly against both strings. Any other reason, including
            // null, goes on to handler.stopSending.
            if (reason == "transport closed" || reason == "disconnection cleanup") {
                // The handler is not asked to stop sending for these reasons
                withContext(CloseContext) { notifyProducerClosed(this@MediaProducer, reason) }
                return@withLock
            }

            // A stopSending failure is held here so the stopped notification still goes out, with
            // a null response, before the error is rethrown to the caller.
            var error: Exception? = null
            val response: StopSendingResult? = try {
                handler.stopSending(localId)
            } catch (e: Exception) {
                error = e
                null
            }
            withContext(CloseContext) { notifyProducerStopped(this@MediaProducer, reason, response) }
            if (error != null) {
                throw error
            }
        }
    }

    /**
     * Closes the producer locally.
     */
    suspend fun closeLocally(reason: String?) {
        mutex.withLock {
            if (!closeState.tryClose()) return@withLock

            MediaLogger.log(
                "Producer closed locally",
                LogLevel.Info,
                mapOf("reason" to reason)
            )

            job?.cancel(null)
            job = null

            withContext(CloseContext) { notifyProducerClosedLocally(this@MediaProducer, reason) }
        }
    }

    /**
     * Pauses sending media.
     */
    suspend fun pause() {
        // The log comes before the closed check, so an ignored pause writes both log lines.
        MediaLogger.log("Producer paused", LogLevel.Info, mapOf("producerId" to id))

        if (closeState.isClosed()) {
            MediaLogger.log(
                "Producer pause ignored because it is closed",
                LogLevel.Info,
                mapOf("producerId" to id)
            )
            return
        }

        // paused is recorded separately from the track's flag so that replaceTrack can carry the
        // state over to a new track.
        paused = true
        if (disableTrackOnPause) (track as MediaTrackImpl).setEnabled(false)
        observer.emit(ObserverEvent(ObserverEventType.PAUSE))
    }

    /**
     * Resumes sending media.
     */
    suspend fun resume() {
        MediaLogger.log("Producer resumed", LogLevel.Info, mapOf("producerId" to id))

        if (closeState.isClosed()) {
            MediaLogger.log(
                "Producer resume ignored because it is closed",
                LogLevel.Info,
                mapOf("producerId" to id)
            )
            return
        }

        paused = false
        if (disableTrackOnPause) (track as MediaTrackImpl).setEnabled(true)
        observer.emit(ObserverEvent(ObserverEventType.RESUME))
    }

    /**
     * Replaces the current track with a new one.
     */
    suspend fun replaceTrack(newTrack: MediaTrack?) {
        mutex.withLock {
            MediaLogger.log(
                "Producer replacing track",
                LogLevel.Info,
                mapOf("trackId" to (newTrack?.let { (it as MediaTrackImpl).nativeTrack.id() } ?: ""))
            )

            // The checks run in order: closed, then an ended new track, then an unchanged track. A
            // null newTrack never equals the non-null track, so it passes all three and fails
            // below with IllegalArgumentException.
            if (closeState.isClosed()) {
                throw IllegalStateException("Producer closed")
            } else if (newTrack != null && readyStateOf(newTrack) is TrackEndedState) {
                throw IllegalStateException("Track ended")
            } else if (newTrack == track) {
                MediaLogger.logMessage("Producer track replacement ignored because it is unchanged")
                return
            }

            val nextTrack = newTrack ?: throw IllegalArgumentException(
                "replaceTrack: newTrack must not be null"
            )

            // The handler swaps tracks first; if it throws, the track field and the watcher stay
            // unchanged.
            handler.replaceTrack(localId, nextTrack)

            track = nextTrack

            // Example: if paused is true, the new track is disabled; if paused is false, it is
            // enabled.
            if (disableTrackOnPause) {
                (track as MediaTrackImpl).setEnabled(!paused)
            }

            // The watcher for the old track is cancelled and a new one is started for the
            // replacement.
            job?.cancel(null)
            val watched = track
            job = scope.launch { watchTrack(watched, this@MediaProducer) }
        }
    }

    override fun toString(): String {
        return "Producer(id='${ProducerId.describe(id)}', localId='${localId}', closed=${closeState.isClosed()}, handler=${handler}, track=${track}, kind=${kind}, paused=$paused, maxSpatialLayer=null, stopTracks=false, disableTrackOnPause=${disableTrackOnPause}, zeroRtpOnPause=false, appData=${appData}, observer=${observer})"
    }
}
