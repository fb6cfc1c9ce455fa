package unnamed;

/**
 * A response's status code (DispatchRunnable 6 treats 7003 specially).
 */
public final class ResponseStatus {
    public final int code;

    public ResponseStatus(int code) {
        this.code = code;
    }
}
