/*
 * Immutable proto3 message that carries a producer id and a pause flag, with one shared adapter
 * created from the class. Equality compares the unknown fields, the id and the flag. hashCode
 * combines the same three values and caches the result, and toString lists the fields as
 * name=value pairs inside ProducerToggleRequest{...}.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import java.util.ArrayList;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class ProducerToggleRequest extends ProtoMessage {
    public static final ProtoMessageAdapter ADAPTER;
    public final String producerId;
    public final boolean pause;

    static {
        KClass classOf = Reflection.getOrCreateKotlinClass(ProducerToggleRequest.class);
        ADAPTER = new ProtoMessageAdapter(FieldEncoding.LENGTH_DELIMITED, classOf, ProtoSyntax.PROTO_3, null);
    }

    public ProducerToggleRequest(String producerId, boolean z, UnknownFields unknownFields) {
        super(ADAPTER, unknownFields);
        // A null id or null unknown fields fails here through getClass, before either field is
        // set.
        producerId.getClass();
        unknownFields.getClass();
        this.producerId = producerId;
        this.pause = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ProducerToggleRequest)) {
            return false;
        }
        ProducerToggleRequest producerToggleRequest = (ProducerToggleRequest) obj;
        // Both sides' unknown fields must match as well, so two messages with the same id and flag
        // can still differ.
        return Objects2.equals(getUnknownFields(), producerToggleRequest.getUnknownFields()) && Objects2.equals(this.producerId, producerToggleRequest.producerId) && this.pause == producerToggleRequest.pause;
    }

    @Override
    public final int hashCode() {
        int i = this.memoizedHashCode;
        // 0 means the hash has not been computed yet, so a hash that works out to exactly 0 is
        // recomputed on each call.
        if (i == 0) {
            // The hash starts from the unknown fields' hash times 37 and folds in the id through
            // combine. The flag's Boolean.hashCode is then added: 1231 for true, 1237 for false.
            int hashCode = HashCombiner.combine(getUnknownFields().hashCode() * 37, this.producerId, 37);
            return this.memoizedHashCode = Boolean.hashCode(this.pause) + hashCode;
        }
        return i;
    }

    @Override
    public final String toString() {
        ArrayList arrayList = new ArrayList();
        FieldFormatter.addString(this.producerId, "producer_id=", arrayList);
        HashCombiner.addBoolean("pause=", this.pause, arrayList);
        return ListJoiner.joinToString(arrayList, ", ", "ProducerToggleRequest{", "}", null, 56);
    }
}
