package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * kotlinx-serialization's @Serializable marker as the decompiled models carry it: the class has a
 * generated serializer (reached through its companion or holder's serializer()), or the one named
 * by with.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SerializableMarker {
    Class<?> with() default Void.class;
}
