package unnamed;

import androidx.media3.extractor.text.SubtitleParser;

/** Media3's SubtitleParser.Factory under the name SplashScreenController's loader uses. */
public interface SourceConfig extends SubtitleParser.Factory {
}
