package unnamed;

import android.content.Context;
import android.view.Surface;

import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Peer of Media3's ExoPlayerImpl under the name its callers use. The decompiled callers read the
 * player's internals (playbackInfo, repeatMode, pauseAtEndOfItems, preloadConfig, the internal
 * playback handler) as fields; here they sit over a real ExoPlayer. The Player methods keep their
 * real names through ForwardingPlayer. checkThread and its aliases stand for
 * verifyApplicationThread, which every ExoPlayerImpl getter runs first: they refresh the snapshot
 * fields from the real player.
 */
public class SessionContext extends ForwardingPlayer {
    public final ExoPlayer exo;
    public final MediaSource.Factory mediaSourceFactory;
    public final androidx.media3.common.Timeline.Window window = new androidx.media3.common.Timeline.Window();
    public final PlaybackInfo playbackInfo = new PlaybackInfo();
    public final InternalPlayer internalPlayer;
    public final NoisyReceiver noisyReceiver = new NoisyReceiver();
    public final EventDispatcher listeners;
    public int repeatMode;
    public boolean pauseAtEndOfItems;
    public PreloadConfig preloadConfig = PreloadConfig.DEFAULT;
    public boolean released;
    /** The format of the selected video track, or null. Refreshed by checkThread. */
    public Format videoFormat;
    /** ExoPlayerImpl's staticAndDynamicMediaMetadata and mediaMetadata, as its component listener updates them. */
    public MediaMetadata playerState = MediaMetadata.EMPTY;
    public MediaMetadata lastPlayerState = MediaMetadata.EMPTY;
    /** The surface the component listener made from the TextureView, and the surface size it reported. */
    public Surface videoSurface;
    public int surfaceWidth;
    public int surfaceHeight;
    /** ExoPlayerImpl's videoFormat as its component listener sets it, and its analytics collector (DispatchRunnable, H5). */
    public TrackFormat trackFormat;
    public VideoSink2 videoSink = new VideoSink2(ClientFactory.DEFAULT);

    public SessionContext(Context context, ExoPlayer exo, MediaSource.Factory mediaSourceFactory) {
        super(exo);
        this.exo = exo;
        this.mediaSourceFactory = mediaSourceFactory != null ? mediaSourceFactory : new DefaultMediaSourceFactory(context);
        this.internalPlayer = new InternalPlayer(new PlaybackHandler(exo));
        this.listeners = new EventDispatcher(exo);
        this.repeatMode = exo.getRepeatMode();
    }

    /** ExoPlayerImpl.verifyApplicationThread; refreshes the fields read after it. */
    public final void checkThread() {
        playbackInfo.error = exo.getPlayerError();
        repeatMode = exo.getRepeatMode();
        videoFormat = exo.getVideoFormat();
    }

    public final void verifyThread() { checkThread(); }

    /** The player's current timeline, which the analytics collector's queue tracker records (DispatchRunnable 0, H5). */
    public final androidx.media3.common.Timeline getSessionState() { return exo.getCurrentTimeline(); }

    public final void refreshState() { checkThread(); }

    public final void refresh() { checkThread(); }

    /** ExoPlayerImpl.buildUpdatedMediaMetadata: the current item's metadata over the dynamic one. */
    public final MediaMetadata buildPlayerState() {
        MediaItem item = exo.getCurrentMediaItem();
        if (item == null) return playerState;
        return playerState.buildUpon().populate(item.mediaMetadata).build();
    }

    /** ExoPlayerImpl.setVideoOutputInternal for a surface (null clears it). */
    public final void setSurfaceInternal(Surface surface) {
        exo.setVideoSurface(surface);
    }

    /** ExoPlayerImpl.maybeNotifySurfaceSizeChanged: listeners hear a changed size. */
    public final void updateSurfaceSize(int width, int height) {
        if (width == surfaceWidth && height == surfaceHeight) return;
        surfaceWidth = width;
        surfaceHeight = height;
        listeners.sendEvent(Player.EVENT_SURFACE_SIZE_CHANGED, listener -> listener.onSurfaceSizeChanged(width, height));
    }

    /** The current timeline, with the decompiled callers' index helpers. */
    public final Timeline getTimeline() {
        return new Timeline(exo.getCurrentTimeline());
    }

    public final int getCurrentIndex() {
        return exo.getCurrentMediaItemIndex();
    }

    public final long getPosition() {
        return exo.getCurrentPosition();
    }

    /**
     * Seeks to the item at index. The flag (repeating the current item) only changes the
     * discontinuity reason inside ExoPlayerImpl; the public seek reaches the same position.
     */
    public final void seekToIndex(int index, long positionMs, boolean repeatingCurrentItem) {
        exo.seekTo(index, positionMs);
    }

    /** One media source per MediaItem, from the player's media source factory. */
    public final ArrayList createSources(List items) {
        ArrayList sources = new ArrayList();
        for (Object item : items) sources.add(mediaSourceFactory.createMediaSource((MediaItem) item));
        return sources;
    }

    public final void setSources(List sources, int index, long positionMs, boolean resetPosition) {
        if (resetPosition) exo.setMediaSources((List<MediaSource>) sources, true);
        else exo.setMediaSources((List<MediaSource>) sources, index, positionMs);
    }

    public final void addAnalyticsHook(AnalyticsHook hook) {
        exo.addAnalyticsListener(hook);
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        super.setRepeatMode(repeatMode);
    }

    @Override
    public void release() {
        released = true;
        super.release();
    }

    /** ExoPlayerImpl's sendRendererMessage: the message goes to every renderer of trackType. */
    public final void dispatchEvent(int trackType, int messageType, Object payload) {
        for (int i = 0; i < exo.getRendererCount(); i++) {
            if (exo.getRendererType(i) == trackType) {
                exo.createMessage(exo.getRenderer(i)).setType(messageType).setPayload(payload).send();
            }
        }
    }

    /** The part of ExoPlayerImpl's PlaybackInfo the callers read. */
    public static final class PlaybackInfo {
        public PlaybackException error;
    }

    /** ExoPlayerImplInternal as far as its callers reach: the handler of its playback thread. */
    public static final class InternalPlayer {
        public final PlaybackHandler playbackHandler;

        public InternalPlayer(PlaybackHandler playbackHandler) {
            this.playbackHandler = playbackHandler;
        }
    }

    /** AudioBecomingNoisyManager: pauses when the headphones are unplugged. */
    public final class NoisyReceiver {
        public void setEnabled(boolean enabled) {
            exo.setHandleAudioBecomingNoisy(enabled);
        }
    }
}
