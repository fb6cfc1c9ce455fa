/*
 * Singleton serial descriptor that presents a JSON object to kotlinx.serialization as a map from
 * string keys to JSON element values. It wraps a MapDescriptor built from the string serializer's
 * descriptor and the JSON element serializer's descriptor. Element index and element descriptor
 * lookups are forwarded to that delegate. The remaining answers are fixed: kind MAP, two elements
 * named by their index, no annotations, nothing optional, not inline, not nullable, and the serial
 * name SERIAL_NAME.
 */
package unnamed;

import java.util.List;

public final class JsonObjectDescriptor implements SerialDescriptor {
    public static final JsonObjectDescriptor INSTANCE;
    public static final String SERIAL_NAME;
    public final MapDescriptor delegate;

    static {
        JsonObjectDescriptor jsonObjectDescriptor = new JsonObjectDescriptor();
        INSTANCE = jsonObjectDescriptor;
        SERIAL_NAME = "kotlinx.serialization.json.JsonObject";
    }

    public JsonObjectDescriptor() {
        KSerializer keySerializer = StringSerializer.INSTANCE;
        KSerializer valueSerializer = JsonElementSerializer.INSTANCE;
        SerialDescriptor keyDescriptor = keySerializer.getDescriptor();
        SerialDescriptor valueDescriptor = valueSerializer.getDescriptor();
        keyDescriptor.getClass();
        valueDescriptor.getClass();
        // The delegate is built with the LinkedHashMap name, but getSerialName reports SERIAL_NAME
        // and never reads the delegate's name.
        this.delegate = new MapDescriptor("kotlin.collections.LinkedHashMap", keyDescriptor, valueDescriptor);
    }

    @Override
    public final List getAnnotations() {
        this.delegate.getClass();
        return MeetingState.EMPTY;
    }

    @Override
    public final int getElementIndex(String str) {
        str.getClass();
        return this.delegate.getElementIndex(str);
    }

    @Override
    public final List getElementAnnotations(int i) {
        // The delegate call's result is dropped, and the empty list is returned whatever it
        // yields.
        this.delegate.getElementAnnotations(i);
        return MeetingState.EMPTY;
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int i) {
        return this.delegate.getElementDescriptor(i);
    }

    @Override
    public final String getElementName(int i) {
        this.delegate.getClass();
        // The element name is the index written as text, so index 1 gives "1".
        return String.valueOf(i);
    }

    @Override
    public final int getElementsCount() {
        this.delegate.getClass();
        // The count is fixed at two, whatever the delegate holds.
        return 2;
    }

    @Override
    public final SerialKind getKind() {
        this.delegate.getClass();
        return StructureKind.MAP;
    }

    @Override
    public final String getSerialName() {
        return SERIAL_NAME;
    }

    @Override
    public final boolean isElementOptional(int i) {
        // The delegate is still called, but every element is reported as not optional.
        this.delegate.isElementOptional(i);
        return false;
    }

    @Override
    public final boolean isInline() {
        this.delegate.getClass();
        return false;
    }

    @Override
    public final boolean isNullable() {
        this.delegate.getClass();
        return false;
    }
}
