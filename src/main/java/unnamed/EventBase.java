package unnamed;

/**
 * Peer of firebase-encoders' Encoder as the base of its ValueEncoder (SerializableEvent): writes
 * a value through an EncoderContext (the value encoder context).
 */
public interface EventBase extends ObjectEncoder {
}
