/*
 * Holds the state of a suspended EventCollector.emit call; invokeSuspend stores the resumed
 * result, sets the label's sign bit and re-enters emit with itself.
 */
package unnamed;

public final class EmitContinuation extends ContinuationBase {

	public Object pending;
	public Object result;
	public EventCollector sink;
	public int label;
	public final EventCollector emitter;

	public EmitContinuation(EventCollector emitter, Continuation completion) {
		super(completion);
		this.emitter = emitter;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return this.emitter.emit(null, this);
	}
}
