/*
 * Loads one resource through a byte-counting data source and turns it into a value with a response
 * parser. load resets the byte count and opens a stream over the source and request. It then
 * parses the stream against the URI the upstream reports after opening and stores the outcome in
 * result. The stream is closed in a finally block, so closing also happens when opening or parsing
 * throws.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

public final class UriDataLoader implements DataLoader {

    public volatile Object result;
    public final CountingDataSource dataSource;
    public final RequestSpec dataSpec;
    public final int dataType;
    public final ResponseParser listener;
    public final long loadId;

    public UriDataLoader(UpstreamSource dataSourceFactory, RequestSpec dataSpec, ResponseParser parser) {
        this.dataSource = new CountingDataSource(dataSourceFactory);
        this.dataSpec = dataSpec;
        this.dataType = 4;
        this.listener = parser;
        // Each loader takes the next value from a shared counter, so ids differ between instances.
        this.loadId = LoadInfo.idSource.getAndIncrement();
    }

    @Override
    public final void cancelLoad() {
    }

    @Override
    public final void load() throws IOException {
        CountingDataSource dataSource = this.dataSource;
        dataSource.bytesRead = 0L;
        SourceInputStream loadSpec = new SourceInputStream(this.dataSource, this.dataSpec);
        try {
            loadSpec.open();
            Uri uri = dataSource.upstream.getUri();
            // Throws NullPointerException before parsing if the opened upstream reports no URI.
            uri.getClass();
            // result is volatile, so another thread reading it after load returns sees the parsed
            // value.
            this.result = this.listener.parse(uri, loadSpec);
        } finally {
            MessageTags.closeQuietly(loadSpec);
        }
    }
}
