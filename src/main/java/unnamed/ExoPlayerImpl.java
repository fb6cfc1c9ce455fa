package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import androidx.media3.common.Format;
import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.util.Log;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * Media3's ExoPlayer implementation (ExoPlayerImpl), as the watch player calls it. It forwards to
 * a real ExoPlayer (the Player methods under their own names come from ForwardingPlayer) and
 * gives the members the callers use. Those standing for a Player method (their comments name it)
 * keep short names, as the real names would override ForwardingPlayer's; some fields and helpers
 * also keep short names, described where declared. Fields that mirror the player's state
 * (playbackInfo, videoFormat, volume) are refreshed by verifyApplicationThread(), which the
 * callers run before each read.
 */
public final class ExoPlayerImpl extends ForwardingPlayer {
    public final ExoPlayer player;
    private final MediaSource.Factory mediaSourceFactory;

    /** The track selector (player.getTrackSelector()). */
    public final PlayerTrackSelector trackSelector;
    /** Player listeners: a(listener) adds one, e(eventFlag, event) sends an event to them. */
    public final Listeners n = new Listeners();
    /** The analytics collector: t.f.a(listener) adds an analytics listener. */
    public final AnalyticsCollector t = new AnalyticsCollector();
    /** The audio-becoming-noisy handling: z.a(enabled). */
    public final NoisyHandling z = new NoisyHandling();
    /** The internal player: m.r.a(what, value).b() sends it a message. */
    public final InternalPlayer m = new InternalPlayer();
    /** Listens to the TextureView set in W. */
    public final TextureView.SurfaceTextureListener x = new SurfaceListener();

    /** Playback info (snapshot, refreshed by verifyApplicationThread()). */
    public PlaybackInfo playbackInfo;
    /** Current video format, or null (refreshed by verifyApplicationThread()). */
    public VideoFormat videoFormat;
    /** Current volume (refreshed by verifyApplicationThread()). */
    public float volume = 1f;
    /** True once released. */
    public boolean f0;
    /** Pending operation acknowledgements. */
    public int J;
    /** The TextureView the video goes to, or null. */
    public TextureView W;
    /** The surface made here from W's SurfaceTexture, or null. */
    public Surface V;
    /** Video scaling mode. */
    public int X = 1;

    public ExoPlayerImpl(ExoPlayer player, MediaSource.Factory mediaSourceFactory, Context context) {
        super(player);
        this.player = player;
        this.mediaSourceFactory = mediaSourceFactory != null ? mediaSourceFactory : new DefaultMediaSourceFactory(context);
        this.trackSelector = new PlayerTrackSelector((DefaultTrackSelector) player.getTrackSelector());
        verifyApplicationThread();
    }

    /** verifyApplicationThread; also refreshes the mirrored state. */
    public final void verifyApplicationThread() {
        if (f0) return;
        playbackInfo = new PlaybackInfo(new SpeedAndPitch(player.getPlaybackParameters()), player.isLoading());
        Format format = player.getVideoFormat();
        videoFormat = format == null ? null : new VideoFormat(format);
        volume = player.getVolume();
    }

