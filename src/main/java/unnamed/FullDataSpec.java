package unnamed;

import android.net.Uri;

import androidx.media3.datasource.DataSpec;

import java.util.Map;

/**
 * Media3's DataSpec made with DataSpec's full argument list (uri,
 * uriPositionOffset, httpMethod, httpBody, httpRequestHeaders, position, length, key, flags).
 */
public final class FullDataSpec {
    public final DataSpec spec;

    public FullDataSpec(Uri uri, long uriPositionOffset, int httpMethod, byte[] httpBody, Map<String, String> httpRequestHeaders, long position, long length, String key, int flags) {
        this.spec = new DataSpec.Builder()
            .setUri(uri)
            .setUriPositionOffset(uriPositionOffset)
            .setHttpMethod(httpMethod)
            .setHttpBody(httpBody)
            .setHttpRequestHeaders(httpRequestHeaders)
            .setPosition(position)
            .setLength(length)
            .setKey(key)
            .setFlags(flags)
            .build();
    }
}
