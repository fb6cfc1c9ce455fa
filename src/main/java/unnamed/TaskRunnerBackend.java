package unnamed;

import java.util.concurrent.Executor;

/** Peer of OkHttp's TaskRunner.RealBackend: the executor the runner's threads come from. */
public final class TaskRunnerBackend {
    public Executor executor;
}
