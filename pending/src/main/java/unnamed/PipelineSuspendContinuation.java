/*
 * Stores the resume value and the pending WorkItem for BaseController.awaitNext. invokeSuspend
 * records the result, flags the label as a resumption and calls awaitNext again with this same
 * object.
 */
package unnamed;

public final class PipelineSuspendContinuation extends ContinuationImpl {
    public WorkItem pending;
    public Object result;
    public int label;
    public final BaseController owner;

    public PipelineSuspendContinuation(BaseController baseController, ContinuationImpl continuation) {
        super(continuation);
        this.owner = baseController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        BaseController baseController = this.owner;
        return baseController.awaitNext(this);
    }
}
