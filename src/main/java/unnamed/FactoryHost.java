package unnamed;

import androidx.media3.extractor.ExtractorsFactory;

/** Media3's ExtractorsFactory under the name SplashScreenController's loader uses. */
public interface FactoryHost extends ExtractorsFactory {
}
