package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.Collection;

/**
 * Guava's RegularImmutableList under the name its callers use (see TaskTracker). EMPTY is the
 * empty list.
 */
public class FrameList<E> extends TaskTracker<E> {
    public static final FrameList EMPTY = new FrameList(ImmutableList.of());

    /** The element count, as RegularImmutableList keeps it (added for TrackGroupArray, H3). */
    public final int size;

    /** The element count under the name LocalMediaManager reads (H7). */
    public final int length;

    public FrameList(Collection<? extends E> elements) {
        super(elements);
        this.size = list.size();
        this.length = this.size;
    }
}
