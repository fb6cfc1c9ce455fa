package unnamed;

/**
 * Peer of Kotlin's KClass, as SharedUtils.getJavaClass/getBoxedClass
 * take it (they read the class through ClassBackedType).
 */
public interface KotlinClassType {
}
