/*
 * Wraps Media3 track selector parameters with two ways to derive new ones: toBuilder returns a
 * Builder whose setters chain and whose build wraps the result again, while buildUpon returns the
 * Media3 builder itself. Each call starts a fresh builder from the held parameters, so edits reach
 * nothing until built and the wrapper's value stays as it was.
 */
package unnamed;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

/**
 * Peer of Media3's DefaultTrackSelector.Parameters. toBuilder() is buildUpon with the builder
 * members the watch player chains; buildUpon() gives the real builder.
 */
public final class TrackSelectorParameters extends BaseTrackSelectionParameters {
    public final DefaultTrackSelector.Parameters parameters;

    public TrackSelectorParameters(DefaultTrackSelector.Parameters parameters) {
        super(parameters);
        this.parameters = parameters;
    }

    /** buildUpon, giving the Builder below. */
    public final Builder toBuilder() {
        return new Builder(parameters.buildUpon());
    }

    public final DefaultTrackSelector.Parameters.Builder buildUpon() {
        return parameters.buildUpon();
    }

    /**
     * DefaultTrackSelector.Parameters.Builder, with the setters the watch player chains.
     */
    public static final class Builder {
        public final DefaultTrackSelector.Parameters.Builder builder;

        public Builder(DefaultTrackSelector.Parameters.Builder builder) {
            this.builder = builder;
        }

        /**
         * Each setter forwards to the one Media3 builder and returns this, so calls chain and a
         * value set twice keeps the later one.
         */
        public final Builder setMaxVideoSize(int maxVideoWidth, int maxVideoHeight) {
            builder.setMaxVideoSize(maxVideoWidth, maxVideoHeight);
            return this;
        }

        public final Builder setMaxVideoBitrate(int maxVideoBitrate) {
            builder.setMaxVideoBitrate(maxVideoBitrate);
            return this;
        }

        public final Builder setForceHighestSupportedBitrate(boolean forceHighestSupportedBitrate) {
            builder.setForceHighestSupportedBitrate(forceHighestSupportedBitrate);
            return this;
        }

        public final Builder setIgnoredTextSelectionFlags(int ignoredTextSelectionFlags) {
            builder.setIgnoredTextSelectionFlags(ignoredTextSelectionFlags);
            return this;
        }

        /**
         * Every build wraps a new Parameters in a new wrapper; earlier results are left as they
         * were.
         */
        public final TrackSelectorParameters build() {
            return new TrackSelectorParameters(builder.build());
        }
    }
}
