package unnamed;

import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

/**
 * Media3's DefaultMediaSourceFactory over the feed audio data source factory.
 */
public final class FeedSourceFactory {
    public final DefaultMediaSourceFactory factory;

    public FeedSourceFactory(DataSource.Factory dataSourceFactory) {
        this.factory = new DefaultMediaSourceFactory(dataSourceFactory);
    }
}
