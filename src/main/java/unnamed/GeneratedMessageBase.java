package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Peer of protobuf-lite's GeneratedMessageLite as its obfuscated subclasses use it: dynamicMethod
 * (buildInstance in some of them) with the method number (1 memoized-initialized, 3 build message
 * info, 4 new instance, 5 new builder / parser, 6 default instance), and each message class
 * registers its default instance (registerDefaultInstance, or registerDefault).
 */
public abstract class GeneratedMessageBase {
    private static final Map<Class<?>, GeneratedMessageBase> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    /** dynamicMethod; a subclass overrides it under this name or under buildInstance. */
    public Object dynamicMethod(int method) {
        return buildInstance(method);
    }

    public Object buildInstance(int method) {
        return dynamicMethod(method);
    }

    public static void registerDefaultInstance(Class<?> type, GeneratedMessageBase defaultInstance) {
        DEFAULT_INSTANCES.put(type, defaultInstance);
    }

    public static void registerDefault(Class<?> type, GeneratedMessageBase defaultInstance) {
        registerDefaultInstance(type, defaultInstance);
    }
}
