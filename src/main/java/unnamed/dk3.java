package unnamed;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

/**
 * Peer of Media3's DefaultTrackSelector.Parameters under its obfuscated name. a() is buildUpon
 * with the obfuscated builder members the watch player chains; buildUpon() gives the real
 * builder.
 */
public final class dk3 extends BaseTrackSelectionParameters {
    public final DefaultTrackSelector.Parameters parameters;

    public dk3(DefaultTrackSelector.Parameters parameters) {
        super(parameters);
        this.parameters = parameters;
    }

    /** buildUpon, under the obfuscated name. */
    public final Builder a() {
        return new Builder(parameters.buildUpon());
    }

    public final DefaultTrackSelector.Parameters.Builder buildUpon() {
        return parameters.buildUpon();
    }

    /**
     * DefaultTrackSelector.Parameters.Builder: f = setMaxVideoSize, e = setMaxVideoBitrate,
     * d = setForceHighestSupportedBitrate, g = setIgnoredTextSelectionFlags, a = build.
     */
    public static final class Builder {
        public final DefaultTrackSelector.Parameters.Builder builder;

        public Builder(DefaultTrackSelector.Parameters.Builder builder) {
            this.builder = builder;
        }

        public final Builder f(int maxVideoWidth, int maxVideoHeight) {
            builder.setMaxVideoSize(maxVideoWidth, maxVideoHeight);
            return this;
        }

        public final Builder e(int maxVideoBitrate) {
            builder.setMaxVideoBitrate(maxVideoBitrate);
            return this;
        }

        public final Builder d(boolean forceHighestSupportedBitrate) {
            builder.setForceHighestSupportedBitrate(forceHighestSupportedBitrate);
            return this;
        }

        public final Builder g(int ignoredTextSelectionFlags) {
            builder.setIgnoredTextSelectionFlags(ignoredTextSelectionFlags);
            return this;
        }

        public final dk3 a() {
            return new dk3(builder.build());
        }
    }
}
