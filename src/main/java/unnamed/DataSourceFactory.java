package unnamed;

import androidx.media3.datasource.DataSource;

/**
 * Holder of a Media3 DataSource.Factory: createDataSource gives its data source as a WrappedDataSource.
 */
public final class DataSourceFactory {
    public final DataSource.Factory factory;

    public DataSourceFactory(DataSource.Factory factory) {
        this.factory = factory;
    }

    public final WrappedDataSource createDataSource() {
        return new WrappedDataSource(factory.createDataSource());
    }
}
