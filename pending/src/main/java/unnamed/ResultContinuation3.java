/*
 * Continuation frame for a suspending call on MediaProducer. When resumed it stores the result,
 * sets the top bit of resumeCount and calls owner.resume with itself.
 */
package unnamed;

public final class ResultContinuation3 extends ContinuationBase {
    public Object result;
    public int resumeCount;
    public final MediaProducer owner;

    public ResultContinuation3(MediaProducer mediaProducer, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = mediaProducer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeCount |= Integer.MIN_VALUE;
        return this.owner.resume(this);
    }
}
