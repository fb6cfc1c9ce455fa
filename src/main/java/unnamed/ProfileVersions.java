package unnamed;

/**
 * The ART baseline-profile format versions (AndroidX ProfileInstaller's ProfileVersion) that
 * SplashScreenController's profile-writer constructor picks by SDK level.
 */
public final class ProfileVersions {
    public static final byte[] BYTES_API_31 = {'0', '1', '5', '\0'};
    public static final byte[] BYTES_API_28 = {'0', '1', '0', '\0'};
    public static final byte[] BYTES_API_27 = {'0', '0', '9', '\0'};
    public static final byte[] BYTES_API_26 = {'0', '0', '5', '\0'};
    public static final byte[] BYTES_API_24 = {'0', '0', '1', '\0'};

    private ProfileVersions() {
    }
}
