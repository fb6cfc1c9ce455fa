package unnamed;

import kotlin.jvm.internal.PropertyReference;

/** Kotlin's property reference base (kotlin.jvm.internal.PropertyReference) under the name its subclasses use. */
public abstract class PropertyDescriptor extends PropertyReference {
}
