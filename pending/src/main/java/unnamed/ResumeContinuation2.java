/*
 * Continuation frame for Room.resume. It carries position, index, source and cursor for that
 * method to use, and on resume sets the top bit of label and re-enters Room.resume.
 */
package unnamed;

public final class ResumeContinuation2 extends ContinuationBase {

  public final Room owner;

  public Object result;

  public int label;

  public long position;

  public int index;

  public CounterHolder source;

  public ContinuationState cursor;

  public ResumeContinuation2(final Room room, final ContinuationBase continuation) {
    super(continuation);
    owner = room;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return Room.resume(owner, this);
  }
}
