package unnamed;

import android.media.MediaCodecInfo;

import androidx.media3.transformer.EncoderSelector;

import com.google.common.collect.ImmutableList;

import live.doop.app.DoopWatchEditorPlugin;

/**
 * Encoder selector of the watch editor (kind 10 of the decompiled lambda): only hardware
 * encoders of the MIME type are offered.
 */
public final class CodecSelector implements EncoderSelector {
    public final int kind;

    public CodecSelector(int kind) {
        this.kind = kind;
    }

    @Override
    public final ImmutableList<MediaCodecInfo> selectEncoderInfos(String mimeType) {
        return DoopWatchEditorPlugin.encodersFor(mimeType);
    }
}
