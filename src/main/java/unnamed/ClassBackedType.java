package unnamed;

/**
 * Peer of Kotlin's ClassBasedDeclarationContainer: a class reference backed by a Java class.
 */
public interface ClassBackedType extends KotlinClassType {
    /** getJClass. */
    Class<?> jvmClass();
}
