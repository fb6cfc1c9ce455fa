package unnamed;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

/**
 * Shared equality and null-check helpers: Kotlin's Intrinsics checks beside java.util.Objects'
 * equality, under the one name the decompiled callers use.
 */
public class Objects2 {

    /** Kotlin's areEqual: null equals only null, otherwise a.equals(b). */
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static boolean equal(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static boolean equals(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static <T> T requireNonNull(T value, String message) {
        return Objects.requireNonNull(value, message);
    }

    /** Throws UninitializedPropertyAccessException for the lateinit property of that name. */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** The serializer's nullable form (kotlinx's .nullable). */
    public static KSerializer wrap(KSerializer serializer) {
        return BuiltinSerializersKt.getNullable(serializer);
    }

    /** A local track's state (H7, LocalMediaManager): LiveState while the WebRTC track is live. */
    public static CallState stateOf(TrackBase track) {
        return track.track.state() == realtimekit.org.webrtc.MediaStreamTrack.State.LIVE ? LiveState.INSTANCE : EndedState.INSTANCE;
    }
}
