package unnamed;

import kotlin.jvm.functions.Function2;

/** Kotlin's Function2 under its obfuscated name (a suspend block with its receiver and continuation). */
public interface f51 extends Function2 {
}
