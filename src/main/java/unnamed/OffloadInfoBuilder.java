/*
 * Collects offload-support flags and an encoder delay. build returns null with a logged warning
 * when either secondary attribute is set without primary format support.
 */
package unnamed;

public final class OffloadInfoBuilder {
    public boolean formatSupportedForOffload;
    public boolean firstSecondaryAttribute;
    public boolean secondSecondaryAttribute;
    public int encoderDelay = 0;

    public final OffloadInfo build() {
        if (!this.formatSupportedForOffload && (this.firstSecondaryAttribute || this.secondSecondaryAttribute)) {
            AppLogger.logWarning("Secondary offload attribute fields are true but primary isFormatSupportedForOffload is false");
            return null;
        }
        return new OffloadInfo(this);
    }
}
