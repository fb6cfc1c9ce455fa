package unnamed;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.text.StringsKt;
import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.scheduling.DefaultScheduler;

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
    /** Run when the socket has reconnected. */
    public Object onReconnect;

    public SockratesSocketService(String url, String token, String presetName, String meetingId) {
        Duration.Companion companion = Duration.Companion;
        // Stored as timeout: 20 seconds, held as a Kotlin Duration in its packed long form.
        long timeout = DurationKt.toDuration(20, DurationUnit.SECONDS);
        DefaultScheduler defaultDispatcher = DefaultDispatchers.a;
        // token, presetName and meetingId must be non-null; getClass throws NullPointerException
        // before any field is set.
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
        boolean onRealtimeHost = StringsKt.endsWith(url, "realtime.example", false);
        boolean secure = !onRealtimeHost;
        this.secure = secure;
        String socketUrl = buildSocketUrl(this.url, this.token, this.presetName, this.meetingId, this.secure, null);
        this.socket = new SocketService(socketUrl, new ConnectionConfig(131, this.secure, onRealtimeHost));
    }

    /**
     * Unlike sendMessage, sendData runs its block on IoScheduler.INSTANCE rather than on
     * dispatcher, and it returns that call's result directly.
     */
    public static Object sendData$suspendImpl(SockratesSocketService service, int i, byte[] data, Continuation continuation) {
        DefaultScheduler defaultDispatcher = DefaultDispatchers.a;
        return MediaUtils.withContext(IoScheduler.INSTANCE, new SockratesSocketService$sendData$2(i, null, service, data), continuation);
    }

    /**
     * The socket's address: ws(s)://host/ws with the token, preset and meeting as query
     * parameters (each URL-encoded); extra, when given, is appended as more query text.
     */
    static String buildSocketUrl(String host, String token, String presetName, String meetingId, boolean secure, String extra) {
        StringBuilder url = new StringBuilder(secure ? "wss://" : "ws://").append(host).append("/ws");
        url.append("?token=").append(java.net.URLEncoder.encode(token, java.nio.charset.StandardCharsets.UTF_8));
        url.append("&presetName=").append(java.net.URLEncoder.encode(presetName, java.nio.charset.StandardCharsets.UTF_8));
        url.append("&meetingId=").append(java.net.URLEncoder.encode(meetingId, java.nio.charset.StandardCharsets.UTF_8));
        // extra is appended without any encoding, so the caller supplies it already encoded.
        if (extra != null) {
            url.append('&').append(extra);
        }
        return url.toString();
    }

    public final void addListener(ConnectionStateListener stateListener) {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // pendingCallbacks is a set, so adding the same listener twice keeps one entry, in
            // first-added order.
            this.pendingCallbacks.add(stateListener);
        } finally {
            lock.unlock();
        }
    }

    public final Object disconnect(Continuation continuation) {
        LogUtils.debug(MediaLogger.INSTANCE, "SockratesSocketService::disconnect::");
        Object result = MediaUtils.withContext(this.dispatcher, new SockratesSocketService$disconnect$3(this, null, 1), continuation);
        // Returns the suspension marker while suspended; once the block finishes, its result is
        // dropped and Unit is returned.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public final Object sendMessage(int i, byte[] data, Continuation continuation) {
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
            // The receiver set for an event is created on the first subscribe for that event.
            // Being a LinkedHashSet, it ignores duplicate receivers and keeps subscription order.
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

    /** Subscribes receiver to the messages of event i (as subscribe). */
    public final void registerHandler(int i, ByteChunkReceiver receiver) {
        subscribe(i, receiver);
    }

    public final void unsubscribe(int i, ByteChunkReceiver receiver) {
        receiver.getClass();
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            Set set = (Set) this.subscribers.get(i);
            // Unknown events and receivers are ignored, and a set emptied here stays in the map.
            if (set != null) {
                set.remove(receiver);
            }
        } finally {
            lock.unlock();
        }
    }
}
