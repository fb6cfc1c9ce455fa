package unnamed;

/**
 * Receives discrete events and updates paired with a playback clock.
 */
public interface SfuEventListener {

	void onEvent(SfuEvent event);

	void onUpdate(PlaybackClock playbackClock, UpdatePayload payload, UpdateMetadata metadata);

}
