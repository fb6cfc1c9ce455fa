/*
 * Child-job node that cancels its own job with the given cause, reports that it handles
 * exceptions, and on cancellation tells the parent context key about its job.
 */
package unnamed;

public final class SupervisorJobImpl extends Observer
      implements ChildJob {
      public final ContextKey parent;

      public SupervisorJobImpl(ContextKey parent) {
            this.parent = parent;
      }

      @Override
      public final boolean cancelChild(Throwable cause) {
            return this.job().cancelImpl(cause);
      }

      @Override
      public final boolean handlesExceptions() {
            return true;
      }

      @Override
      public final void notifyCancelled(Throwable cause) {
            this.parent.notifyChild(this.job());
      }
}
