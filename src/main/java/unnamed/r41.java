package unnamed;

import kotlin.jvm.functions.Function1;

/** Kotlin's Function1 under the name its compiled lambdas use. */
public interface r41 extends Function1 {
}
