package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Peer of protobuf-lite's GeneratedMessageLite as its obfuscated subclasses use it: buildInstance
 * is dynamicMethod with the method number (1 memoized-initialized, 3 build message info, 4 new
 * instance, 5 new builder / parser, 6 default instance), and each message class registers its
 * default instance.
 */
public abstract class GeneratedMessageBase {
    private static final Map<Class<?>, GeneratedMessageBase> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    public abstract Object buildInstance(int method);

    public static void registerDefaultInstance(Class<?> type, GeneratedMessageBase defaultInstance) {
        DEFAULT_INSTANCES.put(type, defaultInstance);
    }
}
