package unnamed;

import kotlin.jvm.functions.Function2;

/** Kotlin's two-argument function type (also the shape of a one-parameter suspend lambda: value and continuation). */
public interface SuspendFunction2 extends Function2<Object, Object, Object> {
}
