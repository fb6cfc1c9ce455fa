package unnamed;

import androidx.media3.datasource.DataSource;

/** Media3's DataSource.Factory under the name SplashScreenController's media-source loader uses. */
public interface DataSourceProvider extends DataSource.Factory {
}
