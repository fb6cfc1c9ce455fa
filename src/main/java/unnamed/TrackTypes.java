package unnamed;

import com.google.common.collect.ImmutableSet;

import java.util.Arrays;

/**
 * Guava's ImmutableSet.construct(n, elements) as the decompiled callers call it: a set of the
 * first n elements (track types for Media3's EditedMediaItemSequence).
 */
public final class TrackTypes {
    private TrackTypes() {
    }

    public static ImmutableSet construct(int n, Object... elements) {
        return ImmutableSet.copyOf(Arrays.asList(elements).subList(0, n));
    }
}
