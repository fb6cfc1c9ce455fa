package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.modules.SerializersModule;

/**
 * Shared static helpers of the decompiled callers (library helpers merged under one name):
 * kotlinx-serialization's parameter-serializer lookup, okio's offset/count check and a long hash.
 * Some decompiled classes extend it; it holds no state but the intent callback a subclass passes.
 */
public class ArrayBoundsChecker {
    public ArrayBoundsChecker() {
    }

    /** The intent callback a subclass (ServiceIntentFactory) is built with. */
    public IntentCallback intentCallback;

    public ArrayBoundsChecker(IntentCallback intentCallback) {
        this.intentCallback = intentCallback;
    }

    /**
     * kotlinx's serializersForParameters: the serializers of the type arguments found in module;
     * with failOnMissing a missing one is an error.
     */
    public static ArrayList buildArguments(SerializersModule module, List typeArguments, boolean failOnMissing) {
        List serializers = SerializersKt.serializersForParameters(module, typeArguments, failOnMissing);
        return serializers == null ? null : new ArrayList(serializers);
    }

    /**
     * kotlinx's parametrizedSerializerOrNull: the serializer of type built from its type arguments'
     * serializers, or null when type has none.
     */
    public static KSerializer findSerializer(KClass type, List serializers, Function0 elementClassifier) {
        return SerializersKt.parametrizedSerializerOrNull(type, serializers, elementClassifier);
    }

    /** okio's checkOffsetAndCount: offset and byteCount must lie within size. */
    public static void checkBounds(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    public static int hashLong(long value) {
        return Long.hashCode(value);
    }

    /** Capacitor's HttpRequestHandler.request: runs the call's HTTP request with the given method. */
    public static com.getcapacitor.JSObject performRequest(com.getcapacitor.PluginCall call, String httpMethod, com.getcapacitor.Bridge bridge) throws Exception {
        return com.getcapacitor.plugin.util.HttpRequestHandler.request(call, httpMethod, bridge);
    }

    /** The wall-clock time in microseconds. */
    public static long currentTimeUs() {
        return System.currentTimeMillis() * 1000L;
    }
}
