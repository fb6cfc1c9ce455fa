package unnamed;

import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.extractor.ExtractorsFactory;

/**
 * Builds a media-source factory for SplashScreenController's loader (Media3
 * DelegateFactoryLoader.loadSupplier). Kinds 0 to 2 (DASH, SmoothStreaming, HLS) create the given
 * factory class through its DataSource.Factory constructor; kind 3 (progressive) builds a
 * ProgressiveMediaSource.Factory with the loader's extractors factory.
 */
public final class FactorySupplier implements ValueSupplier {
    public final Object source;
    public final DataSourceProvider dataSourceFactory;
    public final int kind;

    public FactorySupplier(Class<? extends SourceFactory> factoryClass, DataSourceProvider dataSourceFactory, int kind) {
        this.source = factoryClass;
        this.dataSourceFactory = dataSourceFactory;
        this.kind = kind;
    }

    public FactorySupplier(SplashScreenController loader, DataSourceProvider dataSourceFactory, int kind) {
        this.source = loader;
        this.dataSourceFactory = dataSourceFactory;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 3) {
            SplashScreenController loader = (SplashScreenController) source;
            return new ProgressiveMediaSource.Factory(dataSourceFactory, (ExtractorsFactory) loader.host);
        }
        try {
            return ((Class<?>) source).getConstructor(DataSource.Factory.class).newInstance(dataSourceFactory);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
