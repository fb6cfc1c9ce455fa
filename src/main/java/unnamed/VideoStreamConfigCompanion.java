/*
 * Gives kotlinx.serialization the single shared serializer for VideoStreamConfig, the same
 * instance on every call.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

/** VideoStreamConfig's companion: its generated serializer. */
public final class VideoStreamConfigCompanion {
    public final KSerializer serializer() {
        return VideoStreamConfigSerializer.INSTANCE;
    }
}
