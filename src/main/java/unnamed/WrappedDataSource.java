package unnamed;

import androidx.media3.datasource.DataSource;

/**
 * A Media3 DataSource, wrapped: source is the real data source.
 */
public final class WrappedDataSource {
    public final DataSource source;

    public WrappedDataSource(DataSource source) {
        this.source = source;
    }
}
