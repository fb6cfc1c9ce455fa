package unnamed;

import androidx.media3.common.util.Assertions;
import com.google.common.base.Preconditions;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Media3 Assertions under its obfuscated name: O = checkArgument, a0 = checkState,
 * T = checkNotNull with a message; R = Guava's checkElementIndex, V = checkPositionIndexes; p0 is
 * Kotlin's coroutine intrinsic intercepted.
 */
public final class yh1 {
    private yh1() {
    }

    public static void O(boolean expression) {
        Assertions.checkArgument(expression);
    }

    public static void a0(boolean expression) {
        Assertions.checkState(expression);
    }

    public static <T> T T(T reference, Object errorMessage) {
        return Assertions.checkNotNull(reference, errorMessage);
    }

    public static int R(int index, int size) {
        return Preconditions.checkElementIndex(index, size);
    }

    public static void V(int start, int end, int size) {
        Preconditions.checkPositionIndexes(start, end, size);
    }

    public static Continuation p0(Continuation continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }
}
