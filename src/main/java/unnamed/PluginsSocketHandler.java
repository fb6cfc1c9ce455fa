package unnamed;

/**
 * Stand-in for the RealtimeKit client's plugins socket handler: the socket service it registers
 * its plugin actions on, and the handler its incoming frames go to.
 */
public final class PluginsSocketHandler {
    public final Object socket;
    public final Object handler;

    public PluginsSocketHandler(Object socket, Object handler) {
        this.socket = socket;
        this.handler = handler;
    }
}
