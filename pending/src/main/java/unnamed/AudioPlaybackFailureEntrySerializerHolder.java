/*
 * Hands out the shared singleton serializer for audio playback failure entries.
 */
package unnamed;

public final class AudioPlaybackFailureEntrySerializerHolder {
    public final Serializer serializer() {
        Serializer serializer = AudioPlaybackFailureEntrySerializer.INSTANCE;
        return serializer;
    }
}
