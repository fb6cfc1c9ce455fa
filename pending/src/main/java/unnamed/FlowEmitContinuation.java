package unnamed;

public final class FlowEmitContinuation extends ContinuationImpl {
    public final FlowEmitter flow;
    public Object result;
    public int label;

    public FlowEmitContinuation(FlowEmitter flow, Continuation completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit tells emit that it is being resumed
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
