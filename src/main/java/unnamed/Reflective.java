package unnamed;

import kotlin.reflect.KCallable;

/** Kotlin's reflective callable (kotlin.reflect.KCallable) as the marker its references carry. */
public interface Reflective extends KCallable {
}
