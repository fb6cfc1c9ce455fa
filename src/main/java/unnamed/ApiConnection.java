package unnamed;

import java.util.ArrayDeque;

/**
 * A play-services API connection (GoogleApiManager.zabq) as its posted runnables use it: the
 * queued calls and the client they run on.
 */
public final class ApiConnection {
    public final ApiServiceClient client;
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();

    public ApiConnection(ApiServiceClient client) {
        this.client = client;
    }

    /** Runs the queued calls while the client is connected. */
    public void processQueue() {
        while (client.connected && !queue.isEmpty()) queue.poll().run();
    }
}
