/*
 * Base for a media source shared by several listeners. The first prepareSource binds the source to
 * the caller's looper and starts preparation. Later callers are enabled at once and given any
 * timeline already published. refreshSourceInfo stores a new timeline and pushes it to the
 * registered listeners. onEnabled and onDisabled fire only when the enabled set goes from empty to
 * non-empty or back. Once the last listener is released, all state is cleared and
 * releaseSourceInternal runs.
 */
package unnamed;

import android.os.Looper;

import androidx.media3.common.MediaItem;
import androidx.media3.common.util.Assertions;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.upstream.Allocator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class MediaSourceBase {
  /**
   * Listeners that prepared and have not released; when this list becomes empty, the source is
   * fully released.
   */
  public final ArrayList sourceListeners = new ArrayList(1);
  /**
   * A set, so enabling the same listener twice counts once.
   */
  public final HashSet enabledListeners = new HashSet(1);
  public final SourceEventDispatcher mediaEventDispatcher = new SourceEventDispatcher(new CopyOnWriteArrayList(), 0, null);
  public final SourceEventDispatcher drmEventDispatcher = new SourceEventDispatcher(new CopyOnWriteArrayList(), 0, null);
  /**
   * Null until the first prepareSource and reset to null on full release, so a later prepare may
   * bind a new thread.
   */
  public Looper looper;
  public Timeline timeline;
  public PlayerId playerId;

  public abstract MediaItem getMediaItem();

  public abstract void maybeThrowSourceInfoRefreshError();

  public abstract MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs);

  public abstract void prepareSourceInternal(ConnectionListener mediaTransferListener);

  public abstract void releasePeriod(MediaPeriod mediaPeriod);

  public abstract void releaseSourceInternal();

  public abstract void setMediaItem(MediaItem mediaItem);

  public Timeline getInitialTimeline() {
    return null;
  }

  public boolean isSingleWindow() {
    return true;
  }

  public final void enable(MediaSourceListener mediaSourceListener) {
    // Enabling before any prepareSource throws NullPointerException.
    Objects.requireNonNull(this.looper);
    HashSet set = this.enabledListeners;
    boolean wasEmpty = set.isEmpty();
    set.add(mediaSourceListener);
    if (wasEmpty) {
      onEnabled();
    }
  }

  public final void disable(MediaSourceListener mediaSourceListener) {
    HashSet set = this.enabledListeners;
    boolean wasEmpty = set.isEmpty();
    set.remove(mediaSourceListener);
    // With {A}, disable(A) fires onDisabled; removing an absent listener or disabling on an empty
    // set fires nothing.
    if (!wasEmpty && set.isEmpty()) {
      onDisabled();
    }
  }

  public void onEnabled() {
  }

  public void onDisabled() {
  }

  public final void prepareSource(
      MediaSourceListener mediaSourceListener,
      ConnectionListener mediaTransferListener,
      PlayerId playerId) {
    Looper looperMyLooper = Looper.myLooper();
    Looper looper = this.looper;
    // A source may only be prepared from a single thread.
    Assertions.checkArgument(looper == null || looper == looperMyLooper);
    this.playerId = playerId;
    Timeline timeline = this.timeline;
    this.sourceListeners.add(mediaSourceListener);
    if (this.looper == null) {
      this.looper = looperMyLooper;
      // The first listener is added directly rather than through enable, so onEnabled is not
      // called for it.
      this.enabledListeners.add(mediaSourceListener);
      prepareSourceInternal(mediaTransferListener);
    } else if (timeline != null) {
      enable(mediaSourceListener);
      mediaSourceListener.onSourceInfoRefreshed(this, timeline);
    }
  }

  public final void refreshSourceInfo(Timeline timeline) {
    this.timeline = timeline;
    ArrayList arrayList = this.sourceListeners;
    int size = arrayList.size();
    int i = 0;
    // Size is read once, so listeners added during these callbacks are not notified in this pass.
    while (i < size) {
      Object obj = arrayList.get(i);
      i++;
      ((MediaSourceListener) obj).onSourceInfoRefreshed(this, timeline);
    }
  }

  public final void releaseSource(MediaSourceListener mediaSourceListener) {
    ArrayList arrayList = this.sourceListeners;
    arrayList.remove(mediaSourceListener);
    if (arrayList.isEmpty()) {
      this.looper = null;
      this.timeline = null;
      this.playerId = null;
      this.enabledListeners.clear();
      releaseSourceInternal();
    } else {
      // Other listeners remain, so this one is only disabled.
      disable(mediaSourceListener);
    }
  }

  public final void removeEventListener(MediaSourceEventListener eventListener) {
    SourceEventDispatcher dispatcher = this.mediaEventDispatcher;
    CopyOnWriteArrayList<EventListenerHolder> copyOnWriteArrayList = dispatcher.listeners;
    // Removing while iterating works because the CopyOnWriteArrayList iterator walks a snapshot;
    // every holder with this exact listener is removed.
    for (EventListenerHolder holder : copyOnWriteArrayList) {
      if (holder.listener == eventListener) {
        copyOnWriteArrayList.remove(holder);
      }
    }
  }

  public final void removeDrmEventListener(DrmSessionEventListener drmEventListener) {
    CopyOnWriteArrayList<ConfigHolder> copyOnWriteArrayList = this.drmEventDispatcher.listeners;
    for (ConfigHolder holder : copyOnWriteArrayList) {
      if (holder.listener == drmEventListener) {
        copyOnWriteArrayList.remove(holder);
      }
    }
  }
}
