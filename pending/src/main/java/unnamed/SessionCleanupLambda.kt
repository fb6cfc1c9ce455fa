/*
 * Runs one of two suspendable cleanup jobs as a hand-written coroutine state machine. The label
 * field records where to resume, and the loosely typed fields hold values that must survive a
 * suspension. Variant 0 waits five seconds and, if its scope is still active, removes a subscriber
 * key from the transport and asks the sink to clean up the producer. Variant 1 waits for the
 * producer's flow to meet a condition, removes the producer from the transport's map under the
 * transport's mutex, and emits an E2eeChange event on the transport's flow for producers flagged
 * e2ee. invoke always builds a fresh instance through create and starts it with Unit.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Coroutine body with two variants: removing a subscriber after a delay, and
 * unregistering a producer once its flow condition is met.
 */
class SessionCleanupLambda : SuspendLambdaBase, BiCallback {
    /**
     * Builds a variant 0 instance; the scope arrives later through create and is stored in
     * scopeOrLock.
     */
    constructor(
        transport: Transport,
        key: String,
        producer: ProducerHandle,
        sink: ProducerSink,
        completion: Continuation<Any?>?,
    ) : super(2, completion) {
        variant = 0
        this.transport = transport
        keyOrProducer = key
        this.producer = producer
        owner = sink
    }

    /**
     * Builds a variant 1 instance; the transport is stored as owner, and the transport field is
     * used only to save state while the mutex is awaited.
     */
    constructor(
        producer: MediaProducer,
        transport: Transport,
        completion: Continuation<Any?>?,
    ) : super(2, completion) {
        variant = 1
        this.producer = producer
        owner = transport
    }

    val variant: Int
    var transport: Transport? = null
    var label: Int = 0
    /**
     * Shared slot that holds the TaskScope in variant 0 and the mutex being acquired in variant 1.
     */
    var scopeOrLock: Any? = null
    /**
     * Holds the subscriber key in variant 0; in variant 1 it holds the producer saved while the
     * lock is awaited.
     */
    var keyOrProducer: Any? = null
    val producer: Any?
    val owner: Any?

    override fun create(value: Any?, completion: Continuation<Any?>?): Continuation<Any?> =
        when (variant) {
            // Copies the captured fields into a fresh instance so that each invocation starts at
            // label 0; only variant 0 keeps the scope value.
            0 -> SessionCleanupLambda(
                transport as Transport,
                keyOrProducer as String,
                producer as ProducerHandle,
                owner as ProducerSink,
                completion,
            ).also { it.scopeOrLock = value }
            else -> SessionCleanupLambda(producer as MediaProducer, owner as Transport, completion)
        }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope as TaskScope, completion as Continuation<Any?>) as SessionCleanupLambda).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        return when (variant) {
            0 -> {
                val producer = this.producer as ProducerHandle
                val scope = scopeOrLock as TaskScope
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val timeout = DurationHelpers.toDuration(5, TimeUnitKind.SECONDS)
                        scopeOrLock = scope
                        label = 1
                        // If the delay suspends, the method returns and is re-entered with label 1
                        // on resumption; otherwise it goes straight on.
                        if (Delays.delay(timeout, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // On resumption after the delay, a failure delivered as the result is
                    // rethrown.
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        Logger3.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Acts only while the scope is still active, so a cancelled scope skips both the
                // removal and the cleanup.
                if (Assertions.isActive(scope)) {
                    (transport as Transport).subscribers.remove(keyOrProducer as String)
                    (owner as ProducerSink).cleanup(producer)
                }
                Unit
            }
            else -> {
                val target = owner as Transport
                val producer = this.producer as MediaProducer
                val lock: AsyncLock
                val savedTransport: Transport
                val savedProducer: MediaProducer
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val flow = producer.flow
                        val condition = FlowCondition(2, null, 13)
                        label = 1
                        // Suspends until the producer's flow meets the condition; resumption
                        // enters label 1 and then goes on to take the lock.
                        if (Base64Tables.await(flow, condition, this) == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    // Resumption after the mutex was acquired: the values saved before suspending
                    // are read back from the fields.
                    2 -> {
                        lock = scopeOrLock as AsyncLock
                        savedTransport = transport as Transport
                        savedProducer = keyOrProducer as MediaProducer
                        ResultChecks.throwOnFailure(result)
                        return finish(lock, savedTransport, savedProducer, Unit)
                    }
                    // Resumption after the e2ee event was emitted, with nothing left to do.
                    3 -> {
                        ResultChecks.throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        Logger3.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Values are stored in fields before locking, because a lock that suspends resumes
                // at label 2 with only the fields available.
                val mutex = target.mutex
                scopeOrLock = mutex
                transport = target
                keyOrProducer = producer
                label = 2
                if (mutex.lock(this) == COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                lock = mutex
                savedTransport = target
                savedProducer = producer
                finish(lock, savedTransport, savedProducer, Unit)
            }
        }
    }

    private fun finish(
        lock: AsyncLock,
        target: Transport,
        saved: MediaProducer,
        v: Any,
    ): Any? {
        try {
            // Removes the entry only if the map still holds this exact producer instance, so a
            // different producer registered under the same id stays in place.
            if (target.producers[ProducerId(saved.id)] === saved) {
                target.producers.remove(ProducerId(saved.id))
            }
        } finally {
            // The mutex is released even if the lookup or the removal throws.
            lock.unlock(null)
        }
        // Only producers whose appData maps e2ee to true trigger the event; a missing map or key
        // returns at once.
        if ((producer as MediaProducer).appData?.get("e2ee") != true) return v
        val flow = (owner as Transport).flow
        // Saved references are cleared before the final suspension, because label 3 needs none of
        // them.
        scopeOrLock = null
        transport = null
        keyOrProducer = null
        label = 3
        if (flow.emit(EventEnvelope(E2eeChange()), this) != COROUTINE_SUSPENDED) return v
        return COROUTINE_SUSPENDED
    }
}
