/*
 * Continuation frame for a suspending MediaController method. On resume it stores the incoming
 * result, sets the top bit of label, and re-enters the owner's resumeSuspend with itself.
 */
package unnamed;

public final class InvokeSuspendContinuation extends ContinuationBase {

  public final MediaController owner;

  public Object result;

  public int label;

  public InvokeSuspendContinuation(MediaController controller, ContinuationBase continuation) {
    super(continuation);
    this.owner = controller;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    Object resumeSuspend = this.owner.resumeSuspend(
      this
    );
    return resumeSuspend;
  }
}
