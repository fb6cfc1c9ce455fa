/*
 * Returns the shared singleton serializer for generated entries.
 */
package unnamed;

public final class GeneratedEntrySerializerHolder {
    public final Serializer serializer() {
        Serializer serializer = GeneratedEntrySerializer.INSTANCE;
        return serializer;
    }
}
