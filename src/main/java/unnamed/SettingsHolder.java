/*
 * Serializable metadata wrapping one call-stats event. The deserializing constructor requires the
 * event's bit 1, while the other constructor takes the event directly.
 */
package unnamed;

import kotlinx.serialization.Serializable;

@Serializable
public final class SettingsHolder implements MetaData {
    public static final SettingsHolderCompanion Companion = new SettingsHolderCompanion();

    public final CallStatsEvent event;

    public SettingsHolder(int i, CallStatsEvent callStatsEvent) {
        if (1 == (i & 1)) {
            this.event = callStatsEvent;
        } else {
            Serializers.throwMissingFields(i, 1, SettingsSerializer.INSTANCE.getDescriptor());
            throw null;
        }
    }

    public SettingsHolder(CallStatsEvent callStatsEvent) {
        this.event = callStatsEvent;
    }
}
