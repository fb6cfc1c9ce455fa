/*
 * Returns the one shared ThemeTokenSerializer instance for code that needs this type's serializer.
 */
package unnamed;

public final class ThemeTokenCompanion {
    public final Serializer serializer() {
        return ThemeTokenSerializer.INSTANCE;
    }
}
