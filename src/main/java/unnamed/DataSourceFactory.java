package unnamed;

import androidx.media3.datasource.DataSource;

/**
 * Holder of a Media3 DataSource.Factory: createDataSource gives its data source as a u70.
 */
public final class DataSourceFactory {
    public final DataSource.Factory factory;

    public DataSourceFactory(DataSource.Factory factory) {
        this.factory = factory;
    }

    public final u70 createDataSource() {
        return new u70(factory.createDataSource());
    }
}
