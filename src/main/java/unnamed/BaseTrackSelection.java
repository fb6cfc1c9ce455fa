/*
 * Base class for a selection of one or more tracks from a single TrackGroup. The constructor
 * copies the chosen formats, sorts them with CueComparator(0) and maps each sorted format back to
 * its group index, so position i in formats and in tracks refers to the same track. Subclasses
 * supply getSelectedIndex, which getSelectedFormat and getSelectedIndexInTrackGroup read. Each
 * track has a blacklist deadline measured on SystemClock.elapsedRealtime. blacklist extends a
 * deadline only while some other track stays usable.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Arrays;
import java.util.List;

public abstract class BaseTrackSelection implements TrackSelection {
    public int hashCode;
    public final TrackGroup trackGroup;
    public final int length;
    public final TrackFormat[] formats;
    public final int[] tracks;
    public final long[] blacklistUntilTimes;

    public BaseTrackSelection(int i, TrackGroup trackGroup, int[] iArr) {
        // At least one track is required, so an empty array fails here before any array is built.
        Assertions.checkArgument(iArr.length > 0);
        trackGroup.getClass();
        this.trackGroup = trackGroup;
        this.length = iArr.length;
        this.formats = new TrackFormat[this.length];
        for (int i2 = 0; i2 < iArr.length; i2++) {
            this.formats[i2] = trackGroup.formats[iArr[i2]];
        }
        Arrays.sort(this.formats, new CueComparator(0));
        this.tracks = new int[this.length];
        for (int i3 = 0; i3 < this.length; i3++) {
            // indexOf maps each sorted format back to its group position. For example, if group
            // indices {3, 1} are chosen and the format at 1 sorts first, tracks becomes {1, 3}.
            this.tracks[i3] = trackGroup.indexOf(this.formats[i3]);
        }
        // Every deadline starts at 0, so no track is blacklisted at any non-negative time.
        this.blacklistUntilTimes = new long[this.length];
    }

    @Override
    public final boolean isBlacklisted(int i, long j) {
        return this.blacklistUntilTimes[i] > j;
    }

    @Override
    public final TrackGroup getTrackGroup() {
        return this.trackGroup;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && getClass() == obj.getClass()) {
                BaseTrackSelection baseTrackSelection = (BaseTrackSelection) obj;
                // Equality depends only on the group and the sorted track indices, not on
                // blacklist deadlines or the selected index.
                if (!this.trackGroup.equals(baseTrackSelection.trackGroup) || !Arrays.equals(this.tracks, baseTrackSelection.tracks)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean z) {
    }

    @Override
    public final TrackFormat getFormat(int i) {
        return this.formats[i];
    }

    @Override
    public void enable() {
    }

    @Override
    public final int hashCode() {
        if (this.hashCode == 0) {
            // The hash is computed once and cached. A result of exactly 0 is recomputed on every
            // call.
            this.hashCode = Arrays.hashCode(this.tracks) + (System.identityHashCode(this.trackGroup) * 31);
        }
        return this.hashCode;
    }

    @Override
    public final int getIndexInTrackGroup(int i) {
        return this.tracks[i];
    }

    @Override
    public int evaluateQueueSize(long j, List list) {
        return list.size();
    }

    @Override
    public void disable() {
    }

    @Override
    public final int getSelectedIndexInTrackGroup() {
        return this.tracks[getSelectedIndex()];
    }

    @Override
    public final int length() {
        return this.tracks.length;
    }

    @Override
    public final TrackFormat getSelectedFormat() {
        return this.formats[getSelectedIndex()];
    }

    @Override
    public final boolean blacklist(int i, long j) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // If the track is already blacklisted, z starts true, the loop is skipped and only the
        // deadline can grow.
        boolean z = isBlacklisted(i, elapsedRealtime);
        // A track may only be blacklisted while another track stays selectable.
        for (int i2 = 0; i2 < this.length && !z; i2++) {
            // The loop stops at the first other track that is not blacklisted now. If it finds
            // none, z ends false and nothing changes. For example, with two tracks and track 1
            // blacklisted, blacklisting track 0 returns false.
            if (i2 != i && !isBlacklisted(i2, elapsedRealtime)) {
                z = true;
            } else {
                z = false;
            }
        }
        if (!z) {
            return false;
        }
        long[] jArr = this.blacklistUntilTimes;
        // Math.max keeps any later deadline already set, so a shorter blacklist never cuts an
        // existing one short.
        jArr[i] = Math.max(jArr[i], MessageTags.addTime(elapsedRealtime, j));
        return true;
    }

    @Override
    public void onPlaybackSpeed(float f) {
    }

    @Override
    public final int indexOf(int i) {
        for (int i2 = 0; i2 < this.length; i2++) {
            if (this.tracks[i2] == i) {
                return i2;
            }
        }
        // Returns -1 when the group index is not among the selected tracks.
        return -1;
    }
}
