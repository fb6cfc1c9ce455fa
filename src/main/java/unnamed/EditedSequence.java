/*
 * Turns a SequenceBuilder into Media3's EditedMediaItemSequence: each built EditedItem is
 * unwrapped to its EditedMediaItem, and all are added under the builder's track types.
 */
package unnamed;

import androidx.media3.transformer.EditedMediaItemSequence;

import java.util.ArrayList;
import java.util.Set;

/**
 * Media3's EditedMediaItemSequence built from a SequenceBuilder.
 */
public final class EditedSequence {
    public final EditedMediaItemSequence sequence;

    public EditedSequence(SequenceBuilder builder) {
        ArrayList items = new ArrayList();
        // Items keep their built order. An element that is not an EditedItem makes the cast throw
        // ClassCastException.
        for (Object item : builder.items.build()) items.add(((EditedItem) item).item);
        this.sequence = new EditedMediaItemSequence.Builder((Set<Integer>) builder.trackTypes)
            .addItems(items)
            .build();
    }
}
