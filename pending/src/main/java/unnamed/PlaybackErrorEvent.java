/*
 * Serializable playback-failure event holding a replaceable source, fixed details and an error
 * code.
 */
package unnamed;

@SerializableMarker
public final class PlaybackErrorEvent extends BaseEvent {
    /**
     * Per-field serializer slots; only the second field's is supplied, lazily through
     * ConnectionEvent.lazyOf.
     */
    public static final LazyValue[] childSerializers = {
            null,
            ConnectionEvent.lazyOf(
                LazyMode.PUBLICATION,
                new SerializerLambda(21)
            ),
            null,
    };

    /**
     * Left non-final because setSource replaces it after construction.
     */
    public EventSource source;
    public final EventDetails details;
    public final ErrorCode errorCode;

    public PlaybackErrorEvent(int seen1, EventSource source, EventDetails details, ErrorCode errorCode) {
        super();
        // Both low bits of seen1 are required, and the bit with value 4 marks errorCode as
        // present. Example: seen1 = 3 yields VIDEO_PLAY_FAILED, while seen1 = 7 keeps the given
        // code.
        if ((seen1 & 3) != 3) {
            SerialDescriptorHelper.throwMissingFieldException(
                    seen1,
                    3,
                    VideoPlaybackFailureEntrySerializer.INSTANCE.getDescriptor()
            );
            throw null;
        } else {
            this.source = source;
            this.details = details;
            if ((seen1 & 4) == 0) {
                this.errorCode = ErrorCode.VIDEO_PLAY_FAILED;
            } else {
                this.errorCode = errorCode;
            }
        }
    }

    public static final PlaybackErrorEventCompanion Companion = new PlaybackErrorEventCompanion();

    @Override
    public final void setSource(EventSource source) {
        this.source = source;
    }

    @Override
    public final ErrorCode getErrorCode() {
        return errorCode;
    }
}
