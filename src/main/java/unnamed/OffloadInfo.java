package unnamed;

/**
 * Media3's AudioOffloadSupport under the name its builder uses: whether the format plays offloaded,
 * with the two secondary attributes (gapless, speed change) and the encoder delay the builder holds.
 */
public final class OffloadInfo {
    public final boolean formatSupportedForOffload;
    public final boolean firstSecondaryAttribute;
    public final boolean secondSecondaryAttribute;
    public final int encoderDelay;

    public OffloadInfo(OffloadInfoBuilder builder) {
        this.formatSupportedForOffload = builder.formatSupportedForOffload;
        this.firstSecondaryAttribute = builder.firstSecondaryAttribute;
        this.secondSecondaryAttribute = builder.secondSecondaryAttribute;
        this.encoderDelay = builder.encoderDelay;
    }
}
