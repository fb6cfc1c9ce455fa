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
    public int width, height;

    public Rect bounds;

    public long lastUpdate, startTime;

    public FrameLayout container;
    public TextureView textureView;
    public ImageView thumbnailView;
    public volatile boolean stopped;

    public SessionContext session;
    public String errorMessage;
    public MediaItem mediaItem;
    public Uri uri;
    public Bitmap thumbnail;

    public long positionMs, bufferedPosition, seekTarget;

    public StreamConfig source;
    public PlayerController playerController;

    public volatile long lastTouch;

    public long startedAt;
    public long deadline;

    public String label;


    public int selectedTrack;
    public int minWidth;
    public int minHeight;
    public int rotation;

    public float scaleX;
    public float scaleY;
    public float alpha;
    public float zoom;
    public float volume;

    public int state;

    public boolean hasAudio;
    public boolean enabled;
    public boolean fullscreen;
    public boolean attached;
    public boolean ready;
    public boolean prepared;
    public boolean muted;
    public boolean paused;
    public boolean seekable;
    public boolean selected;
    public boolean buffering;
    public boolean errored;
    public boolean completed;
    public boolean looping;
    public boolean logged;
    public boolean animating;
    public boolean focused;
    public boolean dirty;

    public boolean visible;
    public boolean sizeKnown;

    public VideoListener listener;

    public final TouchTracker touchTracker;
    public final Matrix transform;

    public boolean keepAspect;
    public boolean cached;

    {
        // NaN marks these as unset. NaN equals nothing, itself included, so test with Float.isNaN.
        this.scaleX = Float.NaN;

        this.scaleY = Float.NaN;
        this.alpha = Float.NaN;

        this.touchTracker = new TouchTracker();

        this.transform = new Matrix();

        // Elapsed realtime, not wall-clock time, so clock changes do not affect it; volatile for
        // reads from other threads.
        this.lastTouch = SystemClock.elapsedRealtime();

        // Long.MIN_VALUE marks startedAt and deadline as not yet set.
        this.startedAt = Long.MIN_VALUE;
        this.state = 2;
        this.deadline = Long.MIN_VALUE;

        SystemClock.elapsedRealtime();

        // Start at Integer.MAX_VALUE so any real dimension compares smaller.
        this.minWidth = Integer.MAX_VALUE;
        this.minHeight = Integer.MAX_VALUE;
    }
}
