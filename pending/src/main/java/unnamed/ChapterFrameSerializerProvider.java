/*
 * Returns the shared EntrySerializer singleton and holds no state of its own.
 */
package unnamed;

public final class ChapterFrameSerializerProvider {
    public final KSerializer serializer() {
        return EntrySerializer.INSTANCE;
    }
}
