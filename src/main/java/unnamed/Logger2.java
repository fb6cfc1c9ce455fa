package unnamed;

import android.util.Log;

import java.io.EOFException;

import kotlin.NoWhenBranchMatchedException;
import kotlinx.serialization.UnknownFieldException;

/**
 * Shared failure and log helpers of the decompiled callers: each throwing member throws the
 * exception its caller's library throws at that point (Kotlin's check/require, slf4j, AutoValue,
 * kotlinx-serialization); error and unreachable only log.
 */
public final class Logger2 {
    private static final String TAG = "Logger2";

    private Logger2() {
    }

    /** Logs an error; the caller goes on. */
    public static void error(String message) {
        Log.e(TAG, message);
    }

    /** Logs message followed by the subject, with the cause. */
    public static void error(String message, Object subject, Throwable cause) {
        Log.e(TAG, message + subject, cause);
    }

    /** A failed Kotlin check(): IllegalStateException. */
    public static void failCheck(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A failed check or checkNotNull with that message: IllegalStateException. */
    public static void log(String message) {
        throw new IllegalStateException(message);
    }

    /** slf4j's MDC without an adapter: IllegalStateException. */
    public static void report(String message) {
        throw new IllegalStateException(message);
    }

    /** A null where AutoValue wants a value: NullPointerException. */
    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }

    public static void throwEndOfStream() throws EOFException {
        throw new EOFException();
    }

    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    /** A branch that should not be reached: logged, and the caller goes on. */
    public static void unreachable() {
        Log.w(TAG, "Reached a branch that should be unreachable");
    }

    /** A decoded element index the serializer does not know. */
    public static void unknownField(int index) {
        throw new UnknownFieldException(index);
    }

    public static void unknownIndex(int index) {
        throw new UnknownFieldException(index);
    }

    public static void throwUnknownField(int index) {
        throw new UnknownFieldException(index);
    }
}
