/*
 * Gathers setup on a Media3 ExoPlayer.Builder, then builds a SessionContext from the built player
 * and the media source factory. setSourceFactory must come before build, or SessionContext
 * receives a null factory and the player keeps its default.
 */
package unnamed;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;

/**
 * Peer of Media3's ExoPlayer.Builder that builds a SessionContext over the real player.
 */
public final class PlayerBuilder {
    public final Context context;
    public final ExoPlayer.Builder builder;
    public MediaSource.Factory sourceFactory;

    public PlayerBuilder(Context context) {
        this.context = context;
        this.builder = new ExoPlayer.Builder(context);
    }

    /**
     * The same factory goes both to the player builder and into sourceFactory, so the player and
     * SessionContext use one factory.
     */
    public final PlayerBuilder setSourceFactory(FeedSourceFactory factory) {
        sourceFactory = factory.factory;
        builder.setMediaSourceFactory(factory.factory);
        return this;
    }

    /**
     * Media3's ExoPlayer.Builder allows only one build, so a second call here throws.
     */
    public final SessionContext build() {
        return new SessionContext(context, builder.build(), sourceFactory);
    }
}
