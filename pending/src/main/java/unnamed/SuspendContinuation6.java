/*
 * Continuation for the owner's suspending h. invokeSuspend stores the resumed value in result,
 * sets the top bit of label while leaving its low bits intact, and calls h again with null and
 * this continuation; the other fields are storage that h reads and writes.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation6 extends ContinuationImpl {
    public Object current;
    public SocketService stateHolder;
    public final SocketService this$0;
    public js2 transform;
    public Object result;
    public int label;
    public SfuSocketHandler store;

    public SuspendContinuation6(SocketService owner, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.h(null, this);
    }
}
