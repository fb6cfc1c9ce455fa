/*
 * Wraps a continuation holding job u, whose o override returns a throwable in fixed order: the
 * non-null e() cause when the job's state is rj1, then field a when it is xx, else parent.t().
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class pj1 extends es {
    public final tj1 u;

    public pj1(Continuation delegate, tj1 job) {
        super(1, delegate);
        this.u = job;
    }

    @Override
    public final String z() {
        return "AwaitContinuation";
    }

    @Override
    public final Throwable o(tj1 parent) {
        Object state = this.u.J();
        if (state instanceof rj1) {
            Throwable cause = ((rj1) state).e();
            if (cause != null) {
                return cause;
            }
        }

        if (state instanceof xx) {
            return ((xx) state).a;
        }

        return parent.t();
    }
}
