/*
 * Copies an EncoderFactoryBuilder's context, fallback flag, video encoder selector and audio
 * settings onto Media3's DefaultEncoderFactory.Builder, then keeps the built factory.
 */
package unnamed;

import androidx.media3.transformer.DefaultEncoderFactory;

/**
 * Media3's DefaultEncoderFactory built from an EncoderFactoryBuilder.
 */
public final class ConfiguredEncoderFactory {
    public final DefaultEncoderFactory factory;

    public ConfiguredEncoderFactory(EncoderFactoryBuilder builder) {
        DefaultEncoderFactory.Builder real = new DefaultEncoderFactory.Builder(builder.context)
            .setEnableFallback(builder.enableFallback)
            .setVideoEncoderSelector(builder.videoEncoderSelector)
            .setRequestedAudioEncoderSettings(builder.audioEncoderSettings);
        // Video settings are requested only when given, after conversion through toSettings.
        if (builder.videoEncoderSettings != null) {
            real.setRequestedVideoEncoderSettings(builder.videoEncoderSettings.toSettings());
        }
        this.factory = real.build();
    }
}
