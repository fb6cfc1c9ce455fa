/*
 * Returns the one shared DesignTokenSerializer instance for code that needs this type's
 * serializer.
 */
package unnamed;

public final class DesignTokenCompanion {
    public final Serializer serializer() {
        return DesignTokenSerializer.INSTANCE;
    }
}