    /** setPlayWhenReady. */
    public final void E(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    /** setRepeatMode. */
    public final void F(int repeatMode) {
        player.setRepeatMode(repeatMode);
    }

    /** setVolume. */
    public final void H(float volume) {
        player.setVolume(volume);
        this.volume = volume;
    }

    /** prepare. */
    public final void w() {
        player.prepare();
    }

    /** release; the surface made here is released too. */
    public final void x() {
        removeSurfaceCallbacks();
        player.release();
        f0 = true;
        if (V != null) {
            V.release();
            V = null;
        }
    }

    /** seekTo(positionMs). */
    public final void A(long positionMs) {
        player.seekTo(positionMs);
    }

    /** isPlaying. */
    public final boolean n() {
        return player.isPlaying();
    }

    /** getPlaybackState. */
    public final int o() {
        return player.getPlaybackState();
    }

    /** getDuration. */
    public final long m() {
        return player.getDuration();
    }

    /** getCurrentPosition. */
    public final long i() {
        return player.getCurrentPosition();
    }

    /** addAnalyticsListener. */
    public final void addAnalyticsListener(AnalyticsListener listener) {
        player.addAnalyticsListener(listener);
    }

    /** createMediaSources: one source per item, from the player's media source factory. */
    public final ArrayList createMediaSources(List items) {
        ArrayList<MediaSource> sources = new ArrayList<>();
        for (Object item : items) {
            MediaItem mediaItem = item instanceof MediaItemHolder ? ((MediaItemHolder) item).item : (MediaItem) item;
            sources.add(mediaSourceFactory.createMediaSource(mediaItem));
        }
        return sources;
    }

    /**
     * setMediaSourcesInternal: with resetToDefaultPosition the sources start at their default
     * position, otherwise at startPositionMs of window startWindowIndex.
     */
    public final void setMediaSourcesInternal(List sources, int startWindowIndex, long startPositionMs, boolean resetToDefaultPosition) {
        List<MediaSource> mediaSources = new ArrayList<>();
        for (Object source : sources) mediaSources.add((MediaSource) source);
        if (resetToDefaultPosition) {
            player.setMediaSources(mediaSources, true);
        } else {
            player.setMediaSources(mediaSources, startWindowIndex, startPositionMs);
        }
    }

    /** updatePlaybackInfo: records the new playback info. */
    public final void updatePlaybackInfo(PlaybackInfo playbackInfo, int operationAcks, boolean positionDiscontinuity, int discontinuityReason, long discontinuityWindowStartPositionUs, int ignored, boolean repeatCurrentMediaItem) {
        this.playbackInfo = playbackInfo;
    }

    /** removeSurfaceCallbacks: stops listening to the TextureView. */
    public final void removeSurfaceCallbacks() {
        if (W != null) {
            if (W.getSurfaceTextureListener() != x) {
                Log.w("ExoPlayerImpl", "SurfaceTextureListener already unset or replaced.");
            } else {
                W.setSurfaceTextureListener(null);
            }
            W = null;
        }
    }

    /** setVideoOutputInternal: the surface made here is released when another output replaces it. */
    public final void setVideoOutputInternal(Surface surface) {
        if (V != null && V != surface) {
            V.release();
            V = null;
        }
        player.setVideoSurface(surface);
    }

    /** maybeNotifySurfaceSizeChanged; the real player learns the size from the surface itself. */
    public final void maybeNotifySurfaceSizeChanged(int width, int height) {
    }

    /** sendRendererMessage: video (2) scaling mode (4) is the one message the callers send. */
    public final void sendRendererMessage(int trackType, int messageType, Object payload) {
        if (trackType == 2 && messageType == 4) {
            player.setVideoScalingMode((Integer) payload);
        }
    }

    /** The video format fields the callers read: width and height. */
    public static final class VideoFormat {
        public final Format format;
        public final int width;
        public final int height;

        public VideoFormat(Format format) {
            this.format = format;
            this.width = format.width;
            this.height = format.height;
        }
    }

    public final class Listeners {
        private final List<Player.Listener> listeners = new ArrayList<>();

        public final void a(Player.Listener listener) {
            listeners.add(listener);
            player.addListener(listener);
        }

        public final void e(int eventFlag, PlayerListenerEvent event) {
            for (Player.Listener listener : new ArrayList<>(listeners)) event.invoke(listener);
        }
    }

    public final class AnalyticsCollector {
        public final AnalyticsListeners f = new AnalyticsListeners();
    }

    public final class AnalyticsListeners {
        public final void a(AnalyticsListener listener) {
            player.addAnalyticsListener(listener);
        }
    }

    public final class NoisyHandling {
        public final void a(boolean enabled) {
            player.setHandleAudioBecomingNoisy(enabled);
        }
    }

    public final class InternalPlayer {
        public final InternalHandler r = new InternalHandler();
    }

    public final class InternalHandler {
        /** obtainMessage; b() on the result sends it. */
        public final InternalMessage a(int what, Object value) {
            return new InternalMessage(what, value);
        }
    }

    public final class InternalMessage {
        private final int what;
        private final Object value;

        InternalMessage(int what, Object value) {
            this.what = what;
            this.value = value;
        }

        /** sendToTarget: message 4 sets the playback parameters. */
        public final void b() {
            if (what == 4) player.setPlaybackParameters(((SpeedAndPitch) value).params);
        }
    }

    /** The player's SurfaceTextureListener (ExoPlayerImpl.ComponentListener). */
    private final class SurfaceListener implements TextureView.SurfaceTextureListener {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            Surface surface = new Surface(surfaceTexture);
            setVideoOutputInternal(surface);
            V = surface;
            maybeNotifySurfaceSizeChanged(width, height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            maybeNotifySurfaceSizeChanged(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            setVideoOutputInternal(null);
            maybeNotifySurfaceSizeChanged(0, 0);
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    }
}
