package unnamed;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class SockratesSocketService {
    public final String url;
    public String token;
    public final String presetName;
    public final String meetingId;
    public final long timeout;
    public final CoroutineDispatcher dispatcher;
    public final boolean secure;
    public SocketService socket;
    public final HashMap subscribers = new HashMap();
    public ListenerHolder listener;
    public final LinkedHashSet pendingCallbacks = new LinkedHashSet();
    public final ReentrantLock lock = new ReentrantLock();

    public SockratesSocketService(String url, String token, String presetName, String meetingId) {
        int i = Duration.n;
        long timeout = DurationKt.toDuration(20, DurationUnit.SECONDS);
        DefaultScheduler defaultDispatcher = DefaultDispatchers.a;
        token.getClass();
        presetName.getClass();
        meetingId.getClass();
        defaultDispatcher.getClass();
        this.url = url;
        this.token = token;
        this.presetName = presetName;
        this.meetingId = meetingId;
        this.timeout = timeout;
        this.dispatcher = defaultDispatcher;
        boolean onRealtimeHost = Strings.endsWith(url, "realtime.example", false);
        boolean secure = !onRealtimeHost;
        this.secure = secure;
        String socketUrl = Assertions.buildSocketUrl(this.url, this.token, this.presetName, this.meetingId, this.secure, null);
        this.socket = new SocketService(socketUrl, new ConnectionConfig(131, this.secure, onRealtimeHost));
    }

    public static Object sendData$suspendImpl(SockratesSocketService service, int i, byte[] data, ContinuationImpl continuation) {
        DefaultScheduler defaultDispatcher = DefaultDispatchers.a;
        return MediaUtils.withContext(IoScheduler.INSTANCE, new SockratesSocketService$sendData$2(i, null, service, data), continuation);
    }

    public final void addListener(ConnectionStateListener stateListener) {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            this.pendingCallbacks.add(stateListener);
        } finally {
            lock.unlock();
        }
    }

    public final Object disconnect(ContinuationImpl continuation) {
        LogUtils.debug(MediaLogger.INSTANCE, "SockratesSocketService::disconnect::");
        Object result = MediaUtils.withContext(this.dispatcher, new SockratesSocketService$disconnect$3(this, null, 1), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public final Object sendMessage(int i, byte[] data, ContinuationImpl continuation) {
        Object result = MediaUtils.withContext(this.dispatcher, new SockratesSocketService$sendMessage$2(i, null, this, data), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public final void subscribe(int i, ByteChunkReceiver receiver) {
        receiver.getClass();
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            HashMap subscribers = this.subscribers;
            Integer num = i;
            Object obj = subscribers.get(num);
            if (obj == null) {
                obj = new LinkedHashSet();
                subscribers.put(num, obj);
            }
            ((Set) obj).add(receiver);
        } finally {
            lock.unlock();
        }
    }

    public final void unsubscribe(int i, ByteChunkReceiver receiver) {
        receiver.getClass();
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            Set set = (Set) this.subscribers.get(i);
            if (set != null) {
                set.remove(receiver);
            }
        } finally {
            lock.unlock();
        }
    }
}
