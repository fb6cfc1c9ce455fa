package unnamed;

/**
 * A dialog controller's session (DispatchRunnable 6): its state number (0 idle, 5 and 6 closing,
 * 7 done), the state machine, the pending request and result, and where transitions, scheduled
 * snapshots and results go.
 */
public final class DialogSession {
    public int state;
    public final SessionStateMachine stateMachine = new SessionStateMachine();
    public Object pendingResult;
    public Object pendingRequest;
    public Transition transition;
    public Object target;
    public Object id;
    public long timestamp;
    public Scheduler scheduler;
    public Recorder recorder = new Recorder();
    public Snapshot published;
    public boolean active;
    public boolean prepared;

    public boolean isDone() {
        return state == 7;
    }

    public boolean isActive() {
        return active;
    }

    public void prepare() {
        prepared = true;
    }

    /**
     * Sets match.index to the recorded result count and returns 2 when results were recorded,
     * else 0.
     */
    public int lookup(Lookup match) {
        if (recorder.records.isEmpty()) return 0;
        match.index = recorder.records.size();
        return 2;
    }

    public void dispatch(Transition transition, TransitionEvent event, long timestamp, long delayMs) {
        this.timestamp = timestamp;
        transition.onTransition(event);
    }
}
