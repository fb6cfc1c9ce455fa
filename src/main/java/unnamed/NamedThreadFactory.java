package unnamed;

import java.util.concurrent.ThreadFactory;

/** OkHttp's threadFactory: every thread gets the given name and daemon flag. */
public final class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final boolean daemon;

    public NamedThreadFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, this.name);
        thread.setDaemon(this.daemon);
        return thread;
    }
}
