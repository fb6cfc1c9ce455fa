package unnamed;

/**
 * AndroidX ProfileInstaller's DiagnosticsCallback as SplashScreenController's profile writer uses
 * it: told when a profile asset is stored compressed and cannot be read through a descriptor.
 */
public interface CacheManager {
    void reportCompressedAsset();
}
