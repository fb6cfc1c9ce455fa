package unnamed;

/** OkHttp's shared constants: the empty byte array and the library's name ("OkHttp"). */
public final class ThreadUtils {
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];
    public static final String NAME = "OkHttp";

    private ThreadUtils() {
    }
}
