package unnamed;

import android.content.Context;

import androidx.media3.common.util.Assertions;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

/**
 * Media3's ExoPlayer.Builder under its obfuscated name: x = buildCalled, g = the bandwidth meter
 * supplier, c = setMediaSourceFactory, b = setLoadControl, a = build.
 */
public final class nw0 {
    public final Context context;
    public final ExoPlayer.Builder builder;
    public boolean x;
    public hd0 g;
    private MediaSource.Factory mediaSourceFactory;

    public nw0(Context context) {
        this.context = context;
        this.builder = new ExoPlayer.Builder(context);
    }

    public final nw0 c(MediaSource.Factory factory) {
        Assertions.checkState(!x);
        this.mediaSourceFactory = factory;
        builder.setMediaSourceFactory(factory);
        return this;
    }

    public final nw0 b(LoadControl loadControl) {
        Assertions.checkState(!x);
        builder.setLoadControl(loadControl);
        return this;
    }

    public final ExoPlayerImpl a() {
        Assertions.checkState(!x);
        x = true;
        if (g != null) builder.setBandwidthMeter((BandwidthMeter) g.get());
        return new ExoPlayerImpl(builder.build(), mediaSourceFactory, context);
    }
}
