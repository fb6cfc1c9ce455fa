/*
 * Wraps Media3's ExoPlayer.Builder. It also records the media source factory and an optional
 * bandwidth meter supplier, so build can pass them with the context to ExoPlayerImpl. The setters
 * and build all check buildCalled, so every setting must come before the single build.
 */
package unnamed;

import android.content.Context;

import androidx.media3.common.util.Assertions;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

/**
 * Peer of Media3's ExoPlayer.Builder, with its buildCalled flag and bandwidth meter supplier; build
 * gives the player's ExoPlayerImpl.
 */
public final class ExoPlayerBuilder {
    public final Context context;
    public final ExoPlayer.Builder builder;
    public boolean buildCalled;
    public ConstantSupplier bandwidthMeterSupplier;
    private MediaSource.Factory mediaSourceFactory;

    public ExoPlayerBuilder(Context context) {
        this.context = context;
        this.builder = new ExoPlayer.Builder(context);
    }

    public final ExoPlayerBuilder setMediaSourceFactory(MediaSource.Factory factory) {
        // Once build has run, checkState throws IllegalStateException.
        Assertions.checkState(!buildCalled);
        // The factory is kept here as well as set on the real builder, because build passes it to
        // ExoPlayerImpl. It stays null if never set.
        this.mediaSourceFactory = factory;
        builder.setMediaSourceFactory(factory);
        return this;
    }

    public final ExoPlayerBuilder setLoadControl(LoadControl loadControl) {
        Assertions.checkState(!buildCalled);
        builder.setLoadControl(loadControl);
        return this;
    }

    public final ExoPlayerImpl build() {
        Assertions.checkState(!buildCalled);
        buildCalled = true;
        // The supplier is read only at build time. When it is null, no meter is set, and the real
        // builder keeps its own default.
        if (bandwidthMeterSupplier != null) builder.setBandwidthMeter((BandwidthMeter) bandwidthMeterSupplier.get());
        return new ExoPlayerImpl(builder.build(), mediaSourceFactory, context);
    }
}
