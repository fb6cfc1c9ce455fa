package unnamed;

import kotlin.jvm.functions.Function3;

/** kotlinx-coroutines' onCancellation callback, (cause, value, context) -> Unit, under the name its callers use. */
public interface CancellationCallback extends Function3 {
}
