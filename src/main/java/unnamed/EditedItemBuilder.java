package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.SpeedParameters;

/**
 * Fields of Media3's EditedMediaItem.Builder, set directly by the decompiled callers. Unset
 * duration (C.TIME_UNSET) and frame rate (C.RATE_UNSET_INT) keep the real builder's defaults.
 */
public final class EditedItemBuilder {
    public MediaItem mediaItem;
    public long durationUs = C.TIME_UNSET;
    public int frameRate = C.RATE_UNSET_INT;
    public EffectsHolder effects = EffectsHolder.EMPTY;
    public SpeedParameters defaults = ItemDefaults.DEFAULT;
}
