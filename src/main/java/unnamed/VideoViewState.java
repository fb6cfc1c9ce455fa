/*
 * Mutable state for one video view, bundling its views, player, media source, timing values,
 * playback flags, clip and layout values. The instance initializer sets non-zero starting values:
 * NaN for the caption blur fields and alpha, Long.MIN_VALUE for startedAt and deadline,
 * Integer.MAX_VALUE for the startup size, and 2 for advancingFrames. lastFrameAt starts at
 * construction time.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class VideoViewState {
    public int generation, height;

    public Rect bounds;

    public long openingDeadline, startTime;

    public FrameLayout container;
    public TextureView texture;
    public ImageView retainedFrame;
    /**
     * volatile makes a write from one thread visible to reads on other threads without locking.
     */
    public volatile boolean awaitingFrames;

    public ExoPlayerImpl player;
    public String pendingObservationId;
    public MediaItemHolder mediaItem;
    public Uri source;
    public Bitmap retainedBitmap;

    public long positionMs, recoveredAt, seekTarget;

    public TrackSelectorParameters tracks;
    public PresentationRequest presentationRequest;

    /**
     * Measured on SystemClock.elapsedRealtime, which counts milliseconds since boot, including
     * sleep; it starts at construction time.
     */
    public volatile long lastFrameAt;

    public long startedAt;
    public long deadline;

    public String observationId;


    public int selectedTrack;
    public int startupWidth;
    public int startupHeight;
    public int droppedFrames;

    public float captionBlurTop;
    public float captionBlurRamp;
    public float alpha;
    public float aspectRatio;
    public float volume;

    public int advancingFrames;

    public boolean hasAudio;
    public boolean enabled;
    public boolean promoted;
    public boolean attached;
    public boolean ready;
    public boolean prepared;
    public boolean muted;
    public boolean observePresentation;
    public boolean sharpReady;
    public boolean doopFlow;
    public boolean sharpened;
    public boolean errored;
    public boolean hasFrame;
    public boolean looping;
    public boolean continuing;
    public boolean preparingOpening;
    public boolean focused;
    public boolean dirty;

    public boolean visible;
    public boolean playing;

    public StartupBandwidthMeter startupMeter;

    public final WatchLoadControl loadControl;
    public final Matrix transform;

    public boolean keepAspect;

    // Clip and layout of the card.
    public Rect clipBounds;
    public float cornerRadius;
    public boolean clipped;
    public boolean laidOut;
    public boolean exposing;
    public boolean inPictureInPicture;
    // Source, clip and loading.
    public long clipStartMs;
    public long clipEndMs;
    public int preparationRank;
    public boolean preload;
    public boolean prepareReplay;
    public boolean sharpRepeat;
    public boolean hintApplied;
    public int baseBitrate;
    // Paused by an audio focus loss or route change until focus comes back.
    public boolean suspended;
    // SurfaceTexture timestamps of the last frame seen and of the retained still.
    public long lastFrameTimestamp;
    public long retainedTimestamp;
    public boolean exposed;

    {
        // NaN is unequal to every value, itself included, so checking for it needs Float.isNaN.
        this.captionBlurTop = Float.NaN;

        this.captionBlurRamp = Float.NaN;
        this.alpha = Float.NaN;

        // The load control and transform matrix are final, so one instance of each serves for the
        // life of this state.
        this.loadControl = new WatchLoadControl();

        this.transform = new Matrix();

        this.lastFrameAt = SystemClock.elapsedRealtime();

        // Long.MIN_VALUE is never an elapsedRealtime reading; a subtraction such as now -
        // startedAt overflows while the field still holds it.
        this.startedAt = Long.MIN_VALUE;
        this.advancingFrames = 2;
        this.deadline = Long.MIN_VALUE;

        SystemClock.elapsedRealtime();

        // With Integer.MAX_VALUE, Math.min against any real dimension returns that dimension.
        this.startupWidth = Integer.MAX_VALUE;
        this.startupHeight = Integer.MAX_VALUE;
    }
}
