/*
 * Unchecked, message-only exception the time types throw for out-of-range values.
 */
package j$.time;

/** The desugared java.time.DateTimeException. */
public class DateTimeException extends RuntimeException {
    public DateTimeException(String message) {
        super(message);
    }
}
