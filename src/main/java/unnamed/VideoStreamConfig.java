/*
 * Serializable pair of mobile and desktop integers with value-based equals, hashCode and toString.
 */
package unnamed;

@SerializableMarker
public final class VideoStreamConfig {
    public final int mobile;
    public final int desktop;

    public VideoStreamConfig(int seen1, int mobile, int desktop) {
        // Both fields are required: seen1 must have its two low bits set, e.g. 3; otherwise the
        // descriptor's missing-field error is thrown, and throw null keeps the branch from
        // completing normally.
        if ((seen1 & 3) != 3) {
            SerialDescriptorHelper.throwMissingFieldException(
                    seen1,
                    3,
                    VideoStreamConfigSerializer.INSTANCE.getDescriptor()
            );
            throw null;
        } else {
            this.mobile = mobile;
            this.desktop = desktop;
        }
    }

    public static final VideoStreamConfigCompanion Companion = new VideoStreamConfigCompanion();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof VideoStreamConfig)) {
            return false;
        } else {
            VideoStreamConfig videoStreamConfig = (VideoStreamConfig) other;
            if (mobile != videoStreamConfig.mobile) {
                return false;
            } else {
                return desktop == videoStreamConfig.desktop;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Computes 31 × mobile + desktop; e.g. mobile 2 and desktop 3 give 65.
        return desktop + mobile * 31;
    }

    @Override
    public final String toString() {
        return "VideoStreamConfig(mobile=" + mobile + ", desktop=" + desktop + ")";
    }
}
