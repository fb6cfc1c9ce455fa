/*
 * Bridges a web page to up to four native Media3 players, each drawn in a TextureView placed
 * beneath the transparent web view at the positions the page reports on every frame. Page calls
 * that touch views or players are re-posted to the main thread with runOnUiThread, where cards in
 * the entries map are created, positioned, given or denied playback ownership, and removed. A card
 * goes through create, then repeated frame and update calls that decide which card owns playback
 * and audio and which track limits apply, until release, clearCache or destruction removes it. A
 * shared MediaCache supplies media sources and a one-thread byte prefetch worker. One card at a
 * time can move into the activity's decor view for Picture in Picture and optionally step through
 * a playlist, and helper classes reach private state and steps through the static accessors at the
 * end.
 */
package live.doop.app;

import androidx.media3.common.C;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.SurfaceTexture;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Rational;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.Util;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PlayerLayoutListener;
import unnamed.FrameReadyListener;
import unnamed.MediaCache;
import unnamed.PlaybackBlocker;
import unnamed.PresentedFrameCheck;
import unnamed.PresentationRequest;
import unnamed.RoundedOutlineProvider;
import unnamed.StartupBandwidthMeter;
import unnamed.SurfaceOwner;
import unnamed.TaskRunnable;
import unnamed.VideoViewState;
import unnamed.WatchAnalyticsListener;
import unnamed.PlayerEventListener;
import unnamed.PlayerTrackSelector;
import unnamed.JSObject;
import unnamed.UnmodifiableList;
import unnamed.FullDataSpec;
import unnamed.TrackSelectorParameters;
import unnamed.CachedMediaSource;
import unnamed.ExoPlayerImpl;
import unnamed.ClippingConfigurationBuilder;
import unnamed.ClippingConfiguration;
import unnamed.ConstantSupplier;
import unnamed.ClippingProperties;
import unnamed.LiveConfigurationBuilder;
import unnamed.LiveConfiguration;
import unnamed.MediaItemLocalConfiguration;
import unnamed.DataSourceFactory;
import unnamed.RequestMetadata;
import unnamed.NoOpAnalyticsListener;
import unnamed.PlayerListenerEvent;
import unnamed.MediaItemHolder;
import unnamed.ExoPlayerBuilder;
import unnamed.CacheDataSourceFactory;
import unnamed.PlaybackInfo;
import unnamed.CacheSource;
import unnamed.SeededBandwidthMeter;
import unnamed.SpeedAndPitch;
import unnamed.MediaMetadataHolder;
import unnamed.BaseTrackSelectionParameters;
import unnamed.ArrayBackedImmutableList;
import unnamed.WrappedDataSource;

@CapacitorPlugin(name = "DoopWatchPlayer")
public class DoopWatchPlayerPlugin extends Plugin {
    /**
     * Set true when createOnUi stores an entry and back to false in remove once the map empties,
     * so it reads true exactly while at least one card exists.
     */
    static boolean hasSurfaces;

    /**
     * Cards keyed by the page's id; createOnUi rejects a new id once four cards exist, so the map
     * never holds more than four.
     */
    private final Map<String, VideoViewState> entries = new HashMap<>();
    /**
     * Built lazily by createOnUi for the call's cacheNamespace and replaced when a different
     * namespace arrives; it is null after clearCache or destruction, so each user checks it or
     * copies it to a local first.
     */
    private MediaCache mediaStore;
    // One app-wide bandwidth estimator shared by every card.
    private SeededBandwidthMeter bandwidthMeter;
    /**
     * Main-looper handler that runs the progress task and the delayed background restore.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    // Restores the web view background once no native player remains.
    private final Runnable backgroundRestore = () -> {
        // This runs 350 ms after the last card is removed and createOnUi cancels it, so the
        // emptiness check guards against a card created in between; it also waits while
        // DoopDiveMediaPlugin.usesUnderlay() reports true.
        if (entries.isEmpty() && !DoopDiveMediaPlugin.usesUnderlay()) {
            // The theme is read from shared preferences each time; any value other than dark
            // selects the light color.
            String theme = getContext().getSharedPreferences("doop-shell", 0).getString("theme", "dark");
            getBridge().getWebView().setBackgroundColor(Color.parseColor("dark".equals(theme) ? "#18191b" : "#eceff4"));
            View backdrop = this.videoBackdrop;
            // Drops the dark backdrop view that createOnUi put under the web view, so the next
            // first card builds a new one.
            if (backdrop != null) {
                ((ViewGroup) backdrop.getParent()).removeView(this.videoBackdrop);
                this.videoBackdrop = null;
            }
        }
    };
    /**
     * Records which card id owns the video surface; activateWatchEntry sets it, remove clears it,
     * and shouldShow uses it to pick each card's alpha.
     */
    private final SurfaceOwner surfaceOwner = new SurfaceOwner();
    /**
     * watchScreenAwake is what the page asked for and survives pause; screenAwakeApplied says the
     * flag is currently set by this plugin; screenWasAwake records whether the window already had
     * it before.
     */
    private boolean watchScreenAwake = false;
    private boolean screenAwakeApplied = false;
    private boolean screenWasAwake = false;
    /**
     * False between handleOnPause and handleOnResume; handoff, replay preparation, swipe
     * continuation and surfaceApplied all require it to be true.
     */
    private boolean foreground = true;
    /**
     * Opaque view inserted just below the web view while cards exist, giving a dark base beneath
     * the cards.
     */
    private View videoBackdrop;

    /**
     * Progress task posted when the first card is created and removed when the last card goes; its
     * own code decides whether it runs again.
     */
    private final Runnable progress = new TaskRunnable(5, this);

    /**
     * A single worker thread, so prefetch jobs run one after another and never overlap.
     */
    private final ExecutorService openingExecutor = Executors.newSingleThreadExecutor();
    /**
     * Generation counter for prefetch work: each new prefetch, cancelPrefetch, pause and destroy
     * increment it, and a worker whose captured value no longer matches skips its reads and
     * reports ready false.
     */
    private final AtomicLong openingRequest = new AtomicLong();

    /**
     * Id of the card in Picture in Picture, or null; while set, frame, update, seek and recover
     * leave cards alone, and pause skips this card.
     */
    private String pipId;
    /**
     * Clips accepted by startPictureInPicture, at most 100; an empty list means no auto-advance,
     * and pipPosition indexes the clip now shown.
     */
    private final List<JSONObject> pipPlaylist = new ArrayList<>();
    private int pipPosition;
    private boolean pipAdvanced;
    /**
     * Volume used for advanced clips unless a clip is marked muted.
     */
    private float pipVolume;
    /**
     * pipParent through pipClipBounds hold where and how the card sat before it moved into the
     * decor view, so finishPictureInPicture can put it back exactly.
     */
    private ViewGroup pipParent;
    private int pipIndex;
    private ViewGroup.LayoutParams pipLayout;
    private FrameLayout.LayoutParams pipTextureLayout;
    private float pipX;
    private float pipY;
    private Rect pipClipBounds;
    /**
     * 0 when no budget applies, else 480 or 720; setTracks caps every card's video size to this
     * short edge, and update skips sharpening while it is non-zero.
     */
    private int performanceShortEdge;
    /**
     * -1 until setPerformanceBudget runs; 0 forces MediaCache speculative loading off, any other
     * value lets update enable it.
     */
    private int performanceSpeculative = -1;
    /**
     * Reported to the page as version by capabilities.
     */
    private static final int CAPABILITY_VERSION = 21;
    /**
     * Policy tag compared as an exact string: update treats a card as a flow card only when the
     * page sends this value, and capabilities reports it back.
     */
    private static final String DOOP_FLOW_POLICY = "watch-balanced-v1:fee96266073a";
    private static final int DOOP_FLOW_VERSION = 1;
    /**
     * Id of the single flow card allowed to take over playback; update sets it when a flow card is
     * told to play and clears it when that card is told otherwise, and remove clears it too.
     */
    private String doopFlowTargetId;

    /**
     * Registers this instance on MainActivity and prepares the watch-media directory under the app
     * cache before any MediaCache is built.
     */
    @Override
    public void load() {
        ((MainActivity) getActivity()).watchPlayerPlugin = this;
        MediaCache.prepareDirectory(new File(getContext().getCacheDir(), "watch-media"));
    }

    /**
     * Swaps the PiP card's media to the next playlist clip in place, wrapping at the end: with
     * three clips and pipPosition 2 the next clip is index 0. Returns false and leaves the player
     * untouched when this card is not the PiP card or no playlist was kept.
     */
    private boolean advancePictureInPicture(String id, VideoViewState entry) {
        if (!id.equals(pipId) || pipPlaylist.isEmpty()) return false;
        pipPosition = (pipPosition + 1) % pipPlaylist.size();
        JSONObject clip = pipPlaylist.get(pipPosition);
        // The clip URL is rewritten through adaptiveSource here, because startPictureInPicture
        // stored each clip as the page sent it.
        Uri uri = adaptiveSource(clip.optString("url"));
        double startSeconds = clip.optDouble("start", 0);
        double endSeconds = clip.optDouble("end", 0);
        ClippingConfigurationBuilder clipping = new ClippingConfigurationBuilder();
        List subtitles = Collections.EMPTY_LIST;
        UnmodifiableList emptyList = UnmodifiableList.EMPTY;
        LiveConfigurationBuilder live = new LiveConfigurationBuilder();
        RequestMetadata requestMetadata = RequestMetadata.EMPTY;
        // Only a positive span gets a clipping end; an end of 0, or one not after the start,
        // leaves the clip open-ended. An end of 12.5 s becomes an end position of 12,500,000 us.
        if (endSeconds > startSeconds) {
            ClippingConfigurationBuilder end = new ClippingConfigurationBuilder();
            long endUs = Util.msToUs((long) (endSeconds * 1000.0));
            Assertions.checkArgument(endUs == Long.MIN_VALUE || endUs >= 0L);
            end.endPositionUs = endUs;
            clipping = new ClippingConfiguration(end).buildUpon();
        }
        MediaCache store = mediaStore;
        // Releases the cache pin on the outgoing item before entry.mediaItem is overwritten, since
        // afterwards that item is no longer reachable from the entry.
        if (store != null) store.unpin(entry.mediaItem);
        MediaItemLocalConfiguration local = uri != null
            ? new MediaItemLocalConfiguration(uri, null, null, subtitles, null, emptyList, C.TIME_UNSET)
            : null;
        // The clip bounds below are truncated to whole milliseconds, e.g. 1.2345 s becomes 1234
        // ms.
        entry.mediaItem = new MediaItemHolder("", new ClippingProperties(clipping), local, new LiveConfiguration(live), MediaMetadataHolder.EMPTY, requestMetadata);
        entry.source = uri;
        entry.clipStartMs = (long) (startSeconds * 1000);
        entry.clipEndMs = (long) (endSeconds * 1000);
        // A clip flagged muted plays silent; the others use the volume captured when PiP started.
        entry.volume = clip.optBoolean("muted", false) ? 0 : pipVolume;
        entry.playing = true;
        // Marks that the PiP card now shows a different clip; finishPictureInPicture reports this
        // as advanced and pauses the card.
        pipAdvanced = true;
        MediaCache currentStore = mediaStore;
        ExoPlayerImpl player = entry.player;
        MediaItemHolder item = entry.mediaItem;
        // With a cache the source comes from MediaCache, ranked by the card's preparation rank and
        // starting at the clip start; without one the player builds sources from the item. Both
        // paths replace the playlist with a single source at index 0 starting at clipStartMs.
        if (currentStore != null) {
            CachedMediaSource mediaSource = currentStore.createMediaSource(item, entry.preparationRank, entry.clipStartMs);
            long start = entry.clipStartMs;
            player.verifyApplicationThread();
            List sources = Collections.singletonList(mediaSource);
            player.verifyApplicationThread();
            player.setMediaSourcesInternal(sources, 0, start, false);
        } else {
            long start = entry.clipStartMs;
            UnmodifiableList items = ArrayBackedImmutableList.of(item);
            player.verifyApplicationThread();
            ArrayList sources = player.createMediaSources(items);
            player.verifyApplicationThread();
            player.setMediaSourcesInternal(sources, 0, start, false);
        }
        // Calls w() and marks the entry prepared, then syncs volume before E(true), the same order
        // activateWatchEntry uses.
        entry.player.w();
        entry.prepared = true;
        syncVolume(entry);
        entry.player.E(true);
        return true;
    }

    /**
     * Removes only the clientBandwidthHint query parameter from HLS manifest URLs on the two main
     * stream hosts and returns every other URL unchanged. Example: a manifest query
     * clientBandwidthHint=2.5&protected=1 becomes protected=1, and a query holding only the hint
     * is dropped entirely. Parameter names are decoded before comparison, so an encoded name still
     * matches.
     */
    private static Uri adaptiveSource(String source) {
        Uri uri = Uri.parse(source);
        String host = uri.getHost();
        String path = uri.getPath();
        String query = uri.getEncodedQuery();
        // A missing host, path or query means there is nothing to strip.
        if (host == null || path == null || query == null) return uri;
        if (!(host.endsWith(".cloudflarestream.com") || host.equals("videodelivery.net"))) return uri;
        if (!path.endsWith("/manifest/video.m3u8")) return uri;
        // Pairs are kept in their original order; a pair without = is compared by its whole text.
        String retained = Arrays.stream(query.split("&"))
            .filter(item -> !Uri.decode(item.split("=", 2)[0]).equals("clientBandwidthHint"))
            .collect(Collectors.joining("&"));
        return uri.buildUpon().encodedQuery(retained.isEmpty() ? null : retained).build();
    }

