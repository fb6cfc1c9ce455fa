package unnamed;

import kotlin.Lazy;

/** Kotlin's Lazy (a value computed on first use) under the name the decompiled holders use. */
public interface LazyValue extends Lazy {
}
