package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * The descriptors JsonElementSerializer's elements are deferred to, selected by kind (the kinds
 * FunctionDispatcher kind 14 uses): 10 JsonPrimitive, 11 JsonNull, 12 JsonLiteral, 13 JsonObject,
 * 14 JsonArray.
 */
public final class ElementFactory implements Function0<Object> {
    public final int kind;

    public ElementFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 10:
                return JsonPrimitiveSerializer.DESCRIPTOR;
            case 11:
                // JsonNullSerializer's descriptor: an enum kind with no constants.
                return BuiltinDescriptor.enumOf("kotlinx.serialization.json.JsonNull");
            case 12:
                // JsonLiteralSerializer's descriptor: a string primitive.
                return BuiltinDescriptor.primitive("kotlinx.serialization.json.JsonLiteral");
            case 13:
                return MapHolderSerializer.DESCRIPTOR;
            default:
                return JsonArraySerializer.DESCRIPTOR;
        }
    }
}
