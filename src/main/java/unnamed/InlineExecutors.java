package unnamed;

import java.util.concurrent.Executor;

/**
 * IMMEDIATE runs each task on the calling thread.
 */
public final class InlineExecutors {
    public static final Executor IMMEDIATE = Runnable::run;

    private InlineExecutors() {
    }
}
