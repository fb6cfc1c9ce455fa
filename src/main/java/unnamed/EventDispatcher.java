package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Peer of Media3's ListenerSet as SessionContext.listeners: adding a listener registers it with
 * the real player.
 */
public final class EventDispatcher {
    public final ExoPlayer player;
    /** The listeners added here, for the events the decompiled component listener sends itself. */
    public final CopyOnWriteArraySet<Player.Listener> added = new CopyOnWriteArraySet<>();
    private final ArrayDeque<Runnable> queuedEvents = new ArrayDeque<>();

    public EventDispatcher(ExoPlayer player) {
        this.player = player;
    }

    public final void add(Player.Listener listener) {
        player.addListener(listener);
        added.add(listener);
    }

    /** ListenerSet.queueEvent: queues the event for every listener added so far. */
    public final void queueEvent(int eventFlag, ListenerSet.Event<Player.Listener> event) {
        for (Player.Listener listener : added) queuedEvents.add(() -> event.invoke(listener));
    }

    /** ListenerSet.flushEvents: delivers the queued events in order. */
    public final void flushEvents() {
        while (!queuedEvents.isEmpty()) queuedEvents.remove().run();
    }

    /** ListenerSet.sendEvent: queueEvent then flushEvents. */
    public final void sendEvent(int eventFlag, ListenerSet.Event<Player.Listener> event) {
        queueEvent(eventFlag, event);
        flushEvents();
    }
}
