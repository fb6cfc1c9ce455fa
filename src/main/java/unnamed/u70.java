package unnamed;

import androidx.media3.datasource.DataSource;

/**
 * Media3's DataSource under its obfuscated name.
 */
public final class u70 {
    public final DataSource source;

    public u70(DataSource source) {
        this.source = source;
    }
}
