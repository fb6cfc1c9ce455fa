package unnamed;

/**
 * Holds the locals and resume point of AppLog.awaitStage across suspensions. label records where
 * that call resumes.
 */
public final class StageSuspendContinuation extends ContinuationImpl {
    public boolean cancelled;
    public PendingUpdate pending;
    public RequestHandle request;
    public Object result;
    public int label;
    public final AppLog stage;

    /**
     * Constructs a stage-bound suspend continuation.
     *
     * @param stage AppLog instance owning this continuation.
     * @param completion Completion continuation.
     */
    public StageSuspendContinuation(AppLog stage, ContinuationImpl completion) {
        super(completion);
        this.stage = stage;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the continuation as resumed before re-entering the suspending call
        this.label |= Integer.MIN_VALUE;
        // Re-enters awaitStage with false, passing this continuation so its saved state is reused.
        return stage.awaitStage(false, this);
    }

    public Object firstValue;
    public Object secondValue;
    public Object thirdValue;
    public LockObject state;
}
