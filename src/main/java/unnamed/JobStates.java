package unnamed;

import kotlinx.coroutines.JobSupportKt;

/** kotlinx-coroutines' job state helpers: unboxState unwraps a completed state that had to be boxed. */
public final class JobStates {
    private JobStates() {
    }

    public static Object unboxState(Object state) {
        return JobSupportKt.unboxState(state);
    }
}