    /**
     * Gives one card the surface and playback: it becomes surfaceOwner's owner and gets E(true),
     * while every other card is shown or hidden by shouldShow, stops counting as playing and loses
     * load ownership. Other cards that canContinueSwipePlayback allows keep running; the rest get
     * E(false).
     */
    private void activateWatchEntry(String id, VideoViewState entry) {
        // A card newly taking the surface must see two advancing frames before counting as live,
        // so syncVolume keeps it muted until observePresentedFrame clears awaitingFrames.
        if (!surfaceOwner.owns(id)) {
            entry.lastFrameAt = SystemClock.elapsedRealtime();
            entry.advancingFrames = 0;
            entry.awaitingFrames = true;
        }
        entry.continuing = false;
        // warmStart is set only on the transition into ownership and only if the card already
        // showed a frame.
        if (!entry.loadControl.owned && entry.hasFrame) {
            entry.loadControl.warmStart = true;
        }
        entry.loadControl.owned = true;
        surfaceOwner.ownerId = id;
        for (Map.Entry<String, VideoViewState> item : entries.entrySet()) {
            VideoViewState other = item.getValue();
            if (other == entry) continue;
            other.container.setAlpha(surfaceOwner.shouldShow(item.getKey(), other.visible, other.clipped, other.exposed) ? 1 : 0);
            // continuing is decided before playing is cleared, because canContinueSwipePlayback
            // requires playing or continuing to be true.
            other.continuing = canContinueSwipePlayback(other, true);
            other.playing = false;
            other.player.F(0);
            other.loadControl.owned = false;
            other.loadControl.warmStart = false;
            if (!other.continuing) other.player.E(false);
            syncVolume(other);
        }
        // The active card gets F(1) only when sharpRepeat is set; every other card and path uses
        // F(0).
        entry.player.F(entry.sharpRepeat ? 1 : 0);
        // w() runs once per loaded item; entry.prepared records that it already ran.
        if (!entry.prepared) {
            entry.player.w();
            entry.prepared = true;
        }
        entry.container.setAlpha(surfaceOwner.shouldShow(id, entry.visible, entry.clipped, entry.exposed) ? 1 : 0);
        syncVolume(entry);
        entry.player.E(true);
    }

    /**
     * Decides whether a flow card may take playback now: it must be the current flow target,
     * playing and visible, laid out or already owning the surface, with the app in the foreground,
     * no PiP, no opening being prepared, not suspended and no blocking PlaybackBlocker. update,
     * completeFrame, handleOnResume and recoverOnUi use it to gate activation and to report
     * handoffApplied.
     */
    private boolean canDoopFlowHandoff(String id, VideoViewState entry) {
        PlaybackBlocker pause = ((MainActivity) getActivity()).playbackBlocker;
        if (!entry.doopFlow || !id.equals(doopFlowTargetId)) return false;
        boolean activeVisible = entry.playing
            && entry.visible
            && (entry.laidOut || (entry.loadControl.owned && surfaceOwner.owns(id)))
            && foreground
            && pipId == null
            && !entry.preparingOpening
            && !entry.suspended
            && (pause == null || !pause.isBlocking());
        return activeVisible;
    }

    /**
     * Activates only when the card is not yet owned or n() is false, so repeated frames on an
     * active card do not rerun activateWatchEntry; a presentation check deferred by update starts
     * once the handoff holds.
     */
    private void applyDoopFlowHandoff(String id, VideoViewState entry) {
        if (!canDoopFlowHandoff(id, entry)) return;
        if (!entry.loadControl.owned || !entry.player.n()) activateWatchEntry(id, entry);
        if (entry.observePresentation && entry.pendingObservationId != null) {
            observeSelectionPresentation(id, entry, entry.pendingObservationId);
        }
    }

    /**
     * Moves, sizes and clips one card to the element rectangle the page reports in CSS pixels,
     * scaled by display density, then completes at once or after the next pre-draw. It answers
     * through callback with an empty result when PiP is active, the id is unknown or the container
     * is detached, and otherwise with completeFrame's result.
     */
    private void applyFrame(JSONObject frame, Consumer<JSObject> callback) {
        String id = frame.optString("id", null);
        VideoViewState entry = entries.get(id);
        if (pipId != null || entry == null || !entry.container.isAttachedToWindow()) {
            callback.accept(new JSObject());
            return;
        }
        // laidOut is read before any change below, since those changes can request a new layout.
        boolean laidOut = entry.laidOut;
        float density = getContext().getResources().getDisplayMetrics().density;
        View webView = getBridge().getWebView();
        double frameX = frame.optDouble("x", 0);
        double frameY = frame.optDouble("y", 0);
        double frameWidth = frame.optDouble("width", 0);
        double rawHeight = frame.optDouble("height", 0);
        // The clip values describe the visible part of the element and default to the whole frame;
        // a non-positive clip size falls back to the full frame as well.
        double contentX = frame.optDouble("clipX", frameX);
        double contentY = frame.optDouble("clipY", frameY);
        double contentWidth = frame.optDouble("clipWidth", frameWidth);
        double height = frame.optDouble("clipHeight", rawHeight);
        if (contentWidth <= 0 || height <= 0) {
            contentX = frameX;
            contentY = frameY;
            contentWidth = frameWidth;
            height = rawHeight;
        }
        // The 1 px tolerance means a clip within one CSS pixel of the full height is not counted
        // as clipped.
        entry.clipped = height > 0 && height < rawHeight - 1;
        // Sizes round up and never drop below 0; 360.2 CSS px at density 3 gives ceil(1080.6) =
        // 1081 px.
        int viewWidth = Math.max(0, (int) Math.ceil(frameWidth * density));
        int viewHeight = Math.max(0, (int) Math.ceil(rawHeight * density));
        ViewGroup.LayoutParams layout = entry.container.getLayoutParams();
        // Layout params are reassigned only on change, since setLayoutParams requests a layout and
        // that makes waitForLayout below true.
        if (layout.width != viewWidth || layout.height != viewHeight) {
            layout.width = viewWidth;
            layout.height = viewHeight;
            entry.container.setLayoutParams(layout);
        }
        // The radius is clamped at 0 before scaling; clipping to the outline is switched off at
        // radius 0.
        float cornerRadius = (float) Math.max(0, frame.optDouble("cornerRadius", 0)) * density;
        if (entry.cornerRadius != cornerRadius) {
            entry.cornerRadius = cornerRadius;
            entry.container.setOutlineProvider(new RoundedOutlineProvider(2, cornerRadius));
            entry.container.setClipToOutline(cornerRadius > 0);
            entry.container.invalidateOutline();
        }
        // Positions are offset by the web view's own position in the shared parent, so the card
        // lines up with the page content above it.
        float nextX = webView.getX() + (float) (frameX * density);
        float nextY = webView.getY() + (float) (frameY * density);
        if (entry.container.getX() != nextX) entry.container.setX(nextX);
        if (entry.container.getY() != nextY) entry.container.setY(nextY);

        // Clip rectangle in the container's pixels, clamped to the view. At density 3, frame y 100
        // and height 640 with clipY 150 and clipHeight 500 give top 150 and bottom min(1920, 1650)
        // = 1650, hiding 90 CSS px at the bottom.
        int left = Math.max(0, (int) Math.round((contentX - frameX) * density));
        int top = Math.max(0, (int) Math.round((contentY - frameY) * density));
        int right = Math.min(viewWidth, (int) Math.round((contentX - frameX + contentWidth) * density));
        int bottom = Math.min(viewHeight, (int) Math.round((contentY - frameY + height) * density));
        // The clip rectangle is rebuilt and applied only when an edge changes, so unchanged frames
        // leave the container alone.
        Rect bounds = entry.clipBounds;
        if (
            bounds == null ||
            bounds.left != left ||
            bounds.top != top ||
            bounds.right != right ||
            bounds.bottom != bottom
        ) {
            bounds = new Rect(left, top, right, bottom);
            entry.clipBounds = bounds;
            entry.container.setClipBounds(bounds);
        }

        // The texture always fills the full unclipped frame at offset 0; clipping comes only from
        // the container's clip bounds.
        FrameLayout.LayoutParams textureLayout = (FrameLayout.LayoutParams) entry.texture.getLayoutParams();
        if (
            textureLayout.width != viewWidth ||
            textureLayout.height != viewHeight ||
            textureLayout.leftMargin != 0 ||
            textureLayout.topMargin != 0
        ) {
            textureLayout = new FrameLayout.LayoutParams(viewWidth, viewHeight);
            entry.texture.setLayoutParams(textureLayout);
        }
        // A retained frame overlay gets the same size so it keeps covering the texture exactly.
        View frozenFrame = entry.retainedFrame;
        if (frozenFrame != null) {
            FrameLayout.LayoutParams freezeLayout = (FrameLayout.LayoutParams) frozenFrame.getLayoutParams();
            if (
                freezeLayout.width != viewWidth ||
                freezeLayout.height != viewHeight ||
                freezeLayout.leftMargin != 0 ||
                freezeLayout.topMargin != 0
            ) {
                entry.retainedFrame.setLayoutParams(new FrameLayout.LayoutParams(textureLayout));
            }
        }
        boolean previouslyVisible = entry.visible;
        // visible defaults to false, so a frame without the flag hides and stops the card.
        entry.visible = frame.optBoolean("visible", false);
        // Caption blur starts captionBlurTop CSS px from the top and is enabled only for a visible
        // card whose top lies inside the frame; the ramp is at least 1 CSS px and defaults to 32,
        // which is 96 px at density 3.
        double captionTop = frame.optDouble("captionBlurTop", -1);
        updateCaptionBlur(
            entry,
            entry.visible && captionTop >= 0 && captionTop < rawHeight,
            (float) captionTop * density,
            (float) Math.max(1, frame.optDouble("captionBlurRamp", 32)) * density,
            density
        );
        // The block also runs for a card already hidden but still owned, continuing or with n()
        // true, so repeated hidden frames keep it stopped; only flow cards give up load ownership
        // here.
        if (!entry.visible && (previouslyVisible || entry.continuing || entry.loadControl.owned || entry.player.n())) {
            // A card that left the viewport stops playing.
            entry.continuing = false;
            if (entry.doopFlow) {
                entry.loadControl.owned = false;
                entry.loadControl.warmStart = false;
            }
            if (entry.player.n()) {
                entry.player.E(false);
            }
        }

        // Completion waits for a pre-draw when the card was never laid out or a size change above
        // requested layout; laidOut is cleared meanwhile so canDoopFlowHandoff does not treat an
        // unmeasured card as laid out.
        boolean waitForLayout = !laidOut
            || entry.container.isLayoutRequested()
            || entry.texture.isLayoutRequested();
        if (waitForLayout) entry.laidOut = false;
        Runnable complete = () -> completeFrame(id, entry, callback, waitForLayout);
        if (!waitForLayout) {
            complete.run();
            return;
        }
        // FrameReadyListener receives both pre-draw and attach-state callbacks and holds complete
        // and callback, so it can answer the page on either event.
        ViewTreeObserver observer = entry.container.getViewTreeObserver();
        FrameReadyListener ready = new FrameReadyListener(observer, entry, complete, callback);
        entry.container.addOnAttachStateChangeListener(ready);
        observer.addOnPreDrawListener(ready);
    }

    /**
     * Finishes a frame after layout: fits the picture if layout changed, may start replay
     * preparation, recomputes laidOut from real sizes, then applies flow handoff, alpha,
     * first-frame exposure and volume before answering with handoffApplied and surfaceApplied.
     */
    private void completeFrame(String id, VideoViewState entry, Consumer<JSObject> callback, boolean fit) {
        // The entry may have been removed or replaced while waiting for the pre-draw, so a stale
        // completion answers with an empty result.
        if (entries.get(id) != entry || !entry.container.isAttachedToWindow()) {
            callback.accept(new JSObject());
            return;
        }
        if (fit) fitVideo(entry);
        prepareReplayOpening(id, entry);
        // laidOut needs non-zero sizes for both container and texture; a zero-sized frame stays
        // not laid out, which blocks handoff for cards that do not already own the surface.
        entry.laidOut = entry.container.getWidth() > 0 && entry.container.getHeight() > 0
            && entry.texture.getWidth() > 0 && entry.texture.getHeight() > 0;
        applyDoopFlowHandoff(id, entry);
        float alpha = surfaceOwner.shouldShow(id, entry.visible, entry.clipped, entry.exposed) ? 1 : 0;
        if (entry.container.getAlpha() != alpha) entry.container.setAlpha(alpha);
        exposeFirstFrame(id, entry);
        syncVolume(entry);
        PlaybackBlocker pause = ((MainActivity) getActivity()).playbackBlocker;
        // surfaceApplied is true only when the native picture is actually on screen: foreground,
        // visible, laid out, first frame exposed, both alphas above 0, no opening being prepared
        // and no blocking PlaybackBlocker.
        boolean surfaceApplied = foreground && entry.visible && entry.laidOut && entry.exposed
            && entry.container.getAlpha() > 0 && entry.texture.getAlpha() > 0 && !entry.preparingOpening
            && (pause == null || !pause.isBlocking());
        JSObject result = new JSObject();
        // handoffApplied is recomputed after applyDoopFlowHandoff, so it reflects whether this
        // frame left the flow card owning playback.
        result.i("handoffApplied", canDoopFlowHandoff(id, entry) && entry.loadControl.owned);
        result.i("surfaceApplied", surfaceApplied);
        callback.accept(result);
    }

    /**
     * Stops every non-PiP card when the activity pauses and cancels prefetching; the page's
     * screen-awake request stays in watchScreenAwake for resume. Only cards that were playing emit
     * interrupted, and playing itself is left true so handleOnResume can restart them.
     */
    @Override
    public void handleOnPause() {
        foreground = false;
        applyScreenAwake(false);
        // Bumping the counter makes any queued or running prefetch report ready false.
        openingRequest.incrementAndGet();
        if (mediaStore != null) mediaStore.cancelOpening();
        for (Map.Entry<String, VideoViewState> item : entries.entrySet()) {
            VideoViewState entry = item.getValue();
            // PiP is the one native surface allowed to continue across
            // Android's paused state.
            if (item.getKey().equals(pipId)) continue;
            // F(0) is applied to every non-PiP card, whether or not it was playing.
            entry.player.F(0);
            if (entry.playing) {
                JSObject detail = new JSObject();
                detail.h("reason", "app-lifecycle");
                detail.i("canResume", true);
                emit(item.getKey(), "interrupted", detail);
            }
            entry.player.E(false);
        }
    }

