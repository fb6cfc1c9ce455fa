package unnamed;

import kotlin.reflect.KClass;

/** A Kotlin class reference (KClass) under the name its callers give it; see KotlinClassReference. */
public interface ClassReference extends KClass {
}
