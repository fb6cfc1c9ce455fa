/*
 * Mutable record for one timeline window: its media item, manifest, wall-clock times in
 * milliseconds, positions in microseconds, seekability and live settings. A static block builds a
 * shared placeholder media item, which stands in whenever no media item is given. set overwrites
 * all fields at once. equals and hashCode cover every instance field, so two windows are equal
 * exactly when all of their fields match.
 */
package unnamed;

import androidx.media3.common.C;
import android.net.Uri;

import androidx.media3.common.util.Util;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class TimelineWindow {
    public long defaultPositionUs;
    public long durationUs;
    public long positionInFirstPeriodUs;
    public boolean isSeekable;
    public boolean isDynamic;
    public LiveConfiguration liveConfiguration;
    public boolean isPlaceholder;
    public long presentationStartTimeMs;
    public long windowStartTimeMs;
    public long elapsedRealtimeEpochOffsetMs;
    public int firstPeriodIndex;
    public int lastPeriodIndex;
    public Object manifest;
    /**
     * A plain Object compared by identity, so on uid it only matches windows holding this same
     * instance.
     */
    public static final Object UID_PLACEHOLDER = new Object();
    public Object uid;
    public MediaItemHolder mediaItem;
    public static final MediaItemHolder PLACEHOLDER_MEDIA_ITEM;

    static {
        ClippingConfigurationBuilder config = new ClippingConfigurationBuilder();
        WrappedImmutableMap sharedList = ArrayBackedImmutableList.EMPTY_MAP;
        UnmodifiableList emptyItems = UnmodifiableList.EMPTY;
        List list = Collections.EMPTY_LIST;
        UnmodifiableList items = UnmodifiableList.EMPTY;
        LiveConfigurationBuilder settings = new LiveConfigurationBuilder();
        RequestMetadata metadata = RequestMetadata.EMPTY;
        Uri uri = Uri.EMPTY;
        // Uri.EMPTY is not null, so this branch always builds a local configuration.
        MediaItemLocalConfiguration localConfig = uri != null ? new MediaItemLocalConfiguration(uri, null, null, list, null, items, C.TIME_UNSET) : null;
        // Built once and shared by every window that has no media item of its own.
        PLACEHOLDER_MEDIA_ITEM = new MediaItemHolder("androidx.media3.common.Timeline", new ClippingProperties(config), localConfig,
                new LiveConfiguration(settings), MediaMetadataHolder.EMPTY, metadata);
        Outlines.precomputeKeys(1, 2, 3, 4, 5);
        Outlines.precomputeKeys(6, 7, 8, 9, 10);
        Util.intToStringMaxRadix(11);
        Util.intToStringMaxRadix(12);
        Util.intToStringMaxRadix(13);
    }

    public TimelineWindow() {
        // Starts with non-null uid and mediaItem, which hashCode relies on.
        this.uid = UID_PLACEHOLDER;
        this.mediaItem = PLACEHOLDER_MEDIA_ITEM;
    }

    /**
     * Depends only on whether a live configuration is present, not on isDynamic.
     */
    public boolean isLive() {
        return this.liveConfiguration != null;
    }

    /**
     * Overwrites every field. uid is reset to the placeholder, both period indices to 0 and
     * isPlaceholder to false; a null media item is replaced by the shared placeholder.
     */
    public void set(
            MediaItemHolder mediaItem, Object manifest,
            long presentationStartTimeMs, long windowStartTimeMs,
            long elapsedRealtimeEpochOffsetMs, boolean isSeekable,
            boolean isDynamic, LiveConfiguration liveConfiguration,
            long defaultPositionUs, long durationUs,
            long positionInFirstPeriodUs
    ) {
        this.uid = UID_PLACEHOLDER;
        this.mediaItem = mediaItem != null ? mediaItem : PLACEHOLDER_MEDIA_ITEM;
        if (mediaItem != null) {
            MediaItemLocalConfiguration localConfig = mediaItem.localConfiguration;
        }
        this.manifest = manifest;
        this.presentationStartTimeMs = presentationStartTimeMs;
        this.windowStartTimeMs = windowStartTimeMs;
        this.elapsedRealtimeEpochOffsetMs = elapsedRealtimeEpochOffsetMs;
        this.isSeekable = isSeekable;
        this.isDynamic = isDynamic;
        this.liveConfiguration = liveConfiguration;
        this.defaultPositionUs = defaultPositionUs;
        this.durationUs = durationUs;
        this.firstPeriodIndex = 0;
        this.lastPeriodIndex = 0;
        this.positionInFirstPeriodUs = positionInFirstPeriodUs;
        this.isPlaceholder = false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            boolean same;
            decided: {
                matched: {
                    // The exact class must match, and a null argument is not equal.
                    if (obj != null && TimelineWindow.class.equals(obj.getClass())) {
                        TimelineWindow that = (TimelineWindow)obj;
                        // Reference fields are compared with Objects.equals, so null matches null;
                        // primitives are compared with ==.
                        if (Objects.equals(this.uid, that.uid)
                                && Objects.equals(this.mediaItem, that.mediaItem)
                                && Objects.equals(this.manifest, that.manifest)
                        && Objects.equals(this.liveConfiguration, that.liveConfiguration)
                        && this.presentationStartTimeMs == that.presentationStartTimeMs
                        && this.windowStartTimeMs == that.windowStartTimeMs
                        && this.elapsedRealtimeEpochOffsetMs == that.elapsedRealtimeEpochOffsetMs
                        && this.isSeekable == that.isSeekable
                        && this.isDynamic == that.isDynamic
                        && this.isPlaceholder == that.isPlaceholder
                        && this.defaultPositionUs == that.defaultPositionUs
                        && this.durationUs == that.durationUs
                        && this.firstPeriodIndex == that.firstPeriodIndex
                        && this.lastPeriodIndex == that.lastPeriodIndex
                        && this.positionInFirstPeriodUs == that.positionInFirstPeriodUs) {
                            // Breaking out of matched skips same = false and sets same to true.
                            break matched;
                        }
                    }

                    same = false;
                    break decided;
                }

                same = true;
            }

            return same;
        }
    }

    @Override
    public int hashCode() {
        // Starts from 217, which is 7 times 31, then adds each field and multiplies by 31. uid and
        // mediaItem are dereferenced without a null check, which relies on the constructor and set
        // keeping them non-null.
        int result = (this.uid.hashCode() + 217) * 31;
        result = (this.mediaItem.hashCode() + result) * 31;
        result = (result + (this.manifest == null ? 0 : this.manifest.hashCode())) * 31;
        result = (result + (this.liveConfiguration != null ? this.liveConfiguration.hashCode() : 0)) * 31;
        // Each long is folded as x ^ (x >>> 32) before the int cast. For x = 2^32 + 1, the shift
        // gives 1, x ^ 1 is 2^32, and the cast yields 0.
        result = (result + (int) (this.presentationStartTimeMs ^ this.presentationStartTimeMs >>> 32)) * 31;
        result = (result + (int) (this.windowStartTimeMs ^ this.windowStartTimeMs >>> 32)) * 31;
        result = (result + (int) (this.elapsedRealtimeEpochOffsetMs ^ this.elapsedRealtimeEpochOffsetMs >>> 32)) * 31;
        // Booleans contribute 1 or 0.
        result = (result + (this.isSeekable ? 1 : 0)) * 31;
        result = (result + (this.isDynamic ? 1 : 0)) * 31;
        result = (result + (this.isPlaceholder ? 1 : 0)) * 31;
        result = (result + (int) (this.defaultPositionUs ^ this.defaultPositionUs >>> 32)) * 31;
        result = (result + (int) (this.durationUs ^ this.durationUs >>> 32)) * 31;
        result = (result + this.firstPeriodIndex) * 31;
        result = (result + this.lastPeriodIndex) * 31;
        return result + (int) (this.positionInFirstPeriodUs ^ this.positionInFirstPeriodUs >>> 32);
    }
}
