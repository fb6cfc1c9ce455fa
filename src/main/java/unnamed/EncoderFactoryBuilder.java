package unnamed;

import android.content.Context;

import androidx.media3.transformer.AudioEncoderSettings;
import androidx.media3.transformer.EncoderSelector;

/**
 * Fields of Media3's DefaultEncoderFactory.Builder, set directly by the decompiled callers, with
 * the real builder's defaults.
 */
public final class EncoderFactoryBuilder {
    public final Context context;
    public boolean enableFallback = true;
    public EncoderSelector videoEncoderSelector = EncoderSelector.DEFAULT;
    public VideoEncoderSettings videoEncoderSettings;
    public AudioEncoderSettings audioEncoderSettings = AudioEncoderSettings.DEFAULT;

    public EncoderFactoryBuilder(Context context) {
        this.context = context;
    }
}
