package unnamed;

/**
 * Play services' ConnectionResult as its callbacks pass it: a status code; SUCCESS is code 0.
 */
public final class ErrorStatus {
    public static final ErrorStatus SUCCESS = new ErrorStatus(0);

    public final int code;

    public ErrorStatus(int code) {
        this.code = code;
    }
}
