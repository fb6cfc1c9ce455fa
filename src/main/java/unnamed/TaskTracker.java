package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;

/**
 * Guava's ImmutableList under the name its callers use: an unmodifiable list over a real
 * ImmutableList (no null elements). FrameList is the subclass that Guava's RegularImmutableList
 * stands for. MARKER is the shared empty iterator the real class creates when it loads.
 */
public class TaskTracker<E> extends AbstractList<E> {
    public static final TrackerMarker MARKER = new TrackerMarker(ImmutableList.of().listIterator());

    public final ImmutableList<E> list;

    public TaskTracker(Collection<? extends E> elements) {
        this.list = ImmutableList.copyOf(elements);
    }

    public static TaskTracker copyOf(Collection elements) {
        return new TaskTracker(elements);
    }

    public static TaskTracker create(Collection elements) {
        return new TaskTracker(elements);
    }

    /** The first length elements of array (ImmutableList.asImmutableList). */
    public static FrameList fromArray(int length, Object[] array) {
        return new FrameList(Arrays.asList(array).subList(0, length));
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }
}
