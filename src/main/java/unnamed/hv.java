package unnamed;

import kotlin.reflect.KClass;

/** A Kotlin class reference (KClass) under its obfuscated name; see KotlinClassReference. */
public interface hv extends KClass {
}
