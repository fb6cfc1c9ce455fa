package unnamed;

import kotlin.jvm.functions.Function1;

/** A one-argument Kotlin function on untyped values (the merged lambda classes implement it). */
public interface ObjectFunction extends Function1<Object, Object> {
}
