package unnamed;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CompletedExceptionally;

/**
 * kotlinx-serialization helpers the JSON element serializers use: buildSerialDescriptor, and the
 * checks that a Decoder or Encoder belongs to the Json format (JsonElementSerializersKt); and
 * kotlinx-coroutines' recoverResult (asResult). Open, as the decompiled SharedBase extends it.
 */
public class EmojiInputFilterHelper {
    protected EmojiInputFilterHelper() {
    }

    /** A coroutine's final state as the result its caller resumes with: a failure for an exceptional completion. */
    public static Object asResult(Object state) {
        if (state instanceof CompletedExceptionally) {
            return ResultKt.createFailure(((CompletedExceptionally) state).cause);
        }
        return state;
    }

    /** buildSerialDescriptor: a descriptor of that name and kind, its elements added by builderAction. */
    public static ElementDescriptor buildDescriptor(String serialName, DescriptorKind kind, SerialDescriptor[] typeParameters, Function1 builderAction) {
        if (serialName.trim().isEmpty()) {
            throw new IllegalArgumentException("Blank serial names are prohibited");
        }
        DescriptorBuilder builder = new DescriptorBuilder(serialName);
        builderAction.invoke(builder);
        return new ElementDescriptor(serialName, kind, typeParameters, builder);
    }

    public static JsonDecoder asJsonDecoder(Decoder decoder) {
        if (decoder instanceof JsonDecoder) {
            return (JsonDecoder) decoder;
        }
        throw new IllegalStateException("This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got " + decoder.getClass());
    }

    public static JsonEncoder verifyJsonEncoder(Encoder encoder) {
        if (encoder instanceof JsonEncoder) {
            return (JsonEncoder) encoder;
        }
        throw new IllegalStateException("This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got " + encoder.getClass());
    }
}
