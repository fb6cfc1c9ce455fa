package unnamed;

import androidx.media3.common.VideoCompositorSettings;

/** The compositor's settings (media3 VideoCompositorSettings); DEFAULT sizes the output to the frames. */
public final class OutputFormat {
    public static final OutputFormat DEFAULT = new OutputFormat(VideoCompositorSettings.DEFAULT);

    public final VideoCompositorSettings settings;

    public OutputFormat(VideoCompositorSettings settings) {
        this.settings = settings;
    }
}
