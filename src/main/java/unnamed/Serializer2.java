package unnamed;

/**
 * Peer of firebase-encoders' ObjectEncoder: writes an object's fields through a ValueEncoder
 * (the object encoder context).
 */
public interface Serializer2 extends ObjectEncoder {
}
