package unnamed;

/**
 * Data of one RealtimeKit call-stats event (the SDK's sealed EventData: SettingsHolder and the
 * other event data types implement it).
 */
public interface MetaData {
}
