/*
 * Immutable record of a resumed continuation: its result plus an optional cancel handler,
 * cancellation callback, idempotent-resume token and cancel cause. A full constructor sits beside
 * a masked one that nulls selected arguments. copy$default builds a new instance that keeps or
 * replaces the handler and the cause. equals, hashCode and toString cover all five fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancelHandler;

public final class CompletedContinuation {

    public final Object result;

    public final CancelHandler cancelHandler;

    public final CancellationCallback onCancellation;

    public final Object idempotentResume;

    public final Throwable cancelCause;

    // Bits 2, 4 and 16 of the mask drop the matching argument
    public CompletedContinuation(Object result, CancelHandler cancelHandler, CancellationCallback onCancellation, Throwable cancelCause, int mask) {
        // The masked form never sets idempotentResume; for example, mask 6 keeps only result and
        // cancelCause.
        this(result, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ? null : onCancellation, null, (mask & 0x10) != 0 ? null : cancelCause);
    }

    public CompletedContinuation(Object result, CancelHandler cancelHandler, CancellationCallback onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }

    /**
     * Result, onCancellation and idempotentResume are always copied from the source. Mask value 2
     * keeps the old cancel handler and 16 keeps the old cause. So mask 18 returns an equal copy,
     * while mask 2 keeps the handler and installs the given exception.
     */
    public static CompletedContinuation copy$default(CompletedContinuation completedContinuation, CancelHandler newCancelHandler, Throwable exception, int mask) {
        Object result = completedContinuation.result;
        if ((mask & 2) != 0) {
            newCancelHandler = completedContinuation.cancelHandler;
        }
        CancelHandler cancelHandler = newCancelHandler;
        CancellationCallback onCancellation = completedContinuation.onCancellation;
        Object idempotentResume = completedContinuation.idempotentResume;
        if ((mask & 16) != 0) {
            exception = completedContinuation.cancelCause;
        }
        return new CompletedContinuation(result, cancelHandler, onCancellation, idempotentResume, exception);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompletedContinuation)) {
            return false;
        }
        CompletedContinuation completedContinuation = (CompletedContinuation) obj;
        // Fields are compared with null-tolerant equality, so two instances with all fields null
        // are equal.
        return Intrinsics.areEqual(this.result, completedContinuation.result) && Intrinsics.areEqual(this.cancelHandler, completedContinuation.cancelHandler) && Intrinsics.areEqual(this.onCancellation, completedContinuation.onCancellation) && Intrinsics.areEqual(this.idempotentResume, completedContinuation.idempotentResume) && Intrinsics.areEqual(this.cancelCause, completedContinuation.cancelCause);
    }

    @Override
    public final int hashCode() {
        Object result = this.result;
        // Each field adds its hash, or 0 when null, before multiplying by 31. An instance with
        // every field null hashes to 0.
        int hashCode = (result == null ? 0 : result.hashCode()) * 31;
        CancelHandler cancelHandler = this.cancelHandler;
        int hashCode2 = (hashCode + (cancelHandler == null ? 0 : cancelHandler.hashCode())) * 31;
        CancellationCallback onCancellation = this.onCancellation;
        int hashCode3 = (hashCode2 + (onCancellation == null ? 0 : onCancellation.hashCode())) * 31;
        Object idempotentResume = this.idempotentResume;
        int hashCode4 = (hashCode3 + (idempotentResume == null ? 0 : idempotentResume.hashCode())) * 31;
        Throwable cancelCause = this.cancelCause;
        return hashCode4 + (cancelCause != null ? cancelCause.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
    }
}
