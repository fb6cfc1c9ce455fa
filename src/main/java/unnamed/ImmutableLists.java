package unnamed;

import java.util.Arrays;

/**
 * Guava's ImmutableList.copyOf under the name TrackGroupArray uses; gives the FrameList peer.
 */
public final class ImmutableLists {
    private ImmutableLists() {
    }

    public static FrameList copyOf(Object[] elements) {
        return new FrameList(Arrays.asList(elements.clone()));
    }
}
