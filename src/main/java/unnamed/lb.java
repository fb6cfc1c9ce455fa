package unnamed;

import androidx.media3.datasource.DataSource;

/**
 * Media3's DataSource.Factory under its obfuscated name: G() = createDataSource.
 */
public final class lb {
    public final DataSource.Factory factory;

    public lb(DataSource.Factory factory) {
        this.factory = factory;
    }

    public final WrappedDataSource G() {
        return new WrappedDataSource(factory.createDataSource());
    }
}
