/*
 * Copies an EditedItemBuilder's media item, effects and speed into Media3's
 * EditedMediaItem.Builder and keeps the one item it builds.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.transformer.EditedMediaItem;

/**
 * Media3's EditedMediaItem built from an EditedItemBuilder.
 */
public final class EditedItem {
    public final EditedMediaItem item;

    public EditedItem(EditedItemBuilder builder) {
        EditedMediaItem.Builder real = new EditedMediaItem.Builder(builder.mediaItem)
            .setEffects(builder.effects.effects)
            .setSpeed(builder.defaults);
        // Duration and frame rate are set only when they differ from the unset markers. For
        // example, a durationUs left at C.TIME_UNSET calls no setter, so the real builder keeps
        // its own default.
        if (builder.durationUs != C.TIME_UNSET) real.setDurationUs(builder.durationUs);
        if (builder.frameRate != C.RATE_UNSET_INT) real.setFrameRate(builder.frameRate);
        this.item = real.build();
    }
}
