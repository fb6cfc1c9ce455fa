package unnamed;

import androidx.media3.transformer.Composition;
import androidx.media3.transformer.EditedMediaItemSequence;

import java.util.ArrayList;

/**
 * Media3's Composition.Builder with its settings as fields: the sequences, the composition-wide
 * effects, and whether an audio track is forced. build gives the real Composition.
 */
public final class ExportRequest {
    public final EditedSequence first;
    public final EditedSequence[] others;
    public EffectsHolder effects = EffectsHolder.EMPTY;
    public boolean forceAudioTrack;

    public ExportRequest(EditedSequence first, EditedSequence[] others) {
        this.first = first;
        this.others = others;
    }

    public final Composition build() {
        ArrayList<EditedMediaItemSequence> sequences = new ArrayList<>();
        sequences.add(first.sequence);
        for (EditedSequence other : others) sequences.add(other.sequence);
        return new Composition.Builder(sequences)
            .setEffects(effects.effects)
            .experimentalSetForceAudioTrack(forceAudioTrack)
            .build();
    }
}
