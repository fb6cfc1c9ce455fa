/*
 * Runs one suspending transport call for a waitlist entry as a two-state coroutine: label 0 starts
 * the call and label 1 handles the resumption. Variant 0 calls produce with the entry's id,
 * variant 1 calls resume, and both finish with Unit. invoke creates a fresh instance through
 * create, carrying over the entry and variant, and starts it with Unit.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** Suspending body that passes the entry's id to its transport; [variant] picks the call. */
class StateActionLambda : SuspendLambdaBase, BiCallback {
    constructor(entry: WaitlistEntry, completion: Continuation<Any?>?, variant: Int) : super(2, completion) {
        this.variant = variant
        this.entry = entry
    }

    val variant: Int
    val entry: WaitlistEntry
    var label = 0

    /**
     * Both branches build an equivalent copy with the same entry and variant; the incoming scope
     * value is not kept.
     */
    override fun create(value: Any?, completion: Continuation<Any?>?): Continuation<Any?> {
        val current = entry
        return when (variant) {
            0 -> StateActionLambda(current, completion, 0)
            else -> StateActionLambda(current, completion, 1)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        when (variant) {
            0 -> (create(scope as TaskScope, completion as Continuation<Any?>) as StateActionLambda).invokeSuspend(Unit)
            else -> (create(scope as TaskScope, completion as Continuation<Any?>) as StateActionLambda).invokeSuspend(Unit)
        }

    override fun invokeSuspend(result: Any?): Any? {
        return when (variant) {
            0 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val transport = entry.transport
                        val id = entry.id
                        // The label is set before the call so that, if produce suspends,
                        // resumption enters the label 1 branch.
                        label = 1
                        if (transport.produce(id, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // On resumption, a failure passed in as the result is rethrown; otherwise the
                    // body completes with Unit.
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        // Any other label means the state machine was resumed before it was
                        // started; this is logged and answered with null.
                        Logger3.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                Unit
            }
            else -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val transport = entry.transport
                        val id = entry.id
                        label = 1
                        // Follows the same flow as variant 0, but calls resume instead of produce.
                        if (transport.resume(id, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        Logger3.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                Unit
            }
        }
    }
}
