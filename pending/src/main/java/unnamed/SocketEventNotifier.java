/*
 * Delivers one received socket message to the listeners subscribed to its event id, then enqueues
 * it for the socket service's own processing. When a session handler is present, the subscriber
 * set is copied while the registry lock is held, and the copy is iterated after unlocking, so
 * listeners never run under that lock. The queueing step runs whether or not a handler was
 * supplied, so the event itself must not be null.
 */
package unnamed;

import io.ktor.websocket.Frame;
import io.ktor.websocket.FrameCommonKt;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Hands a received socket message to the listeners subscribed to its event, then queues it on the socket service.
 */
public final class SocketEventNotifier implements Producer {
    public final SfuSocketHandler socketSession;
    public final SocketService socketService;
    public final Frame.Binary frame;
    public final SocketMessage event;

    public SocketEventNotifier(SfuSocketHandler sfuSocketHandler, SocketService socketService, Frame.Binary frame, SocketMessage socketMessage) {
        this.socketSession = sfuSocketHandler;
        this.socketService = socketService;
        this.frame = frame;
        this.event = socketMessage;
    }

    @Override
    public final Object invoke() {
        SfuSocketHandler sfuSocketHandler = this.socketSession;
        if (sfuSocketHandler != null) {
            FrameCommonKt.readBytes(this.frame);
        }
        SocketMessage socketMessage = this.event;
        if (sfuSocketHandler != null) {
            String messageId = socketMessage.messageId;
            int eventId = socketMessage.eventId;
            SubscriptionRegistry registry = sfuSocketHandler.subscriptions;
            ReentrantLock lock = registry.lock;
            lock.lock();
            Iterable listeners;
            try {
                // Snapshot the subscribers so listeners run outside the lock.
                Set set = (Set) registry.subscribersByEvent.get(eventId);
                if (set != null) {
                    listeners = CollectionHelpers.toList(set);
                } else {
                    listeners = null;
                }
            } finally {
                lock.unlock();
            }
            // A null snapshot means nobody subscribed to this event id, so delivery is skipped and
            // only the queueing below happens.
            if (listeners != null) {
                for (SocketEventListener listener : (Iterable<SocketEventListener>) listeners) {
                    try {
                        MessagePayload payload = socketMessage.payload;
                        listener.onEvent(messageId, eventId, payload != null ? payload.value() : null);
                    } catch (Exception e) {
                        Pair eventEntry = new Pair("event", String.valueOf(eventId));
                        Pair messageIdEntry = new Pair("messageId", messageId == null ? "-" : messageId);
                        String message = e.getMessage();
                        Map map = Maps.mapOf(eventEntry, messageIdEntry, new Pair("exception", message != null ? message : "-"));
                        RemoteLogger.log("SocketService::notifyEventSubscribers::exception in listener code", LogLevel.Error, map);
                    }
                }
            }
        }
        SocketService socketService = this.socketService;
        // Runs only after every listener has been called, and the task is inserted keyed by the
        // event id.
        socketService.eventQueue.insert(new SocketEventTask(socketService, socketMessage), Integer.valueOf(socketMessage.eventId));
        return Unit.INSTANCE;
    }
}
