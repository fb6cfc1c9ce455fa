package unnamed;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.util.ReleasableExecutor;

import com.google.common.base.Supplier;

/**
 * Media3's MediaSource.Factory with the setters SplashScreenController's media-source loader
 * (Media3 DefaultMediaSourceFactory.DelegateFactoryLoader) calls under their obfuscated names.
 * Only factories that implement this type can be loaded through it.
 */
public interface SourceFactory extends MediaSource.Factory {
    /** setCmcdConfigurationFactory. */
    default void setOption(SourceOption option) {
        setCmcdConfigurationFactory(option);
    }

    /** setDownloadExecutor. */
    @SuppressWarnings("unchecked")
    default void setSupplier(ValueSupplier supplier) {
        setDownloadExecutor((Supplier<ReleasableExecutor>) (Supplier) supplier);
    }

    /** setSubtitleParserFactory. */
    default void setConfig(SourceConfig config) {
        setSubtitleParserFactory(config);
    }

    /** experimentalParseSubtitlesDuringExtraction. */
    default void setEnabled(boolean enabled) {
        experimentalParseSubtitlesDuringExtraction(enabled);
    }

    /** The loader's last step before caching the factory; this Media3 version needs nothing more. */
    default void prepare() {
    }
}
