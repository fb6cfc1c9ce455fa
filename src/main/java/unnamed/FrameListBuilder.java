/*
 * Gathers items in insertion order; add returns the builder so calls can be chained, and build
 * passes the gathered items to a new FrameList.
 */
package unnamed;

import java.util.ArrayList;

/** Builds a FrameList (Guava ImmutableList.Builder). */
public final class FrameListBuilder {
    private final ArrayList<Object> items;

    public FrameListBuilder(int initialCapacity) {
        this.items = new ArrayList<>(initialCapacity);
    }

    public FrameListBuilder add(Object item) {
        items.add(item);
        return this;
    }

    public FrameList build() {
        return new FrameList(items);
    }
}
