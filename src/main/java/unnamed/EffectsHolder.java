package unnamed;

import androidx.media3.transformer.Effects;

import java.util.ArrayList;
import java.util.List;

/**
 * Media3's Effects built from lists that may hold this package's effect peers (AudioMixer,
 * AudioSampler, FrameRateEffect, CropEffect); each peer is replaced by the real processor or
 * effect it holds.
 */
public final class EffectsHolder {
    public static final EffectsHolder EMPTY = new EffectsHolder(RegularImmutableList.EMPTY, RegularImmutableList.EMPTY);

    public final Effects effects;

    public EffectsHolder(List audioProcessors, List videoEffects) {
        this.effects = new Effects(unwrap(audioProcessors), unwrap(videoEffects));
    }

    private static List unwrap(List items) {
        ArrayList result = new ArrayList(items.size());
        for (Object item : items) {
            if (item instanceof AudioMixer) item = ((AudioMixer) item).processor;
            else if (item instanceof AudioSampler) item = ((AudioSampler) item).processor;
            else if (item instanceof FrameRateEffect) item = ((FrameRateEffect) item).effect;
            else if (item instanceof CropEffect) item = ((CropEffect) item).effect;
            result.add(item);
        }
        return result;
    }
}
