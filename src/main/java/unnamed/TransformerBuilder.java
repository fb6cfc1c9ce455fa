package unnamed;

import android.content.Context;

import androidx.media3.transformer.Transformer;

import java.util.ArrayList;

/**
 * Fields of Media3's Transformer.Builder, set directly by the decompiled callers; build gives the
 * real Transformer. Null MIME types and factory keep the real builder's defaults.
 */
public final class TransformerBuilder {
    public final Context context;
    public String videoMimeType;
    public String audioMimeType;
    public ConfiguredEncoderFactory encoderFactory;
    public final ArrayList<Transformer.Listener> listeners = new ArrayList<>();

    public TransformerBuilder(Context context) {
        this.context = context;
    }

    public final Transformer build() {
        Transformer.Builder builder = new Transformer.Builder(context);
        if (videoMimeType != null) builder.setVideoMimeType(videoMimeType);
        if (audioMimeType != null) builder.setAudioMimeType(audioMimeType);
        if (encoderFactory != null) builder.setEncoderFactory(encoderFactory.factory);
        for (Transformer.Listener listener : listeners) builder.addListener(listener);
        return builder.build();
    }
}
