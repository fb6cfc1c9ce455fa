/*
 * Serializable holder of video and screenshare stream configs with value-based equals, hashCode
 * and toString.
 */
package unnamed;

@SerializableMarker
public final class MediaConfig2 {
    public final MediaStreamConfig video;
    public final MediaStreamConfig screenshare;

    public MediaConfig2(int seen1, MediaStreamConfig video, MediaStreamConfig screenshare) {
        // seen1 is a bitmask of decoded fields; both low bits must be set, so for example seen1 =
        // 1 or 2 reports a missing field. The throw null after the helper keeps this branch from
        // ever completing normally.
        if ((seen1 & 3) != 3) {
            SerialDescriptorHelper.throwMissingFieldException(
                    seen1,
                    3,
                    MediaConfigSerializer.INSTANCE.getDescriptor()
            );
            throw null;
        } else {
            this.video = video;
            this.screenshare = screenshare;
        }
    }

    public static final MediaConfigCompanion Companion = new MediaConfigCompanion();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MediaConfig2)) {
            return false;
        } else {
            MediaConfig2 mediaConfig = (MediaConfig2) other;
            if (!Objects2.areEqual(video, mediaConfig.video)) {
                return false;
            } else {
                return Objects2.areEqual(screenshare, mediaConfig.screenshare);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Equals 31 × video.hashCode() + screenshare.hashCode(), matching the two fields compared
        // in equals.
        return screenshare.hashCode() + (video.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "MediaConfig(video=" + video + ", screenshare=" + screenshare + ")";
    }
}
