package unnamed;

/**
 * Peer of Kotlin's KClass under its obfuscated name, as SharedUtils.getJavaClass/getBoxedClass
 * take it (they read the class through ClassBackedType).
 */
public interface yl1 {
}
