/*
 * An IOException that carries an int errorCode, set by each of its three constructors alongside an
 * optional message and cause.
 */
package unnamed;

import java.io.IOException;

public class ErrorCodeException extends IOException {
    public final int errorCode;

    public ErrorCodeException(int errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCodeException(String message, Exception exc, int errorCode) {
        super(message, exc);
        this.errorCode = errorCode;
    }

    public ErrorCodeException(Exception cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }
}
