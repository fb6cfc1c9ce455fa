/*
 * Immutable proto3 Wire message with a consuming flag, optional forceTcp, description and
 * privateIce, a producers list, and unknown fields carried through from decoding. equals compares
 * the unknown fields and then each field in turn. hashCode mixes the same values with multiplier
 * 37 and caches the result in the inherited hashCode field. toString always shows consuming but
 * leaves out null fields and an empty producers list. All encoding and decoding go through the
 * static ADAPTER.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Syntax;
import com.squareup.wire.internal.Internal;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import okio.ByteString;

public final class CreateTransportRequest extends Message {
    public static final CreateTransportRequestAdapter ADAPTER;
    public final boolean consuming;
    public final Boolean forceTcp;
    public final Description description;
    public final Boolean privateIce;
    public final List producers;

    public CreateTransportRequest(boolean consuming, Boolean forceTcp, Description description, Boolean privateIce, List producers, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // unknownFields must not be null; getClass throws NullPointerException for it, though only
        // after super has already received it.
        unknownFields.getClass();
        this.consuming = consuming;
        this.forceTcp = forceTcp;
        this.description = description;
        this.privateIce = privateIce;
        // producers is stored as the immutable copy that Internal.immutableCopyOf returns, so
        // equals and hashCode work on a list that cannot be changed through this message.
        this.producers = Internal.immutableCopyOf("producers", producers);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CreateTransportRequest)) {
            return false;
        }
        ByteString unknownFields = unknownFields();
        CreateTransportRequest other = (CreateTransportRequest) obj;
        if (!Intrinsics.areEqual(unknownFields, other.unknownFields())) {
            return false;
        }
        if (this.consuming != other.consuming) {
            return false;
        }
        if (!Intrinsics.areEqual(this.forceTcp, other.forceTcp)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, other.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.privateIce, other.privateIce)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.producers, other.producers)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The computed hash is cached; zero means not computed yet
        int i = this.hashCode;
        // A hash that really comes out as 0 looks the same as one not yet computed, so it is
        // recomputed on every call; otherwise each call gives the same value because all fields
        // are final.
        if (i != 0) {
            return i;
        }
        int b = MessageFormatter.hashBoolean((unknownFields().hashCode() * 37) + 0, 37, this.consuming);
        Boolean bool = this.forceTcp;
        // A null field contributes 0. After each step the running value is multiplied by 37, and
        // the producers hash is added last without a multiply.
        int hashCode = (b + (bool != null ? bool.hashCode() : 0)) * 37;
        Description description = this.description;
        int hashCode2 = (hashCode + (description != null ? description.hashCode() : 0)) * 37;
        Boolean bool2 = this.privateIce;
        int hashCode3 = this.producers.hashCode() + ((hashCode2 + (bool2 != null ? bool2.hashCode() : 0)) * 37);
        this.hashCode = hashCode3;
        return hashCode3;
    }

    @Override
    public final String toString() {
        ArrayList arrayList = new ArrayList();
        HashCombiner.appendBoolean("consuming=", this.consuming, arrayList);
        Boolean bool = this.forceTcp;
        if (bool != null) {
            HashCombiner.appendValue("force_tcp=", bool, arrayList);
        }
        Description description = this.description;
        if (description != null) {
            arrayList.add("description=" + description);
        }
        Boolean bool2 = this.privateIce;
        if (bool2 != null) {
            HashCombiner.appendValue("private_ice=", bool2, arrayList);
        }
        List list = this.producers;
        // An empty producers list is left out of the text, just like a null optional field.
        if (!list.isEmpty()) {
            HashCombiner.appendList("producers=", list, arrayList);
        }
        return CoroutineUtils.joinToString(arrayList, ", ", "CreateTransportRequest{", "}", null, 56);
    }

    static {
        KClass type = Reflection.getOrCreateKotlinClass(CreateTransportRequest.class);
        ADAPTER = new CreateTransportRequestAdapter(FieldEncoding.LENGTH_DELIMITED, type, Syntax.PROTO_3, null);
    }

    /**
     * Convenience form: forceTcp and privateIce are null, there are no producers, and the unknown
     * fields are empty.
     */
    public CreateTransportRequest(boolean consuming, Description description) {
        this(consuming, null, description, null, EmptyList.INSTANCE, ByteString.EMPTY);
    }
}