    /**
     * Restarts each non-PiP card still marked playing unless a PlaybackBlocker blocks. Flow cards
     * restart only through applyDoopFlowHandoff and are skipped without a resume event when
     * handoff is not possible; other cards get E(true) directly.
     */
    @Override
    public void handleOnResume() {
        foreground = true;
        applyScreenAwake(watchScreenAwake);
        for (Map.Entry<String, VideoViewState> item : entries.entrySet()) {
            VideoViewState entry = item.getValue();
            PlaybackBlocker pause = ((MainActivity) getActivity()).playbackBlocker;
            // The blocker is read from MainActivity for each card, so a blocker reporting
            // isBlocking stops every restart and its resume event.
            if (!item.getKey().equals(pipId) && entry.playing && (pause == null || !pause.isBlocking())) {
                if (entry.doopFlow) {
                    if (!canDoopFlowHandoff(item.getKey(), entry)) continue;
                    applyDoopFlowHandoff(item.getKey(), entry);
                }
                else entry.player.E(true);
                JSObject detail = new JSObject();
                detail.h("reason", "app-lifecycle");
                detail.i("canResume", true);
                emit(item.getKey(), "resume", detail);
            }
        }
    }

    /**
     * A request equal to the state already applied does nothing, so pause, resume and
     * setScreenAwake can call it repeatedly.
     */
    private void applyScreenAwake(boolean requested) {
        Window window = getActivity().getWindow();
        if (requested && !screenAwakeApplied) {
            // Remember whether the window already kept the screen on.
            screenWasAwake = (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            screenAwakeApplied = true;
        } else if (!requested && screenAwakeApplied) {
            // Only clear the flag when this plugin was the one to set it.
            if (!screenWasAwake) window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            screenAwakeApplied = false;
        }
    }

    /**
     * Invalidates prefetch work and shuts the executor down before removing cards and releasing
     * the store, so a worker still reading ends up reporting a stale request.
     */
    @Override
    public void handleOnDestroy() {
        applyScreenAwake(false);
        openingRequest.incrementAndGet();
        openingExecutor.shutdownNow();
        // Ids are copied to an array first because remove changes the map during the loop.
        for (String id : entries.keySet().toArray(new String[0])) remove(id);
        if (mediaStore != null) {
            mediaStore.release(false);
            mediaStore = null;
        }
    }

    /**
     * Validates on the calling thread, then builds the card on the main thread. Only https URLs on
     * the main stream hosts, or on the two other accepted hosts with a path under /v1/, are
     * accepted; a missing id or any other URL is rejected before any view is touched.
     */
    @PluginMethod
    public void create(PluginCall call) {
        String id = call.getString("id", null);
        Uri uri = adaptiveSource(call.getString("url", ""));
        String host = uri.getHost();
        boolean cloudflare = "https".equals(uri.getScheme()) && host != null
            && (host.endsWith(".cloudflarestream.com") || host.equals("videodelivery.net")
                || ((host.equals("media.alpha.example") || host.equals("media.beta.example")) && uri.getPath().startsWith("/v1/")));
        if (id == null || !cloudflare) {
            call.reject("Invalid Watch stream");
            return;
        }
        getActivity().runOnUiThread(() -> createOnUi(call, id, host, uri));
    }

    /**
     * Creates or refreshes one card on the main thread: it ensures a MediaCache for the namespace,
     * adds the container and texture beneath the web view, builds a player wired to the texture
     * and the shared bandwidth meter, sets startup track limits and the clipped media item, and
     * prepares at once for preload or HLS manifests from the main hosts. A repeated id refreshes
     * the existing card instead.
     */
    private void createOnUi(PluginCall call, String id, String host, Uri uri) {
        handler.removeCallbacks(backgroundRestore);
        String namespace = call.getString("cacheNamespace", "");
        // A different cacheNamespace discards every card and the old store before a new store is
        // made, so cards never share a store across namespaces.
        if (mediaStore != null && !mediaStore.namespace.equals(namespace)) {
            for (String key : entries.keySet().toArray(new String[0])) remove(key);
            mediaStore.release(true);
            mediaStore = null;
        }
        if (mediaStore == null) mediaStore = new MediaCache(getContext(), namespace);
        // Repeating create for an existing id updates it instead of adding a card: generation may
        // change, while observePresentation and preload can only switch on. A card already exposed
        // emits ready again.
        VideoViewState existing = entries.get(id);
        if (existing != null) {
            existing.generation = call.getInt("generation", existing.generation);
            existing.observePresentation = existing.observePresentation
                || call.getBoolean("observePresentation", false);
            existing.preload = existing.preload || call.getBoolean("preload", false);
            existing.loadControl.preload = existing.preload;
            if (existing.preload && !existing.prepared) {
                existing.player.w();
                existing.prepared = true;
            }
            if (existing.exposed) emit(id, "ready");
            call.resolve();
            return;
        }
        // At most four cards exist; a fifth distinct id is rejected.
        if (entries.size() >= 4) {
            call.reject("Watch player limit");
            return;
        }
        ViewGroup parent = (ViewGroup) getBridge().getWebView().getParent();
        View webView = getBridge().getWebView();
        // The backdrop and each card are inserted at the web view's index, which pushes the web
        // view up, so each new card sits directly beneath the web view and above earlier cards and
        // the backdrop.
        if (videoBackdrop == null) {
            videoBackdrop = new View(getContext());
            videoBackdrop.setBackgroundColor(Color.rgb(16, 17, 19));
            parent.addView(
                videoBackdrop,
                parent.indexOfChild(webView),
                new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            );
        }
        float density = getContext().getResources().getDisplayMetrics().density;
        // Initial size in pixels, never below 1 x 1; later frame calls replace it.
        int width = Math.max(1, (int) Math.ceil(call.getDouble("width", 1.0) * density));
        int height = Math.max(1, (int) Math.ceil(call.getDouble("height", 1.0) * density));

        VideoViewState entry = new VideoViewState();
        entry.generation = call.getInt("generation", 0);
        entry.preparationRank = call.getInt("preparationRank", 0);
        entry.container = new FrameLayout(getContext());
        entry.container.setBackgroundColor(Color.rgb(16, 17, 19));
        entry.container.setClipChildren(true);
        entry.container.setVisibility(View.VISIBLE);
        // Container and texture both start fully transparent; later steps raise alpha once a frame
        // is ready to show.
        entry.container.setAlpha(0);
        entry.texture = new TextureView(getContext());
        entry.texture.setOpaque(false);
        entry.texture.setAlpha(0);
        // Any texture layout change refits the picture and retries first-frame exposure, which
        // needs a settled texture layout.
        entry.texture.addOnLayoutChangeListener(
            (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                fitVideo(entry);
                exposeFirstFrame(id, entry);
            }
        );
        entry.container.addView(entry.texture, new FrameLayout.LayoutParams(width, height));
        entry.container.setX(webView.getX() + (float) (call.getDouble("x", 0.0) * density));
        entry.container.setY(webView.getY() + (float) (call.getDouble("y", 0.0) * density));
        parent.addView(entry.container, parent.indexOfChild(webView), new ViewGroup.LayoutParams(width, height));
        // The web view turns transparent when the first card appears so cards beneath it show
        // through; backgroundRestore restores its color after the last card goes.
        if (entries.isEmpty()) getBridge().getWebView().setBackgroundColor(Color.TRANSPARENT);

        // The shared meter is built once and survives namespace changes. Every key's seed is then
        // overwritten in the loop below; put on an existing key does not change the map's
        // structure, so updating during keySet iteration is allowed.
        if (bandwidthMeter == null) {
            Context context = getContext();
            Long unset = C.TIME_UNSET;
            Context applicationContext = context == null ? null : context.getApplicationContext();
            HashMap<Integer, Long> initialBitrates = new HashMap<>(8);
            initialBitrates.put(0, 1000000L);
            initialBitrates.put(2, unset);
            initialBitrates.put(3, unset);
            initialBitrates.put(4, unset);
            initialBitrates.put(5, unset);
            initialBitrates.put(10, unset);
            initialBitrates.put(9, unset);
            initialBitrates.put(7, unset);
            // Every network type starts from the same 8 Mbps estimate.
            for (Integer networkType : initialBitrates.keySet()) {
                initialBitrates.put(networkType, 8000000L);
            }
            bandwidthMeter = new SeededBandwidthMeter(applicationContext, initialBitrates);
        }
        // Only the main stream hosts get a per-card StartupBandwidthMeter wrapping the shared
        // meter, seeded with startupBitrate (default 6,000,000); cards on the other hosts use the
        // shared meter directly and cap bitrate through track selection below instead.
        boolean cloudflare = host.endsWith(".cloudflarestream.com") || host.equals("videodelivery.net");
        if (cloudflare) {
            entry.startupMeter = new StartupBandwidthMeter(bandwidthMeter, call.getInt("startupBitrate", 6_000_000));
        }
        Object factoryBandwidthMeter = entry.startupMeter;
        if (factoryBandwidthMeter == null) factoryBandwidthMeter = bandwidthMeter;
        ExoPlayerImpl player;
        // Both branches build a player with the card's own load control and the chosen bandwidth
        // meter; with a store it also uses the store's context and media source factory.
        if (mediaStore != null) {
            ExoPlayerBuilder builder = new ExoPlayerBuilder(mediaStore.context);
            Assertions.checkState(!builder.buildCalled);
            builder.bandwidthMeterSupplier = new ConstantSupplier(3, factoryBandwidthMeter);
            builder.setMediaSourceFactory(mediaStore.mediaSourceFactory);
            builder.setLoadControl(entry.loadControl);
            player = builder.build();
        } else {
            ExoPlayerBuilder builder = new ExoPlayerBuilder(getContext());
            Assertions.checkState(!builder.buildCalled);
            builder.bandwidthMeterSupplier = new ConstantSupplier(3, factoryBandwidthMeter);
            builder.setLoadControl(entry.loadControl);
            player = builder.build();
        }
        entry.player = player;
        player.addAnalyticsListener(new NoOpAnalyticsListener(3));
        ExoPlayerImpl created = entry.player;
        created.verifyApplicationThread();
        if (!created.f0) {
            created.z.a(true);
        }
        // H(0) here matches what syncVolume passes to H for a card that must stay silent, so the
        // card starts muted.
        entry.player.H(0);
        // Attaches the texture as the player's video output: surface callbacks move to the texture
        // listener x, and when the texture already holds a SurfaceTexture a Surface is made from
        // it at once with the texture's size; otherwise the output is set to null with size 0 x 0.
        ExoPlayerImpl output = entry.player;
        TextureView texture = entry.texture;
        output.verifyApplicationThread();
        if (texture == null) {
            output.verifyApplicationThread();
            output.removeSurfaceCallbacks();
            output.setVideoOutputInternal(null);
            output.maybeNotifySurfaceSizeChanged(0, 0);
        } else {
            output.removeSurfaceCallbacks();
            output.W = texture;
            if (texture.getSurfaceTextureListener() != null) {
                Log.w("ExoPlayerImpl", "Replacing existing SurfaceTextureListener.");
            }
            texture.setSurfaceTextureListener(output.x);
            SurfaceTexture surfaceTexture = texture.isAvailable() ? texture.getSurfaceTexture() : null;
            if (surfaceTexture == null) {
                output.setVideoOutputInternal(null);
                output.maybeNotifySurfaceSizeChanged(0, 0);
            } else {
                Surface surface = new Surface(surfaceTexture);
                output.setVideoOutputInternal(surface);
                output.V = surface;
                output.maybeNotifySurfaceSizeChanged(texture.getWidth(), texture.getHeight());
            }
        }
        ExoPlayerImpl scaling = entry.player;
        scaling.verifyApplicationThread();
        scaling.X = 1;
        scaling.sendRendererMessage(2, 4, 1);
        // Startup size limits default to unbounded; they are the sizes restored when sharpening
        // ends without promotion.
        entry.startupWidth = call.getInt("startupWidth", Integer.MAX_VALUE);
        entry.startupHeight = call.getInt("startupHeight", Integer.MAX_VALUE);
        entry.source = uri;
        // Startup track limits: the startup size, a bitrate cap from startupBitrate only for hosts
        // without a StartupBandwidthMeter, and no forced highest bitrate.
        setTracks(entry, baseTracks(entry).toBuilder()
            .setMaxVideoSize(entry.startupWidth, entry.startupHeight)
            .setMaxVideoBitrate(cloudflare ? Integer.MAX_VALUE : call.getInt("startupBitrate", 6_000_000))
            .setForceHighestSupportedBitrate(false).setIgnoredTextSelectionFlags(3).build());
        // Registers the per-card event and analytics listeners; both receive the card, its id and
        // this plugin.
        entry.player.n.a(new PlayerEventListener(entry, id, this));
        entry.player.t.f.a(new WatchAnalyticsListener(entry, id, this));

        ClippingConfigurationBuilder clipping = new ClippingConfigurationBuilder();
        List subtitles = Collections.EMPTY_LIST;
        UnmodifiableList emptyList = UnmodifiableList.EMPTY;
        LiveConfigurationBuilder live = new LiveConfigurationBuilder();
        RequestMetadata requestMetadata = RequestMetadata.EMPTY;
        // Clip bounds in ms with negative values clamped to 0; start 2.5 and end 10 give
        // clipStartMs 2500 and clipEndMs 10000, and a clipping end is set because 10 is after 2.5.
        double endSeconds = call.getDouble("end", 0.0);
        entry.clipStartMs = (long) (Math.max(0, call.getDouble("start", 0.0)) * 1000);
        entry.clipEndMs = (long) (Math.max(0, endSeconds) * 1000);
        if (endSeconds > call.getDouble("start", 0.0)) {
            ClippingConfigurationBuilder end = new ClippingConfigurationBuilder();
            long endUs = Util.msToUs((long) (endSeconds * 1000.0));
            Assertions.checkArgument(endUs == Long.MIN_VALUE || endUs >= 0L);
            end.endPositionUs = endUs;
            clipping = new ClippingConfiguration(end).buildUpon();
        }
        MediaItemLocalConfiguration local = uri != null
            ? new MediaItemLocalConfiguration(uri, null, null, subtitles, null, emptyList, C.TIME_UNSET)
            : null;
        MediaItemHolder item = new MediaItemHolder("", new ClippingProperties(clipping), local, new LiveConfiguration(live), MediaMetadataHolder.EMPTY, requestMetadata);
        entry.mediaItem = item;
        MediaCache store = mediaStore;
        ExoPlayerImpl target = entry.player;
        // With a store the source comes from MediaCache with the card's rank and start position;
        // without one the player builds it from the item. Either way A() below then moves to the
        // clamped start.
        if (store != null) {
            CachedMediaSource mediaSource = store.createMediaSource(item, entry.preparationRank, (long) (call.getDouble("start", 0.0) * 1000));
            target.verifyApplicationThread();
            List sources = Collections.singletonList(mediaSource);
            target.verifyApplicationThread();
            target.verifyApplicationThread();
            target.setMediaSourcesInternal(sources, -1, C.TIME_UNSET, true);
        } else {
            UnmodifiableList items = ArrayBackedImmutableList.of(item);
            target.verifyApplicationThread();
            ArrayList sources = target.createMediaSources(items);
            target.verifyApplicationThread();
            target.setMediaSourcesInternal(sources, -1, C.TIME_UNSET, true);
        }
        entry.player.A((long) (Math.max(0, call.getDouble("start", 0.0)) * 1000));
        // The entry is stored only after its player and source exist, and every earlier return
        // happens before any player is built.
        entries.put(id, entry);
        hasSurfaces = true;
        entry.preload = call.getBoolean("preload", false);
        entry.observePresentation = call.getBoolean("observePresentation", false);
        entry.loadControl.preload = entry.preload;
        // avGap: an HLS manifest from the main hosts with a usable store is prepared immediately
        // even without preload.
        boolean avGap = cloudflare && uri.getPath() != null
            && uri.getPath().endsWith(".m3u8") && mediaStore != null
            && !mediaStore.isUnavailable(true);
        if (entry.preload || avGap) {
            entry.player.w();
            entry.prepared = true;
        }
        // The progress task starts with the first card only; later cards share the same task.
        if (entries.size() == 1) handler.post(progress);
        call.resolve();
    }

    /**
     * Applies one frame on the main thread and resolves with whatever applyFrame answers.
     */
    @PluginMethod
    public void frame(PluginCall call) {
        getActivity().runOnUiThread(() -> applyFrame(
            call.getData(),
            frame -> call.resolve(frame)
        ));
    }

    /**
     * Validates up to 32 frame objects on the calling thread, rejecting the whole batch if any
     * element is not an object, then applies them on the main thread. Results are stored by index,
     * so they return in input order even when some frames finish later after a pre-draw; for three
     * frames where the second waits for layout, the call resolves after that pre-draw with [r0,
     * r1, r2].
     */
    @PluginMethod
    public void frameBatch(PluginCall call) {
        JSONArray frames = call.getArray("frames", null);
        if (frames == null || frames.length() > 32) {
            call.reject("Invalid Watch frame batch");
            return;
        }
        int size = frames.length();
        JSONObject[] frameDetails = new JSONObject[size];
        for (int i = 0; i < size; i++) {
            frameDetails[i] = frames.optJSONObject(i);
            if (frameDetails[i] == null) {
                call.reject("Invalid Watch frame batch");
                return;
            }
        }
        getActivity().runOnUiThread(() -> {
            JSONArray results = new JSONArray();
            // An empty array resolves at once with empty results, because no callback would ever
            // bring the counter to zero.
            if (frameDetails.length == 0) {
                JSObject detail = new JSObject();
                detail.f(results, "results");
                call.resolve(detail);
                return;
            }
            // A one-element array serves as a counter the lambdas can change; the call resolves
            // when the last frame answers.
            int[] remaining = {frameDetails.length};
            for (int i = 0; i < frameDetails.length; i++) {
                final int index = i;
                applyFrame(frameDetails[i], result -> {
                    try {
                        // A failed put rejects the call and skips the decrement, so the batch
                        // never resolves afterwards.
                        results.put(index, result);
                    } catch (JSONException error) {
                        call.reject("Invalid Watch frame result", null, error);
                        return;
                    }
                    remaining[0]--;
                    if (remaining[0] == 0) {
                        JSObject detail = new JSObject();
                        detail.f(results, "results");
                        call.resolve(detail);
                    }
                });
            }
        });
    }

    /**
     * Applies the page's playback intent for one card: playing, flow policy, replay preparation,
     * preload, sharpening, volume and rate. It then activates, keeps or stops the card as playback
     * owner and starts or clears presentation observation. PiP makes the call a no-op, and an
     * unknown id resolves without data.
     */
    @PluginMethod
    public void update(PluginCall call) {
        getActivity().runOnUiThread(() -> {
            if (pipId != null) {
                call.resolve();
                return;
            }
            VideoViewState entry = entries.get(call.getString("id", null));
            if (entry != null) {
                PlaybackBlocker pause = ((MainActivity) getActivity()).playbackBlocker;
                boolean wasOwned = entry.loadControl.owned;
                boolean continuePlayback = call.getBoolean("playing", false);
                String observationId = call.getString("observationId", null);
                // A new, different observation id while playing starts a fresh presentation
                // capture: presentationCaptured is reset and, for flow cards, the old request and
                // id are dropped.
                boolean clearForNextShort = entry.observePresentation && continuePlayback
                    && observationId != null && !observationId.isEmpty()
                    && !observationId.equals(entry.observationId);
                // Flow mode is set on every call; only the exact policy string enables it.
                entry.doopFlow = DOOP_FLOW_POLICY.equals(call.getString("doopFlowPolicy", null));
                entry.prepareReplay = call.getBoolean("prepareReplay", false);
                // Sharp repeat is allowed only for clips that start at 0.
                entry.sharpRepeat = call.getBoolean("prepareSharpRepeat", false) && entry.clipStartMs == 0;
                // continuing is considered only when playback is being turned off; the card may
                // keep running if the page sets continueVisiblePlayback and
                // canContinueSwipePlayback agrees.
                entry.continuing = !continuePlayback
                    && canContinueSwipePlayback(entry, call.getBoolean("continueVisiblePlayback", false));
                entry.playing = continuePlayback;
                // A playing flow card becomes the single flow target; when the current target is
                // told anything else, the target is cleared.
                if (entry.doopFlow && continuePlayback) doopFlowTargetId = call.getString("id", null);
                else if (call.getString("id", null).equals(doopFlowTargetId)) doopFlowTargetId = null;
                // Flow cards need the full handoff check; other cards own playback when told to
                // play, visible and not blocked.
                boolean groupHasWatchMedia = entry.doopFlow
                    ? canDoopFlowHandoff(
                        call.getString("id", null),
                        entry
                    )
                    : continuePlayback && entry.visible && (pause == null || !pause.isBlocking());
                if (clearForNextShort) {
                    entry.loadControl.presentationCaptured = false;
                    if (entry.doopFlow) {
                        entry.presentationRequest = null;
                        entry.observationId = null;
                    }
                }
                // The observation id is kept only while playing, so applyDoopFlowHandoff can start
                // the check later, once handoff is allowed.
                entry.pendingObservationId = continuePlayback && observationId != null && !observationId.isEmpty()
                    ? observationId
                    : null;
                // A card that should not own playback gives up load ownership and warm start here,
                // before activation decisions below.
                if (!groupHasWatchMedia) {
                    entry.loadControl.owned = false;
                    entry.loadControl.warmStart = false;
                }
                entry.preload = call.getBoolean("preload", false);
                entry.loadControl.preload = entry.preload;
                if (mediaStore != null) {
                    // Speculative loading turns on only if the budget did not set speculative to
                    // 0, the page allows it and the store is available; the store field is written
                    // only on change.
                    boolean speculative = performanceSpeculative != 0
                        && call.getBoolean("speculativeAllowed", false)
                        && !mediaStore.isUnavailable(false);
                    if (speculative != mediaStore.speculative) mediaStore.speculative = speculative;
                }

                // Sharpening targets a paused, preloaded card with a known frame and aspect ratio,
                // and only without a performance budget and without a StartupBandwidthMeter.
                boolean sharp = performanceShortEdge == 0
                    && entry.startupMeter == null
                    && call.getBoolean("sharpen", false)
                    && entry.preload && !continuePlayback && entry.hasFrame && entry.aspectRatio > 0;
                // Entering sharp mode saves the current bitrate cap, freezes the current frame as
                // an overlay and lifts limits to a 1080 short edge at any bitrate. Aspect 0.5625
                // gives 1080 x 1920; aspect 1.78 gives 1923 x 1080.
                if (sharp && !entry.sharpened) {
                    ExoPlayerImpl current = entry.player;
                    current.verifyApplicationThread();
                    entry.baseBitrate = current.trackSelector.getParameters().maxVideoBitrate;
                    entry.sharpReady = false;
                    retainCurrentFrame(entry);
                    int width = (int) Math.ceil(1080 * Math.max(1, entry.aspectRatio));
                    int height = (int) Math.ceil(1080 / Math.min(1, entry.aspectRatio));
                    setTracks(entry, baseTracks(entry).toBuilder().setMaxVideoSize(width, height)
                        .setMaxVideoBitrate(Integer.MAX_VALUE).setForceHighestSupportedBitrate(true).build());
                } else if (!sharp && entry.sharpened) {
                    boolean promote = entry.promoted || (continuePlayback && entry.sharpReady);
                    entry.promoted = entry.promoted || promote;
                    setTracks(entry, baseTracks(entry).toBuilder().setMaxVideoSize(
                        promote ? Integer.MAX_VALUE : entry.startupWidth,
                        promote ? Integer.MAX_VALUE : entry.startupHeight
                    ).setForceHighestSupportedBitrate(false).setMaxVideoBitrate(promote ? Integer.MAX_VALUE : entry.baseBitrate).build());
                }
                // Reapply a startup hint recorded by a full prefetch of this source.
                if (!entry.hintApplied && mediaStore != null) {
                    // Hints are looked up by the card's full source URL string; one needs positive
                    // width and height, is applied once per card, and marks the card promoted so
                    // leaving sharp mode keeps unlimited limits.
                    String url = entry.source.toString();
                    int[] cached = (int[]) mediaStore.startupHints.get(url);
                    if (cached != null && cached[0] > 0 && cached[1] > 0) {
                        entry.hintApplied = true;
                        entry.promoted = true;
                        setTracks(entry, baseTracks(entry).toBuilder()
                            .setMaxVideoSize(cached[0], cached[1]).setMaxVideoBitrate(cached[2]).setForceHighestSupportedBitrate(true).build());
                    }
                }
                // Stored after both transitions, so the next update compares against this call's
                // decision.
                entry.sharpened = sharp;
                // Volume is clamped to 0..1 and reaches the player only through syncVolume's
                // audibility rules.
                entry.volume = (float) Math.max(0, Math.min(1, call.getDouble("volume", 0.0)));
                if (call.getBoolean("preload", false) && !entry.prepared) {
                    entry.player.w();
                    entry.prepared = true;
                }
                // Only rates 0.5, 1, 1.5 and 2 are honored; any other value, such as 1.25, plays
                // at 1.0. Pitch is kept from the current parameters.
                double rate = call.getDouble("rate", 1.0);
                ExoPlayerImpl player = entry.player;
                float speed = (float) (rate == 0.5 || rate == 1 || rate == 1.5 || rate == 2 ? rate : 1.0);
                player.verifyApplicationThread();
                SpeedAndPitch currentParameters = player.playbackInfo.playbackParameters;
                SpeedAndPitch parameters = new SpeedAndPitch(speed, currentParameters.pitch);
                player.verifyApplicationThread();
                // The player is changed only when the new parameters differ, so an unchanged rate
                // sends nothing.
                if (!player.playbackInfo.playbackParameters.equals(parameters)) {
                    PlaybackInfo playbackInfo = player.playbackInfo.copyWithPlaybackParameters(parameters);
                    player.J++;
                    player.m.r.a(4, parameters).b();
                    player.updatePlaybackInfo(playbackInfo, 0, false, 5, C.TIME_UNSET, -1, false);
                }
                // Activation runs when the card should own playback but was not owned before this
                // call, does not hold the surface, or n() is false; an active owner only refreshes
                // F, and a card that should not own stops unless continuing.
                if (groupHasWatchMedia && (!wasOwned || !surfaceOwner.owns(call.getString("id", null))
                    || !entry.player.n())) {
                    activateWatchEntry(call.getString("id", null), entry);
                } else if (groupHasWatchMedia) {
                    entry.player.F(entry.sharpRepeat ? 1 : 0);
                } else {
                    entry.player.F(0);
                    if (!entry.continuing) entry.player.E(false);
                }
                entry.container.setAlpha(
                    surfaceOwner.shouldShow(
                        call.getString("id", null),
                        entry.visible,
                        entry.clipped,
                        entry.exposed
                    ) ? 1 : 0
                );
                syncVolume(entry);
                // Presentation is observed only for a playing card with a non-empty observation
                // id; flow cards wait until handoff holds, and in any other case the pending
                // request and id are dropped.
                boolean targetIntent = entry.observePresentation && continuePlayback
                    && observationId != null && !observationId.isEmpty();
                if (targetIntent) {
                    if (!entry.doopFlow || groupHasWatchMedia) {
                        observeSelectionPresentation(
                            call.getString("id", null),
                            entry,
                            observationId
                        );
                    }
                } else {
                    entry.presentationRequest = null;
                    entry.observationId = null;
                }
                // Replay preparation is rechecked now that playing and preload may have changed.
                prepareReplayOpening(call.getString("id", null), entry);
                refreshOpeningPriority();
                JSObject response = new JSObject();
                response.i(
                    "handoffApplied",
                    canDoopFlowHandoff(call.getString("id", null), entry) && entry.loadControl.owned
                );
                call.resolve(response);
            } else {
                call.resolve();
            }
        });
    }

    /**
     * Reports feature flags, codec support and the app version to the page without touching any
     * card, so it runs on the calling thread. Caption blur is reported only from Android 12 (S),
     * the same check updateCaptionBlur uses.
     */
    @PluginMethod
    public void capabilities(PluginCall call) {
        JSObject response = new JSObject();
        response.d(CAPABILITY_VERSION, "version");
        response.i("captionBlur", Build.VERSION.SDK_INT >= Build.VERSION_CODES.S);
        response.i("motionProbeRetry", true);
        response.i("pipelinedFrames", true);
        response.i("batchedFrames", true);
        response.d(DOOP_FLOW_VERSION, "doopFlowVersion");
        response.h("doopFlowPolicy", DOOP_FLOW_POLICY);
        response.i("doopFlowReplayPreparation", true);
        response.i("seamlessRepeat", true);
        response.i("pictureInPicture", supportsPictureInPicture());
        response.i("pictureInPictureAutoAdvance", true);
        response.h("openingPrefetch", "bytes");
        response.i("fullPrefetch", false);
        response.i("ownedMedia", true);
        JSObject codecs = new JSObject();
        // For each codec, a startupOnly call reports H.264 as supported without probing and the
        // others as unsupported. Otherwise, from Android 10, hardware decoders are probed: a
        // decoder counts when it supports every listed format for that codec, and one such decoder
        // is enough; with no formats list any hardware decoder of the type counts.
        for (String[] item : new String[][] { { "h264", MediaFormat.MIMETYPE_VIDEO_AVC }, { "hevc", MediaFormat.MIMETYPE_VIDEO_HEVC }, { "av1", MediaFormat.MIMETYPE_VIDEO_AV1 } }) {
            boolean hasStartupFormats = call.getBoolean("startupOnly", false);
            // During startup only H.264 is reported, without probing decoders.
            boolean startupH264 = hasStartupFormats && "h264".equals(item[0]);
            JSONArray formats = call.getArray("formats", null);
            boolean supported = startupH264;
            // MediaCodecInfo.isHardwareAccelerated exists only from API 29, so below Q nothing is
            // reported supported.
            if (!hasStartupFormats && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                for (MediaCodecInfo codec : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                    if (codec.isEncoder() || !codec.isHardwareAccelerated()) continue;
                    types:
                    for (String mime : codec.getSupportedTypes()) {
                        if (!mime.equals(item[1])) continue;
                        final MediaCodecInfo.VideoCapabilities video;
                        // Skip decoders whose capabilities cannot be read and
                        // keep probing the rest.
                        try {
                            video = codec.getCapabilitiesForType(mime).getVideoCapabilities();
                        } catch (Exception ignored) {
                            continue;
                        }
                        boolean formatSupported = true;
                        // With formats [{codec: h264, width: 1920, height: 1080, frameRate: 60}]
                        // each H.264 decoder is checked for that size and rate; entries for other
                        // codecs are skipped, and an exception skips this decoder type without
                        // counting it.
                        if (formats != null) {
                            for (int i = 0; i < formats.length(); i++) {
                                try {
                                    JSONObject format = formats.optJSONObject(i);
                                    if (format == null || !item[0].equals(format.optString("codec"))) continue;
                                    formatSupported &= video.areSizeAndRateSupported(
                                        format.optInt("width"),
                                        format.optInt("height"),
                                        format.optDouble("frameRate")
                                    );
                                } catch (Exception ignored) { continue types; }
                            }
                        }
                        supported |= formatSupported;
                    }
                }
            }
            JSObject codec = new JSObject();
            codec.i("supported", supported);
            // smooth and powerEfficient mirror supported.
            codec.i("smooth", supported);
            codec.i("powerEfficient", supported);
            codecs.f(codec, item[0]);
        }
        response.f(codecs, "codecs");
        // A failed package lookup reports the version as unknown instead of failing the call.
        try {
            response.h("appVersion", getActivity().getPackageManager()
                .getPackageInfo(getActivity().getPackageName(), 0).versionName);
        } catch (Exception error) {
            response.h("appVersion", "unknown");
        }
        response.h("contentFit", "smart-portrait");
        response.i("frameContrast", true);
        call.resolve(response);
    }

    /**
     * Runs on the calling thread: the counter is atomic and the store is read once into a local,
     * since mediaStore can change on the main thread.
     */
    @PluginMethod
    public void cancelPrefetch(PluginCall call) {
        // Any running prefetch worker becomes obsolete.
        openingRequest.incrementAndGet();
        MediaCache store = mediaStore;
        if (store != null) store.cancelOpening();
        call.resolve();
    }

    /**
     * Accepts one to three stream URLs, validated like create after adaptiveSource; every failure
     * resolves with ready false instead of rejecting. A request with full set resolves not ready
     * at once, so only byte-limited opening prefetches reach the worker.
     */
    @PluginMethod
    public void prefetch(PluginCall call) {
        JSONArray inputUrls = call.getArray("urls", null);
        List<String> urls = new ArrayList<>();
        boolean full = call.getBoolean("full", false);
        if (full) {
            JSObject response = new JSObject();
            response.i("ready", false);
            call.resolve(response);
            return;
        }
        if (inputUrls == null || inputUrls.length() == 0 || inputUrls.length() > (full ? 10_000 : 3)) {
            JSObject response = new JSObject();
            response.i("ready", false);
            call.resolve(response);
            return;
        }
        for (int i = 0; i < inputUrls.length(); i++) {
            Uri uri = adaptiveSource(inputUrls.optString(i, ""));
            String host = uri.getHost();
            if (!"https".equals(uri.getScheme()) || host == null || !(
                host.endsWith(".cloudflarestream.com") || host.equals("videodelivery.net")
                    || ((host.equals("media.alpha.example") || host.equals("media.beta.example")) && uri.getPath().startsWith("/v1/"))
            )) {
                JSObject response = new JSObject();
                response.i("ready", false);
                call.resolve(response);
                return;
            }
            urls.add(uri.toString());
        }
        getActivity().runOnUiThread(() -> prefetchOnUi(call, urls, full));
    }

    /**
     * Needs a store for the same namespace that is not unavailable. It cancels the store's current
     * opening, takes a new request number and queues the worker, which compares that number with
     * openingRequest to know whether it is still current.
     */
    private void prefetchOnUi(PluginCall call, List<String> urls, boolean full) {
        MediaCache store = mediaStore;
        if (store == null || !store.namespace.equals(call.getString("cacheNamespace", ""))
            || store.isUnavailable(false)) {
            JSObject response = new JSObject();
            response.i("ready", false);
            call.resolve(response);
            return;
        }
        store.cancelOpening();
        long request = openingRequest.incrementAndGet();
        openingExecutor.execute(() -> prefetchInBackground(request, store, urls, full, call));
    }

    /**
     * Reads the first bytes of each URL through the store's cache data source factory, sharing one
     * byte budget across the URLs: maxBytes for a full request, otherwise 5 MiB, and never more
     * than 192 MiB. It stops when the budget is spent, openingToken changes or the store becomes
     * unavailable, then resolves with ready and the byte count.
     */
    private void prefetchInBackground(
        long request,
        MediaCache store,
        List<String> urls,
        boolean full,
        PluginCall call
    ) {
            long ready = -1;
            if (request == openingRequest.get()) {
                long maximumBytes = full
                    ? call.getData().optLong("maxBytes", 0)
                    : 5 * 1024L * 1024L;
                if (store.cacheFactory != null && !store.isUnavailable(false) && maximumBytes > 0) {
                    // openingToken is captured once; any later change ends the run at the next
                    // check.
                    long token = store.openingToken.get();
                    long limit = Math.min(maximumBytes, 192 * 1024L * 1024L);
                    long remaining = limit;
                    CacheSource openingSource = null;
                    byte[] scratch = new byte[16 * 1024];
                    try {
                        boolean aborted = false;
                        for (String url : urls) {
                            // Checked before each URL; a stop here marks the run aborted, so ready
                            // stays -1 and the page sees ready false.
                            if (token != store.openingToken.get() || store.isUnavailable(false)) {
                                aborted = true;
                                break;
                            }
                            CacheDataSourceFactory factory = store.cacheFactory;
                            DataSourceFactory upstreamFactory = factory.upstreamFactory;
                            WrappedDataSource upstream = upstreamFactory != null ? upstreamFactory.createDataSource() : null;
                            openingSource = factory.createDataSourceInternal(upstream, factory.flags);
                            // The open source is published on the store while reading and cleared
                            // only if the store still points at it, so a newer source is left in
                            // place.
                            store.openingSource = openingSource;
                            Uri uri = Uri.parse(url);
                            Assertions.checkNotNull(uri, "The uri must be set.");
                            FullDataSpec segment = new FullDataSpec(
                                uri,
                                0,
                                1,
                                null,
                                Collections.EMPTY_MAP,
                                0,
                                -1,
                                null,
                                0
                            );
                            openingSource.open(segment);
                            // Reads at most 16 KiB per call and never past the remaining budget.
                            // With 5 MiB and a first URL ending after 2 MiB, the second URL may
                            // read up to 3 MiB, and reaching 0 stops the whole batch.
                            while (remaining > 0 && token == store.openingToken.get()) {
                                int read = openingSource.read(
                                    scratch,
                                    0,
                                    (int) Math.min(scratch.length, remaining)
                                );
                                if (read == -1) break;
                                remaining -= read;
                            }
                            boolean stop = token != store.openingToken.get() || remaining <= 0;
                            openingSource.close();
                            if (store.openingSource == openingSource) store.openingSource = null;
                            openingSource = null;
                            if (stop) break;
                        }
                        // Bytes read are limit minus remaining; a token change inside the read
                        // loop still counts as finished with the bytes read so far.
                        if (!aborted) ready = limit - remaining;
                    } catch (Exception ignored) {
                    } finally {
                        // Any exception leaves ready at -1; this closes a source an exception left
                        // open and clears it from the store.
                        if (openingSource != null) {
                            try {
                                openingSource.close();
                                if (store.openingSource == openingSource) store.openingSource = null;
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            }

        // A full prefetch that finished and is still current stores a startup hint keyed by the
        // call's url; the map is emptied whenever it holds more than 32 entries.
        if (full && ready >= 0 && request == openingRequest.get()) {
            String url = call.getString("url", "");
            int width = call.getInt("cacheWidth", 0);
            int height = call.getInt("cacheHeight", 0);
            int startupBitrate = call.getInt("startupBitrate", Integer.MAX_VALUE);
            if (store.startupHints.size() > 32) store.startupHints.clear();
            store.startupHints.put(url, new int[] { width, height, startupBitrate });
        }

        JSObject response = new JSObject();
        // ready is true only when reading finished and no newer request started meanwhile; bytes
        // is never negative.
        response.i("ready", ready >= 0 && request == openingRequest.get());
        response.e(Math.max(0, ready), "bytes");
        call.resolve(response);
    }

    /**
     * Captures the arguments on the calling thread and recovers the card on the main thread.
     */
    @PluginMethod
    public void recover(PluginCall call) {
        String id = call.getString("id", null);
        String strategy = call.getString("mode", "soft");
        String replacement = call.getString("url", null);
        int generation = call.getInt("generation", 0);
        getActivity().runOnUiThread(() -> recoverOnUi(call, id, generation, strategy, replacement));
    }

    /**
     * Restarts a stalled or failed card, either by seeking near the requested time or, in replace
     * mode, by loading a new validated URL. The current frame is frozen as an overlay first, and
     * the call rejects when the card had a frame that could not be retained. The card is muted,
     * given a 1.5 s opening deadline and marked awaiting frames until new ones advance.
     */
    private void recoverOnUi(PluginCall call, String id, int generation, String strategy, String replacement) {
        if (pipId != null) {
            call.resolve();
            return;
        }
        VideoViewState entry = entries.get(id);
        if (entry == null) {
            call.resolve();
            return;
        }
        // A call from an older generation resolves without effect; equal or newer generations
        // proceed and become current.
        if (generation < entry.generation) {
            call.resolve();
            return;
        }
        long position = (long) (Math.max(0, call.getDouble("time", 0.0)) * 1000);
        entry.generation = generation;
        entry.preparingOpening = false;
        // Freezing must happen before the media changes; the check below rejects only cards that
        // showed a frame yet got no overlay.
        retainCurrentFrame(entry);
        if (entry.hasFrame && entry.retainedFrame == null) {
            call.reject("Watch frame unavailable for recovery");
            return;
        }
        entry.player.H(0);
        entry.openingDeadline = SystemClock.elapsedRealtime() + 1500;
        entry.awaitingFrames = true;
        String reason = call.getString("reason", "decoded-frame");
        // These reasons drop promotion, end the startup meter's startup phase and clear forced
        // highest bitrate while keeping other limits; recoveredAt records when.
        if (
            "network-starvation".equals(reason) ||
            "media-error".equals(reason) ||
            "decoded-frame".equals(reason)
        ) {
            entry.promoted = false;
            StartupBandwidthMeter meter = entry.startupMeter;
            if (meter != null) meter.startupActive = false;
            entry.recoveredAt = SystemClock.elapsedRealtime();
            setTracks(entry, baseTracks(entry).toBuilder().setForceHighestSupportedBitrate(false).build());
        }
        if ("replace".equals(strategy) && replacement != null) {
            Uri uri = adaptiveSource(replacement);
            String host = uri.getHost();
            boolean cloudflare = "https".equals(uri.getScheme()) && host != null
                && (host.endsWith(".cloudflarestream.com") || host.equals("videodelivery.net")
                    || ((host.equals("media.alpha.example") || host.equals("media.beta.example")) && uri.getPath().startsWith("/v1/")));
            if (!cloudflare) {
                call.reject("Invalid Watch stream");
                return;
            }
            ClippingConfigurationBuilder clipping = new ClippingConfigurationBuilder();
            List subtitles = Collections.EMPTY_LIST;
            UnmodifiableList emptyList = UnmodifiableList.EMPTY;
            LiveConfigurationBuilder live = new LiveConfigurationBuilder();
            RequestMetadata requestMetadata = RequestMetadata.EMPTY;
            double endSeconds = call.getDouble("end", 0.0);
            // The clipping end is kept only when it lies after the resume position: time 8 s with
            // end 10 s keeps it, time 12 s drops it.
            if (endSeconds > position / 1000.0) {
                ClippingConfigurationBuilder end = new ClippingConfigurationBuilder();
                long endUs = Util.msToUs((long) (1000.0 * endSeconds));
                Assertions.checkArgument(endUs == Long.MIN_VALUE || endUs >= 0L);
                end.endPositionUs = endUs;
                clipping = new ClippingConfiguration(end).buildUpon();
            }
            MediaCache store = mediaStore;
            // The old item's cache pin is released before the replacement is stored.
            if (store != null) store.unpin(entry.mediaItem);
            MediaItemLocalConfiguration local = new MediaItemLocalConfiguration(uri, null, null, subtitles, null, emptyList, C.TIME_UNSET);
            MediaItemHolder item = new MediaItemHolder("", new ClippingProperties(clipping), local, new LiveConfiguration(live), MediaMetadataHolder.EMPTY, requestMetadata);
            entry.mediaItem = item;
            entry.source = uri;
            MediaCache currentStore = mediaStore;
            ExoPlayerImpl player = entry.player;
            if (currentStore != null) {
                CachedMediaSource mediaSource = currentStore.createMediaSource(item, entry.preparationRank, position);
                player.verifyApplicationThread();
                List sources = Collections.singletonList(mediaSource);
                player.verifyApplicationThread();
                player.setMediaSourcesInternal(sources, 0, position, false);
            } else {
                UnmodifiableList items = ArrayBackedImmutableList.of(item);
                player.verifyApplicationThread();
                ArrayList sources = player.createMediaSources(items);
                player.verifyApplicationThread();
                player.setMediaSourcesInternal(sources, 0, position, false);
            }
            entry.player.w();
            entry.prepared = true;
        } else {
            // Soft recovery seeks inside the clip: the upper bound is clipEndMs when a clip end
            // exists, otherwise the value of m(). The player gets w() again only when o() returns
            // 1.
            long duration = entry.player.m();
            long limit = entry.clipEndMs > entry.clipStartMs ? entry.clipEndMs : duration;
            entry.player.A(recoverySeekTime(position, entry.player.i(), entry.clipStartMs, limit));
            if (entry.player.o() == 1) {
                entry.player.w();
                entry.prepared = true;
            }
        }
        syncVolume(entry);
        // Flow cards resume only through the handoff check; other cards resume if still marked
        // playing.
        if (entry.doopFlow) applyDoopFlowHandoff(id, entry);
        else if (entry.playing) entry.player.E(true);
        call.resolve();
    }

    /**
     * Clears replay preparation, gives the card a new 1.5 s opening deadline and seeks to time in
     * ms, clamped at 0; unknown ids and active PiP resolve without effect.
     */
    @PluginMethod
    public void seek(PluginCall call) {
        getActivity().runOnUiThread(() -> {
            if (pipId != null) {
                call.resolve();
                return;
            }
            VideoViewState entry = entries.get(call.getString("id", null));
            if (entry != null) {
                entry.preparingOpening = false;
                entry.openingDeadline = SystemClock.elapsedRealtime() + 1500;
                entry.player.A((long) (Math.max(0, call.getDouble("time", 0.0)) * 1000));
            }
            call.resolve();
        });
    }

    /**
     * Only 480 and 720 are accepted as short edges; anything else removes the cap. Each card's
     * stored base parameters are reapplied, so setTracks recomputes the cap from limits that were
     * never capped, which also lifts it when the budget is removed.
     */
    @PluginMethod
    public void setPerformanceBudget(PluginCall call) {
        getActivity().runOnUiThread(() -> {
            int shortEdge = call.getInt("shortEdge", 0);
            performanceShortEdge = shortEdge == 480 || shortEdge == 720 ? shortEdge : 0;
            performanceSpeculative = call.getInt("speculative", -1);
            for (VideoViewState entry : entries.values()) setTracks(entry, baseTracks(entry));
            if (performanceSpeculative == 0 && mediaStore != null && mediaStore.speculative) {
                mediaStore.speculative = false;
            }
            call.resolve();
        });
    }

    /**
     * Removes one card on the main thread; an unknown id resolves with nothing changed.
     */
    @PluginMethod
    public void release(PluginCall call) {
        getActivity().runOnUiThread(() -> {
            remove(call.getString("id", null));
            call.resolve();
        });
    }

    /**
     * Removes every card and releases the store with release(true); the next create builds a new
     * store.
     */
    @PluginMethod
    public void clearCache(PluginCall call) {
        getActivity().runOnUiThread(() -> {
            for (String id : entries.keySet().toArray(new String[0])) remove(id);
            if (mediaStore != null) {
                mediaStore.release(true);
                mediaStore = null;
            }
            call.resolve();
        });
    }

    /**
     * The request is kept even while paused; it reaches the window only in the foreground, and
     * handleOnResume applies it later.
     */
    @PluginMethod
    public void setScreenAwake(PluginCall call) {
        boolean enabled = Boolean.TRUE.equals(call.getBoolean("enabled", false));
        getActivity().runOnUiThread(() -> {
            watchScreenAwake = enabled;
            applyScreenAwake(enabled && foreground);
            call.resolve();
        });
    }

    /**
     * Moves a visible card of the requested item into the decor view at full size and asks the
     * activity to enter Picture in Picture, keeping an optional playlist for auto-advance. The
     * card's placement is saved first so any failure, or a later stop, restores it. It rejects
     * when PiP is unsupported, already active, missing an item id or blocked, or when no suitable
     * card exists.
     */
    @PluginMethod
    public void startPictureInPicture(PluginCall call) {
        getActivity().runOnUiThread(() -> {
            String itemId = call.getString("itemId", null);
            PlaybackBlocker pause = ((MainActivity) getActivity()).playbackBlocker;
            if (!supportsPictureInPicture() || pipId != null || itemId == null || (pause != null && pause.isBlocking())) {
                call.reject("Picture in Picture is unavailable right now.");
                return;
            }
            for (Map.Entry<String, VideoViewState> item : entries.entrySet()) {
                VideoViewState entry = item.getValue();
                // Picks a card of the requested item, whose id starts with watch:itemId:, that is
                // visible and already shows a frame; with several matches, map iteration order
                // decides.
                if (!item.getKey().startsWith("watch:" + itemId + ":") || !entry.visible || !entry.hasFrame) continue;
                pipPlaylist.clear();
                pipPosition = -1;
                pipAdvanced = false;
                JSONArray playlist = call.getArray("playlist", null);
                if (playlist != null) {
                    // At most the first 100 entries are examined; a clip needs an https URL on the
                    // accepted hosts, finite non-negative start and end, and an end of 0 or after
                    // the start.
                    for (int i = 0; i < Math.min(100, playlist.length()); i++) {
                        JSONObject clip = playlist.optJSONObject(i);
                        if (clip == null) continue;
                        Uri uri = Uri.parse(clip.optString("url", ""));
                        String host = uri.getHost();
                        double startSeconds = clip.optDouble("start", 0);
                        double endSeconds = clip.optDouble("end", 0);
                        boolean cloudflareHost = host != null
                            && (host.endsWith(".cloudflarestream.com") || host.equals("videodelivery.net")
                                || ((host.equals("media.alpha.example") || host.equals("media.beta.example")) && uri.getPath().startsWith("/v1/")));
                        if (!"https".equals(uri.getScheme()) || !cloudflareHost || !Double.isFinite(startSeconds)
                            || !Double.isFinite(endSeconds) || startSeconds < 0 || endSeconds < 0
                            || (endSeconds != 0 && endSeconds <= startSeconds)) continue;
                        // The clip whose itemId and clipIndex rebuild this card's key sets the
                        // starting position; a later duplicate wins.
                        if (item.getKey().equals("watch:" + clip.optString("itemId") + ":" + clip.optInt("clipIndex", 0))) pipPosition = pipPlaylist.size();
                        pipPlaylist.add(clip);
                    }
                }
                // Without a matching clip the playlist is dropped, so the card keeps its current
                // media and advancePictureInPicture returns false.
                if (pipPosition < 0) {
                    pipPlaylist.clear();
                    pipPosition = 0;
                }
                // PiP volume defaults to the card's own volume and is clamped to 0..1.
                pipVolume = (float) Math.max(0, Math.min(1, call.getDouble("volume", Double.valueOf(entry.volume))));
                updateCaptionBlur(entry, false, 0, 0, 1);
                pipId = item.getKey();
                entry.inPictureInPicture = true;
                entry.player.F(0);
                // Everything needed to restore the card is saved before it leaves its parent; the
                // texture params are copied because the texture gets new MATCH_PARENT params
                // below.
                pipParent = (ViewGroup) entry.container.getParent();
                pipIndex = pipParent.indexOfChild(entry.container);
                pipLayout = entry.container.getLayoutParams();
                pipTextureLayout = new FrameLayout.LayoutParams((FrameLayout.LayoutParams) entry.texture.getLayoutParams());
                pipX = entry.container.getX();
                pipY = entry.container.getY();
                Rect source = new Rect();
                // The on-screen rectangle before the move becomes the PiP source rect hint.
                entry.container.getGlobalVisibleRect(source);
                pipClipBounds = entry.container.getClipBounds();
                // Clip bounds are removed so the full picture shows in the PiP window.
                entry.container.setClipBounds(null);
                entry.playing = true;
                entry.player.E(true);
                pipParent.removeView(entry.container);
                ((ViewGroup) getActivity().getWindow().getDecorView()).addView(
                    entry.container,
                    new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                );
                entry.container.setX(0);
                entry.container.setY(0);
                entry.container.setAlpha(1);
                entry.texture.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ));
                // A false result from enterPictureInPictureMode is turned into an exception so
                // both failures share one restore path.
                try {
                    PictureInPictureParams params = pipParams(entry).setSourceRectHint(source).build();
                    if (!getActivity().enterPictureInPictureMode(params)) {
                        throw new IllegalStateException("PiP disabled");
                    }
                    JSObject response = new JSObject();
                    response.h("id", pipId);
                    response.i("active", true);
                    notifyListeners("pictureInPicture", response);
                    call.resolve();
                } catch (RuntimeException error) {
                    // Restore the card to its original place before reporting.
                    finishPictureInPicture();
                    call.reject("Allow Picture in Picture for Sample App in Android settings, then try again.");
                }
                return;
            }
            call.reject("Start the video, then try Picture in Picture again.");
        });
    }

    @PluginMethod
    public void stopPictureInPicture(PluginCall call) {
        getActivity().runOnUiThread(() -> {
            // Only when the activity is in PiP mode is it brought back with REORDER_TO_FRONT; the
            // card is restored either way.
            if (pipId != null && getActivity().isInPictureInPictureMode()) {
                getActivity().startActivity(
                    new Intent(getActivity(), MainActivity.class).addFlags(
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    )
                );
            }
            finishPictureInPicture();
            call.resolve();
        });
    }

    /**
     * Samples the visible picture as a 24 x 40 grid of relative luminance values from 0 to 255.
     * The texture is read as a 48 x 80 bitmap; each cell center in view pixels is mapped back
     * through the inverse of the card's scale transform, and cells that land outside the texture,
     * such as letterbox bars, get the backdrop color rgb(16, 17, 19). Any missing precondition or
     * runtime error resolves without data.
     */
    @PluginMethod
    public void sampleContrast(PluginCall call) {
        getActivity().runOnUiThread(() -> {
            VideoViewState entry = entries.get(call.getString("id", null));
            if (entry == null || !entry.visible || !entry.hasFrame || !entry.texture.isAvailable()) {
                call.resolve();
                return;
            }
            Bitmap bitmap = null;
            try {
                bitmap = entry.texture.getBitmap(48, 80);
                if (bitmap == null) {
                    call.resolve();
                    return;
                }
                Matrix sampled = new Matrix();
                // A non-invertible transform, such as a zero scale, cannot map points back, so
                // nothing is sampled.
                if (!entry.transform.invert(sampled)) {
                    call.resolve();
                    return;
                }
                float width = entry.texture.getWidth();
                float height = entry.texture.getHeight();
                if (width <= 0 || height <= 0) {
                    call.resolve();
                    return;
                }
                JSONArray luminance = new JSONArray();
                for (int row = 0; row < 40; row++) {
                    for (int column = 0; column < 24; column++) {
                        float[] point = {
                            ((float) column + 0.5f) * width / 24f,
                            ((float) row + 0.5f) * height / 40f,
                        };
                        // With a 1080 x 1920 texture and vertical scale 0.5, the top cell center
                        // (22.5, 24) maps to y = 960 + (24 - 960) x 2 = -912, outside the texture,
                        // so it gets the backdrop color.
                        sampled.mapPoints(point);
                        int color = Color.rgb(16, 17, 19);
                        if (point[0] >= 0 && point[0] < width && point[1] >= 0 && point[1] < height) {
                            color = bitmap.getPixel(
                                Math.min(bitmap.getWidth() - 1, (int) (point[0] / width * bitmap.getWidth())),
                                Math.min(bitmap.getHeight() - 1, (int) (point[1] / height * bitmap.getHeight()))
                            );
                        }
                        // 0.2126, 0.7152 and 0.0722 are the Rec. 709 / sRGB relative luminance
                        // weights, applied to linearized channels.
                        double linear = 0.2126 * contrastChannel(Color.red(color))
                            + 0.7152 * contrastChannel(Color.green(color))
                            + 0.0722 * contrastChannel(Color.blue(color));
                        // A mid-grey 128 in all channels gives about 0.216 and is stored as 55.
                        luminance.put((int) Math.round(linear * 255));
                    }
                }
                JSObject response = new JSObject();
                response.d(24, "columns");
                response.d(40, "rows");
                response.f(luminance, "luminance");
                call.resolve(response);
            } catch (RuntimeException error) {
                call.resolve();
            } finally {
                // The sample bitmap is recycled on every path once it exists.
                if (bitmap != null) bitmap.recycle();
            }
        });
    }

    /**
     * Freezes the current picture as an ImageView overlay above the texture; it does nothing when
     * an overlay already exists or the texture has no surface. observePresentedFrame removes the
     * overlay once the texture timestamp moves off the recorded one, and syncVolume keeps the card
     * muted while it remains.
     */
    private void retainCurrentFrame(VideoViewState entry) {
        if (entry.retainedFrame != null || !entry.texture.isAvailable()) return;
        Bitmap bitmap = entry.texture.getBitmap();
        if (bitmap == null) return;
        ImageView frame = new ImageView(getContext());
        frame.setImageBitmap(bitmap);
        frame.setScaleType(ImageView.ScaleType.MATRIX);
        // The overlay copies the texture's layout params and is added after it, so it draws on
        // top.
        entry.container.addView(frame, new FrameLayout.LayoutParams(
            (FrameLayout.LayoutParams) entry.texture.getLayoutParams()
        ));
        entry.retainedFrame = frame;
        entry.retainedBitmap = bitmap;
        // Remember which frame the retained bitmap shows.
        entry.retainedTimestamp = entry.texture.getSurfaceTexture().getTimestamp();
        // fitVideo aligns the overlay with the current transform at once.
        fitVideo(entry);
    }

    /**
     * From Android 12, blurs the container below a caption line with a soft ramp as a render
     * effect; earlier versions return immediately. captionBlurTop and captionBlurRamp cache the
     * applied effect, NaN meaning none, so unchanged frames skip rebuilding it.
     */
    private static void updateCaptionBlur(
        VideoViewState entry,
        boolean enabled,
        float top,
        float ramp,
        float density
    ) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return;
        if (!enabled) {
            if (!Float.isNaN(entry.captionBlurTop)) entry.container.setRenderEffect(null);
            entry.captionBlurTop = Float.NaN;
            entry.captionBlurRamp = Float.NaN;
            return;
        }
        // Identical top and ramp mean the effect already on the container is current.
        if (entry.captionBlurTop == top && entry.captionBlurRamp == ramp) return;
        entry.captionBlurTop = top;
        entry.captionBlurRamp = ramp;
        // Keep the sharp content above the ramp and blend in a blurred copy
        // below it.
        RenderEffect erase = RenderEffect.createShaderEffect(new LinearGradient(
            0, top, 0, top + Math.max(1, ramp),
            new int[] { 0x00FFFFFF, 0x14FFFFFF, 0x4DFFFFFF, 0xB3FFFFFF, 0xFFFFFFFF },
            new float[] { 0, 0.1875f, 0.4375f, 0.75f, 1 },
            Shader.TileMode.CLAMP
        ));
        // The gradient's alpha rises from 0 at top to full at top + ramp and CLAMP extends both
        // ends, so DST_OUT keeps the sharp layer above the ramp, DST_IN keeps the blur below, and
        // PLUS sums them. At density 3 with top 600 and ramp 96: sharp above y 600, blended until
        // y 696, blurred below with a 9 px radius.
        RenderEffect clearTransparency = RenderEffect.createBlendModeEffect(
            RenderEffect.createOffsetEffect(0, 0),
            erase,
            BlendMode.DST_OUT
        );
        float normalRadius = density * 3f;
        RenderEffect noteOnly = RenderEffect.createBlendModeEffect(
            RenderEffect.createBlurEffect(normalRadius, normalRadius, Shader.TileMode.CLAMP),
            erase,
            BlendMode.DST_IN
        );
        entry.container.setRenderEffect(RenderEffect.createBlendModeEffect(
            clearTransparency,
            noteOnly,
            BlendMode.PLUS
        ));
    }

    /**
     * carried is the page's permission; the result is true only while foreground, not blocked,
     * visible, with n() true and the card playing or already continuing.
     */
    private boolean canContinueSwipePlayback(VideoViewState entry, boolean carried) {
        PlaybackBlocker pause = ((MainActivity) getActivity()).playbackBlocker;
        return carried && foreground && (pause == null || !pause.isBlocking())
            && entry.visible && entry.player.n() && (entry.playing || entry.continuing);
    }

    /**
     * Tears a card down in a fixed order: PiP restore first, so the container is back in its
     * parent, then ownership and flow target, then x() on the player, cache unpin and view
     * removal. When the map empties, the progress task stops and the background restore is
     * scheduled after 350 ms.
     */
    private void remove(String id) {
        if (id != null && id.equals(pipId)) finishPictureInPicture();
        if (surfaceOwner.owns(id)) {
            surfaceOwner.ownerId = null;
        }
        if (id != null && id.equals(doopFlowTargetId)) doopFlowTargetId = null;
        VideoViewState entry = entries.remove(id);
        if (entry != null) {
            entry.player.x();
            MediaCache store = mediaStore;
            if (store != null) store.unpin(entry.mediaItem);
            ((ViewGroup) entry.container.getParent()).removeView(entry.container);
            if (entries.isEmpty()) {
                hasSurfaces = false;
                handler.removeCallbacks(progress);
                handler.removeCallbacks(backgroundRestore);
                handler.postDelayed(backgroundRestore, 350);
            }
        }
    }

    /**
     * Returns the last parameters given to setTracks, before any budget cap, or the selector's
     * current parameters for a card that never had any; callers build on this so caps do not pile
     * up.
     */
    private TrackSelectorParameters baseTracks(VideoViewState entry) {
        if (entry.tracks != null) return entry.tracks;
        ExoPlayerImpl player = entry.player;
        player.verifyApplicationThread();
        return player.trackSelector.getParameters();
    }

    /**
     * Stores value uncapped, then under a budget caps the video size to the budget's short edge
     * using the card's aspect ratio, else the startup size ratio, else 9:16, and turns forced
     * highest bitrate off. With budget 720 and ratio 0.5625, width is min(current, 720) and height
     * min(current, ceil(720 / 0.5625) = 1280).
     */
    private void setTracks(VideoViewState entry, TrackSelectorParameters value) {
        entry.tracks = value;
        if (performanceShortEdge > 0) {
            float ratio = entry.aspectRatio > 0 ? entry.aspectRatio
                : entry.startupWidth < Integer.MAX_VALUE && entry.startupHeight
                    < Integer.MAX_VALUE && entry.startupHeight > 0
                    ? (float) entry.startupWidth / entry.startupHeight
                    : 9f / 16f;
            value = value.toBuilder().setMaxVideoSize(
                Math.min(
                    value.maxVideoWidth,
                    (int) Math.ceil(performanceShortEdge * Math.max(1, ratio))
                ),
                Math.min(
                    value.maxVideoHeight,
                    (int) Math.ceil(performanceShortEdge / Math.min(1, ratio))
                )
            ).setForceHighestSupportedBitrate(false).build();
        }
        ExoPlayerImpl player = entry.player;
        player.verifyApplicationThread();
        PlayerTrackSelector selector = player.trackSelector;
        player.verifyApplicationThread();
        BaseTrackSelectionParameters previous = selector.getParameters();
        // The selector is updated only when the parameters differ, and the n event fires only when
        // they changed from the previous ones.
        if (!value.equals(selector.getParameters())) selector.setParameters(value);
        if (!previous.equals(value)) player.n.e(
            19,
            new PlayerListenerEvent(15, value)
        );
    }

    private void syncVolume(VideoViewState entry) {
        // Cards are audible only in Picture in Picture or while visible,
        // exposed, playing and showing live frames.
        float volume;
        if (!entry.inPictureInPicture) {
            volume = 0f;
            if (entry.visible
                && entry.container.getAlpha() > 0
                && entry.texture.getAlpha() > 0
                && entry.exposed
                && entry.playing
                && !entry.awaitingFrames
                && entry.retainedFrame == null) {
                volume = entry.volume;
            }
        } else {
            volume = entry.volume;
        }
        // H runs only when the computed volume differs from player.volume.
        ExoPlayerImpl player = entry.player;
        player.verifyApplicationThread();
        if (player.volume != volume) entry.player.H(volume);
    }

    /**
     * Leaving PiP restores the card; entering it refits the picture.
     */
    public void pictureInPictureChanged(boolean active) {
        if (!active) finishPictureInPicture();
        else refreshPictureInPicture();
    }

    /**
     * E(false) goes to every card, the PiP card included.
     */
    public void pictureInPictureStopped() {
        for (VideoViewState entry : entries.values()) entry.player.E(false);
    }

    /**
     * PiP needs Android 8.0 (O) and the device feature.
     */
    private boolean supportsPictureInPicture() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            && getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }

    /**
     * sRGB linearization of an 8-bit channel: up to 10 the linear segment, value / (255 x 12.92),
     * above that the 2.4 power curve; 128 gives about 0.216.
     */
    private static double contrastChannel(int value) {
        if (value <= 10) return value / 3294.6;
        return Math.pow((value / 255.0 + 0.055) / 1.055, 2.4);
    }

    private void refreshOpeningPriority() {
    }

    /**
     * Brings the PiP card's container to the front of its parent and refits the picture to the
     * texture's current size.
     */
    public void refreshPictureInPicture() {
        VideoViewState entry = entries.get(pipId);
        if (entry != null) {
            entry.container.bringToFront();
            fitVideo(entry);
        }
    }

    /**
     * Scales the texture view around its center so the stream's aspectRatio shows undistorted,
     * since a TextureView stretches its content to its bounds. By default the picture fits with
     * bars; a portrait stream close to the view's shape fills and crops instead. A 1080 x 1920
     * view at density 3 with aspect 0.53 has slack 62.4 and 0, so it fills with scales 1 and
     * 1.061; aspect 1.78 fits with scales 1 and 0.316.
     */
    private void fitVideo(VideoViewState entry) {
        float width = entry.texture.getWidth();
        float height = entry.texture.getHeight();
        if (width <= 0 || height <= 0 || entry.aspectRatio <= 0) return;
        float view = width / height;
        float density = getContext().getResources().getDisplayMetrics().density;
        float horizontalSlack = Math.max(0, width - entry.aspectRatio * height);
        float verticalSlack = Math.max(0, height - width / entry.aspectRatio);
        // Fit by default; fill the card only for portrait sources that would
        // leave narrow bars.
        boolean fill = !entry.inPictureInPicture && entry.aspectRatio < 1
            && horizontalSlack <= 50 * density
            && horizontalSlack * 2 / width <= 0.18
            && verticalSlack * 2 / height <= 0.2;
        float horizontalScale = fill
            ? Math.max(1, entry.aspectRatio / view)
            : Math.min(1, entry.aspectRatio / view);
        float verticalScale = fill
            ? Math.max(1, view / entry.aspectRatio)
            : Math.min(1, view / entry.aspectRatio);
        Matrix matrix = entry.transform;
        matrix.setScale(horizontalScale, verticalScale, width / 2, height / 2);
        entry.texture.setPivotX(width / 2);
        entry.texture.setPivotY(height / 2);
        entry.texture.setScaleX(horizontalScale);
        entry.texture.setScaleY(verticalScale);
        // Keep the retained bitmap aligned with the video transform.
        if (entry.retainedFrame != null && entry.retainedBitmap != null) {
            // The bitmap is first scaled to the view size, then given the same center scale as the
            // texture, so overlay and video line up.
            Matrix keyframe = new Matrix();
            keyframe.setScale(width / entry.retainedBitmap.getWidth(), height / entry.retainedBitmap.getHeight());
            keyframe.postConcat(matrix);
            entry.retainedFrame.setImageMatrix(keyframe);
        }
    }

    /**
     * Starts the one-time reveal of a card's first frame once it has a frame, a known aspect ratio
     * and a settled, non-empty texture layout. exposing stops a second listener being added while
     * one is pending; PlayerLayoutListener gets the size and ratio seen now, and invalidating the
     * root view schedules a draw so the pre-draw callback runs.
     */
    private void exposeFirstFrame(String id, VideoViewState entry) {
        if (entries.get(id) != entry || !entry.hasFrame || entry.aspectRatio <= 0 || entry.exposed
            || !entry.texture.isLaidOut() || entry.texture.isLayoutRequested()
            || entry.texture.getWidth() <= 0 || entry.texture.getHeight() <= 0 || entry.exposing) return;
        fitVideo(entry);
        int width = entry.texture.getWidth();
        int height = entry.texture.getHeight();
        float ratio = entry.aspectRatio;
        entry.exposing = true;
        entry.texture.getViewTreeObserver().addOnPreDrawListener(
            new PlayerLayoutListener(this, entry, id, width, height, ratio)
        );
        entry.container.getRootView().invalidate();
    }

    /**
     * Tracks texture frame timestamps to decide when a card shows live frames: two successive
     * advancing timestamps clear awaitingFrames. Timestamps 100, 200 and 300 give counts 1 and 2,
     * then live; a drop to 150 sets awaitingFrames and resets the count, and a repeated timestamp
     * returns early with nothing changed.
     */
    private void observePresentedFrame(VideoViewState entry, long now) {
        SurfaceTexture surfaceTexture = entry.texture.getSurfaceTexture();
        if (surfaceTexture == null) return;
        long timestamp = surfaceTexture.getTimestamp();
        if (timestamp <= 0 || timestamp == entry.lastFrameTimestamp) return;
        // A timestamp moving backwards means playback restarted; wait for
        // two advancing frames before treating it as live again.
        if (timestamp < entry.lastFrameTimestamp) entry.awaitingFrames = true;
        entry.advancingFrames = timestamp > entry.lastFrameTimestamp ? Math.min(2, entry.advancingFrames + 1) : 0;
        entry.lastFrameTimestamp = timestamp;
        entry.lastFrameAt = now;
        if (entry.advancingFrames >= 2) entry.awaitingFrames = false;
        // Any timestamp different from the one recorded with the overlay removes the retained
        // frame, after which syncVolume may unmute the card.
        ImageView retained = entry.retainedFrame;
        if (retained != null && timestamp != entry.retainedTimestamp) {
            entry.container.removeView(retained);
            entry.retainedFrame = null;
            entry.retainedBitmap = null;
        }
        syncVolume(entry);
    }

    /**
     * Aspect 0.5625 becomes 563/1000, and aspect 0.3 is raised to the minimum, giving 418/1000; no
     * custom actions are offered.
     */
    private PictureInPictureParams.Builder pipParams(VideoViewState entry) {
        // Android accepts aspect ratios between 1:2.39 and 2.39:1.
        float ratio = Math.max(0.41841003f, Math.min(2.39f, entry.aspectRatio));
        return new PictureInPictureParams.Builder()
            .setAspectRatio(new Rational(Math.round(ratio * 1000), 1000))
            .setActions(Collections.emptyList());
    }

    /**
     * Clamps the requested position into [clipStart, clipEnd - 1], or upward from clipStart
     * without a valid end, and if that equals the current position nudges it 1 ms back, or forward
     * when at the start, so the result differs from where the player is. Start 0, end 10000,
     * request 12000 and current 9999 give target 9999, so 9998 is returned; only a one-point range
     * can return the current position.
     */
    public static long recoverySeekTime(
        long requestedPosition,
        long currentPosition,
        long clipStart,
        long clipEnd
    ) {
        long seekMaximum = clipEnd > clipStart ? clipEnd - 1 : Long.MAX_VALUE;
        long target = Math.max(clipStart, Math.min(seekMaximum, requestedPosition));
        if (target != currentPosition) return target;
        if (target > clipStart) return target - 1;
        if (target < seekMaximum) return target + 1;
        return target;
    }

    /**
     * For a flow card marked for replay that is off-screen, paused, preloaded and already exposed,
     * with o() returning 4, hides the texture, resets frame and exposure state, mutes, emits
     * preparing-opening with the generation and seeks to the clip start. preparingOpening then
     * blocks handoff until seek or recover clears it.
     */
    private void prepareReplayOpening(String id, VideoViewState entry) {
        PlaybackBlocker pause = ((MainActivity) getActivity()).playbackBlocker;
        boolean eligible = entry.doopFlow
            && entry.prepareReplay
            && !entry.playing
            && !entry.visible
            && entry.preload
            && foreground
            && !entry.preparingOpening
            && entry.hasFrame
            && entry.exposed
            && pipId == null
            && !entry.suspended
            && (pause == null || !pause.isBlocking())
            && entry.player.o() == 4;
        if (!eligible) return;

        entry.preparingOpening = true;
        entry.hasFrame = false;
        entry.exposed = false;
        entry.loadControl.presentationCaptured = false;
        entry.loadControl.warmStart = false;
        entry.texture.setAlpha(0);
        entry.player.E(false);
        entry.player.H(0);
        JSObject event = new JSObject();
        event.d(entry.generation, "generation");
        emit(id, "preparing-opening", event);
        entry.openingDeadline = SystemClock.elapsedRealtime() + 1_500;
        // Rewind the ended player to the clip start.
        entry.player.A(entry.clipStartMs);
    }

    /**
     * Starts checking that a newer frame gets presented for an observation token. && binds tighter
     * than ||, so a repeated token is skipped only when already captured or its request completed,
     * and a null or empty token is always skipped. The request records the time and the surface
     * timestamp, Long.MIN_VALUE without a surface, and PresentedFrameCheck runs on the next
     * animation frame with the generation seen now.
     */
    private void observeSelectionPresentation(String id, VideoViewState entry, String token) {
        String previous = entry.observationId;
        boolean captured = entry.loadControl.presentationCaptured;
        PresentationRequest pending = entry.presentationRequest;
        if (
            token == null
            || token.isEmpty()
            || token.equals(previous)
            && (captured || pending != null && pending.completed)
        ) return;

        entry.observationId = token;

        // Record the current frame so that only a newer one counts as presented.
        SurfaceTexture surface = entry.texture.getSurfaceTexture();
        PresentationRequest request = new PresentationRequest(
            SystemClock.elapsedRealtime(),
            surface == null ? Long.MIN_VALUE : surface.getTimestamp()
        );
        entry.presentationRequest = request;
        int generation = entry.generation;
        entry.texture.postOnAnimation(
            new PresentedFrameCheck(this, id, entry, request, generation, token)
        );
    }

    /**
     * Restores the PiP card to its saved parent, index, position, clip bounds and texture layout,
     * then tells the page which item and clip are showing, whether it advanced, and the current
     * time. pipId is cleared first, so later calls return at once. Without a playlist the clip
     * index is parsed from the id after its last colon: watch:abc:2 gives 2.
     */
    private void finishPictureInPicture() {
        String id = pipId;
        if (id == null) return;
        pipId = null;
        String itemId = pipPlaylist.isEmpty() ? "" : pipPlaylist.get(pipPosition).optString("itemId");
        boolean advanced = pipAdvanced;
        int clipIndex = pipPlaylist.isEmpty()
            ? Integer.parseInt(id.substring(id.lastIndexOf(":") + 1))
            : pipPlaylist.get(pipPosition).optInt("clipIndex", 0);
        pipPlaylist.clear();
        pipAdvanced = false;
        VideoViewState entry = entries.get(id);
        if (entry != null && pipParent != null) {
            entry.inPictureInPicture = false;
            // An advanced card is paused and marked not playing because its media was swapped;
            // otherwise playing follows n().
            entry.playing = !advanced && entry.player.n();
            if (advanced) entry.player.E(false);
            ((ViewGroup) entry.container.getParent()).removeView(entry.container);
            // The saved index is clamped to the parent's current child count before reinsertion.
            pipParent.addView(entry.container, Math.min(pipIndex, pipParent.getChildCount()), pipLayout);
            entry.container.setX(pipX);
            entry.container.setY(pipY);
            entry.container.setClipBounds(pipClipBounds);
            entry.texture.setLayoutParams(pipTextureLayout);
            // The refit is posted so it runs after the restored layout params take effect.
            entry.texture.post(() -> fitVideo(entry));
        }
        pipParent = null;
        JSObject response = new JSObject();
        response.h("id", id);
        response.i("active", false);
        response.h("itemId", itemId);
        response.i("advanced", advanced);
        response.d(clipIndex, "clipIndex");
        if (entry != null) {
            response.g("currentTime", entry.player.i() / 1000.0);
        }
        notifyListeners("pictureInPicture", response);
    }

    private void recordDiagnostic(String id, String type, VideoViewState entry, PlaybackException error, Player.PositionInfo position) {}

    private void emit(String id, String type) {
        emit(id, type, new JSObject());
    }

    /**
     * Sends a playback event to the page carrying id, type and the card's generation unless the
     * detail already has one. A ready event also carries selectedRendition, the shorter video side
     * followed by p: 1080 x 1920 gives 1080p. Ids without a card send nothing.
     */
    private void emit(String id, String type, JSObject detail) {
        VideoViewState entry = entries.get(id);
        if ("ready".equals(type) && entry != null) {
            ExoPlayerImpl player = entry.player;
            player.verifyApplicationThread();
            if (player.videoFormat != null) {
                ExoPlayerImpl formatPlayer = entry.player;
                formatPlayer.verifyApplicationThread();
                int source = formatPlayer.videoFormat.width;
                ExoPlayerImpl heightPlayer = entry.player;
                heightPlayer.verifyApplicationThread();
                detail.h("selectedRendition", Math.min(source, heightPlayer.videoFormat.height) + "p");
            }
        }
        if (entry == null) return;
        recordDiagnostic(id, type, entry, null, null);
        // A generation supplied by the caller wins over the card's current one.
        if (!detail.has("generation")) detail.d(entry.generation, "generation");
        detail.h("id", id);
        detail.h("type", type);
        notifyListeners("playback", detail);
    }

    // Accessors for the watch player's helpers (listeners, probes and the progress task in
    // unnamed), which reach the plugin's state and steps through these.

    public static Map getEntries(DoopWatchPlayerPlugin plugin) {
        // Returns the live map itself; changes through it act on the plugin's cards.
        return plugin.entries;
    }

    public static MediaCache getMediaStore(DoopWatchPlayerPlugin plugin) {
        // Null before the first create and after clearCache or destruction.
        return plugin.mediaStore;
    }

    public static SeededBandwidthMeter getBandwidthMeter(DoopWatchPlayerPlugin plugin) {
        // Null until the first card is created.
        return plugin.bandwidthMeter;
    }

    public static Handler getHandler(DoopWatchPlayerPlugin plugin) {
        return plugin.handler;
    }

    public static SurfaceOwner getSurfaceOwner(DoopWatchPlayerPlugin plugin) {
        return plugin.surfaceOwner;
    }

    public static String getPipId(DoopWatchPlayerPlugin plugin) {
        return plugin.pipId;
    }

    public static int getPerformanceShortEdge(DoopWatchPlayerPlugin plugin) {
        return plugin.performanceShortEdge;
    }

    public static void emitEvent(DoopWatchPlayerPlugin plugin, String id, String type) {
        plugin.emit(id, type);
    }

    /** Emits with the detail of a helper (a plain JSON object) copied into the event. */
    public static void emitEventWith(DoopWatchPlayerPlugin plugin, String id, String type, JSONObject data) {
        // Values are copied key by key with opt; emit then adds id and type, and generation unless
        // the helper supplied one.
        JSObject detail = new JSObject();
        for (java.util.Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            detail.put(key, data.opt(key));
        }
        plugin.emit(id, type, detail);
    }

    public static void observeSelectionFor(DoopWatchPlayerPlugin plugin, String id, VideoViewState entry, String token) {
        plugin.observeSelectionPresentation(id, entry, token);
    }

    public static void observePresentedFrameFor(DoopWatchPlayerPlugin plugin, VideoViewState entry, long now) {
        plugin.observePresentedFrame(entry, now);
    }

    /** A frame was presented and frames advance again, so the card may become audible. */
    public static void markFramePresented(DoopWatchPlayerPlugin plugin, VideoViewState entry) {
        plugin.syncVolume(entry);
    }

    /** The card's playing state changed; its volume follows. */
    public static void syncPlayback(DoopWatchPlayerPlugin plugin, VideoViewState entry) {
        plugin.syncVolume(entry);
    }

    /**
     * Called on every progress tick while a playing card shows no advancing frames: the card
     * stays muted until frames advance, and a player that fell back to idle is prepared again.
     */
    public static void recoverStalledPlayer(DoopWatchPlayerPlugin plugin, VideoViewState entry) {
        if (entry.player.o() == 1) {
            entry.player.w();
            entry.prepared = true;
        }
        plugin.syncVolume(entry);
    }

    public static TrackSelectorParameters baseTracksFor(DoopWatchPlayerPlugin plugin, VideoViewState entry) {
        return plugin.baseTracks(entry);
    }

    public static void setTracksFor(DoopWatchPlayerPlugin plugin, VideoViewState entry, TrackSelectorParameters value) {
        plugin.setTracks(entry, value);
    }

    public static void setTracksFor(DoopWatchPlayerPlugin plugin, VideoViewState entry, androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters value) {
        // Wraps plain Media3 parameters in TrackSelectorParameters before the normal setTracks
        // path, so budget caps apply as well.
        plugin.setTracks(entry, new TrackSelectorParameters(value));
    }

    public static void fitVideoFor(DoopWatchPlayerPlugin plugin, VideoViewState entry) {
        plugin.fitVideo(entry);
    }

    public static PictureInPictureParams.Builder pipParamsFor(DoopWatchPlayerPlugin plugin, VideoViewState entry) {
        return plugin.pipParams(entry);
    }

    public static void exposeFirstFrameFor(VideoViewState entry, String id, DoopWatchPlayerPlugin plugin) {
        plugin.exposeFirstFrame(id, entry);
    }

    public static void applyFlowHandoffFor(VideoViewState entry, String id, DoopWatchPlayerPlugin plugin) {
        plugin.applyDoopFlowHandoff(id, entry);
    }

    public static boolean advancePictureInPictureFor(VideoViewState entry, String id, DoopWatchPlayerPlugin plugin) {
        return plugin.advancePictureInPicture(id, entry);
    }

    public static void recordDiagnosticFor(DoopWatchPlayerPlugin plugin, String id, String type, VideoViewState entry, PlaybackException error, Player.PositionInfo position) {
        plugin.recordDiagnostic(id, type, entry, error, position);
    }

    public static void refreshOpeningPriorityFor(DoopWatchPlayerPlugin plugin) {
        plugin.refreshOpeningPriority();
    }

    public static void applyFrameFor(DoopWatchPlayerPlugin plugin, String id, VideoViewState entry, Consumer<JSObject> callback, boolean fit) {
        // Runs completeFrame for an entry whose layout has settled, the step applyFrame defers.
        plugin.completeFrame(id, entry, callback, fit);
    }

    public static void finishPictureInPictureFor(DoopWatchPlayerPlugin plugin, VideoViewState entry) {
        plugin.finishPictureInPicture();
    }

    /** Creates a card for an already checked stream URL (create's UI-thread step). */
    public static void runCreate(DoopWatchPlayerPlugin plugin, PluginCall call, String json, String cookie, Uri uri) {
        // Skips create's URL and id checks: the caller must pass a URI already accepted, and the
        // id is read from the call.
        plugin.getActivity().runOnUiThread(() -> plugin.createOnUi(call, call.getString("id", null), uri.getHost(), uri));
    }

    /** Applies a batch of frames and resolves with their results in input order (frameBatch's step). */
    public static void handlePlayerItems(DoopWatchPlayerPlugin plugin, JSONObject[] frameDetails, PluginCall call) {
        // Performs frameBatch's main-thread step without posting, so it must be called on the main
        // thread; results keep input order and the call resolves once every frame has answered.
        JSONArray results = new JSONArray();
        if (frameDetails.length == 0) {
            JSObject detail = new JSObject();
            detail.f(results, "results");
            call.resolve(detail);
            return;
        }
        int[] remaining = {frameDetails.length};
        for (int i = 0; i < frameDetails.length; i++) {
            final int index = i;
            plugin.applyFrame(frameDetails[i], result -> {
                try {
                    results.put(index, result);
                } catch (JSONException error) {
                    call.reject("Invalid Watch frame result", null, error);
                    return;
                }
                remaining[0]--;
                if (remaining[0] == 0) {
                    JSObject detail = new JSObject();
                    detail.f(results, "results");
                    call.resolve(detail);
                }
            });
        }
    }
}
