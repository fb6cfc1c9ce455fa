package unnamed;

import androidx.media3.exoplayer.upstream.CmcdConfiguration;

/** Media3's CmcdConfiguration.Factory under the name SplashScreenController's loader uses. */
public interface SourceOption extends CmcdConfiguration.Factory {
}
