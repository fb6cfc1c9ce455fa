package unnamed;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;

/**
 * Peer of Media3's DefaultHttpDataSource.Factory whose callers set the timeouts as fields. The
 * int argument of the decompiled constructor call carries no setting; the defaults are the real
 * factory's 8 s.
 */
public final class HttpSourceFactory implements DataSource.Factory {
    public int connectTimeoutMs = DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS;
    public int readTimeoutMs = DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS;

    public HttpSourceFactory(int unused) {
    }

    @Override
    public final DataSource createDataSource() {
        return new DefaultHttpDataSource.Factory()
            .setConnectTimeoutMs(connectTimeoutMs)
            .setReadTimeoutMs(readTimeoutMs)
            .createDataSource();
    }
}
