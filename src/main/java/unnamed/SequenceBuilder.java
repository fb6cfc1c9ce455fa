package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.Set;

/**
 * Fields of Media3's EditedMediaItemSequence.Builder: the track types and the items (EditedItem)
 * in play order.
 */
public final class SequenceBuilder {
    public final Set trackTypes;
    public final ImmutableList.Builder items = ImmutableList.builder();

    public SequenceBuilder(Set trackTypes) {
        this.trackTypes = trackTypes;
    }
}
