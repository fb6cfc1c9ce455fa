package unnamed;

/**
 * The RealtimeKit call-stats event data (MetaData) under the name some of its kinds implement.
 */
public interface EventPayload extends MetaData {
}
