/*
 * Holds the suspended state of Room.runSuspend: the fields keep its locals across suspension
 * points, and label records where to resume.
 */
package unnamed;

public final class SuspendingContinuation2 extends ContinuationBase {

      public final Room owner;
      public CounterHolder state;
      public ContinuationState iterator;
      public Callback callback;
      public Source first;
      public Source second;
      public int count;
      public int index;
      public int label;
      public Object result;

      public SuspendingContinuation2(Room room, ContinuationBase continuationBase) {
            super(continuationBase);
            this.owner = room;
      }

      @Override
      public final Object invokeSuspend(Object object){
            result = object;
            // Setting the sign bit of label marks this call as a resumption, and runSuspend is
            // then re-entered with this object so it continues from the saved state.
            label |= -2147483648;

            return owner.runSuspend(null, null, this);
      }
}
