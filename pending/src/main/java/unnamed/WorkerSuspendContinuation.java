/*
 * Keeps the resume value and label for HostController.process. invokeSuspend flags a resumption in
 * label and re-enters process with a null first argument and this object.
 */
package unnamed;

public final class WorkerSuspendContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final HostController owner;

    public WorkerSuspendContinuation(HostController hostController, ContinuationImpl continuation) {
        super(continuation);
        this.owner = hostController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.process(null, this);
    }
}
