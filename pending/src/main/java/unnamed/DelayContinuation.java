/*
 * Continuation frame for MediaLogger.delay: on resume it stores the result, sets the top bit of
 * resumeState, and re-enters delay with itself.
 */
package unnamed;

public final class DelayContinuation extends ContinuationBase {
    public Object result;
    public int resumeState;
    public long resultHolder;
    public DelayContinuation(Continuation2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeState |= Integer.MIN_VALUE;
        return MediaLogger.delay(0L, this);
    }
}
