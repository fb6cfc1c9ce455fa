package unnamed;

import kotlin.jvm.functions.Function0;

/** Kotlin's no-argument function type: invoke() produces a value. */
public interface Producer extends Function0 {
}
