/*
 * Represents one consumed media track together with the ids of its consumer, producer, peer and
 * transport, plus paused and closed flags. The constructor copies ConsumerOptions, requires a
 * track, reads the kind from that track, creates the observer event flow and finally launches a
 * SuspendBlock in the given SessionScope. close works once: it logs the reason, marks the handle
 * closed and emits a TaggedEvent carrying the reason on the observer flow, and a second call
 * returns Unit at once.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ConsumerHandle {

	public boolean closed;
	public boolean paused;
	public final String id;
	public final String localId;
	public final String producerId;

	public final TransportHandler handler;
	public final MediaTrack track;
	public final boolean reuseTrack = true;
	public final String peerId;
	public final String transportId;
	public final LinkedHashMap appData;
	public final TrackKind kind;
	public final Long ssrc;
	public final EventFlow observer;

	public final String getId() {
		return id;
	}

	public final TrackKind getKind() {
		return kind;
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		// Only id and producerId go through their format helpers; localId, peerId and transportId
		// are printed as stored.
		String formattedId = ConsumerId.format(this.id);
		builder.append("Consumer(id='");
		builder.append(formattedId);
		builder.append("', localId='");
		builder.append(this.localId);
		builder.append("', producerId='");
		builder.append(ProducerId.format(this.producerId));
		builder.append("', closed=");
		builder.append(this.closed);
		builder.append(", _handler=");
		builder.append(this.handler);
		builder.append(", track=");
		builder.append(this.track);
		builder.append(", _reuseTrack=");
		builder.append(this.reuseTrack);
		builder.append(", paused=");
		builder.append(this.paused);
		builder.append(", peerId='");
		builder.append(this.peerId);
		builder.append("', transportId='");
		builder.append(this.transportId);
		builder.append("', appData=");
		builder.append(this.appData);
		builder.append(", kind=");
		builder.append(this.kind);
		builder.append(", ssrc=");
		builder.append(this.ssrc);
		builder.append(", observer=");
		builder.append(this.observer);
		builder.append(')');
		return builder.toString();
	}

	public final boolean isPaused() {
		return this.paused;
	}

	public final Object close(final String reason, ContinuationBase continuation) {
		MediaLogger logger = MediaLogger.INSTANCE;
		if (closed) {
			return Unit.INSTANCE;
		} else {
			Map map = Collections.singletonMap("reason", reason);
			map.getClass();
			MediaLogger.log("Consumer closed", LogLevel.Info, map);
			this.closed = true;
			if (!this.reuseTrack) {
				try {
					((MediaTrackImpl) this.track).stop();
				} catch (Exception e) {
					Map details = Collections.singletonMap("consumerId", this.id);
					details.getClass();
					logger.logError("Failed to stop consumer track", details, e);
				}
			}

			EventEnvelope event = new EventEnvelope((Object) new TaggedEvent(reason, 2));
			Object emitted = this.observer.emit(event, continuation);
			// Follows the coroutine convention: the suspension marker is passed up so the caller
			// suspends too, and any other result means emit finished, so Unit is returned.
			return emitted == CoroutineSingletons.COROUTINE_SUSPENDED ? emitted : Unit.INSTANCE;
		}
	}

	public ConsumerHandle(final ConsumerOptions options, SessionScope context) {
		this.id = options.id;
		this.localId = options.localId;
		MediaTrack track = options.track;
		// Checks.fail is expected to throw; if it returned, throw null raises a
		// NullPointerException, so construction never completes without a track.
		if (track == null) {
			Checks.fail("ConsumerOptions.track must not be null");
			throw null;
		} else {
			this.track = track;
			// kind is read from the track, not from options, so it must come after the null check
			// above.
			this.kind = ((MediaTrackImpl) this.track).getKind();
			this.paused = options.paused;
			this.appData = options.appData;
			this.handler = options.handler;
			this.observer = MediaUtils.newEventFlow(0, 7);
			this.producerId = options.producerId;
			this.ssrc = options.ssrc;
			this.peerId = options.peerId;
			this.transportId = options.transportId;
			// Launched last so that every field is assigned before the block can see this handle.
			MediaUtils.launch(context, null, null, new SuspendBlock(this, null, 2), 3);
		}
	}
}
