/*
 * Immutable proto3 Wire message carrying one participant ID string plus unknown fields, encoded
 * through the static ADAPTER. equals and hashCode both use exactly those two values, and toString
 * lists only participant_id.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Syntax;
import kotlin.jvm.internal.Intrinsics;
import okio.ByteString;
import java.util.ArrayList;

public final class GlobalPeerPinningBroadcastResponse extends Message {
    public static final GlobalPeerPinningBroadcastResponseAdapter ADAPTER;
    public final String participantId;

    public GlobalPeerPinningBroadcastResponse(ByteString unknownFields, String participantId) {
        super(ADAPTER, unknownFields);
        // Both arguments must be non-null; getClass throws NullPointerException otherwise, and
        // participantId is checked first.
        participantId.getClass();
        unknownFields.getClass();
        this.participantId = participantId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GlobalPeerPinningBroadcastResponse)) {
            return false;
        }
        ByteString unknownFields = unknownFields();
        GlobalPeerPinningBroadcastResponse other = (GlobalPeerPinningBroadcastResponse) obj;
        if (!Intrinsics.areEqual(unknownFields, other.unknownFields())) {
            return false;
        }
        if (!Intrinsics.areEqual(this.participantId, other.participantId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The computed hash is cached; zero means not computed yet
        int i = this.hashCode;
        // Zero also serves as the not-yet-computed marker, so a hash that evaluates to 0 is
        // recomputed on every call.
        if (i != 0) {
            return i;
        }
        int hashCode = (unknownFields().hashCode() * 37) + 0;
        // The hash is unknownFields.hashCode() times 37 plus participantId.hashCode(); an ID of
        // "a", for example, adds 97.
        int hashCode2 = this.participantId.hashCode() + hashCode;
        this.hashCode = hashCode2;
        return hashCode2;
    }

    @Override
    public final String toString() {
        ArrayList arrayList = new ArrayList();
        MessageFormatter.appendString(this.participantId, "participant_id=", arrayList);
        return CoroutineUtils.joinToString(arrayList, ", ", "GlobalPeerPinningBroadcastResponse{", "}", null, 56);
    }

    static {
        // ADAPTER is set once when the class loads, and every instance passes it to its Message
        // superclass.
        ClassReference type = Reflection.getOrCreateKotlinClass(GlobalPeerPinningBroadcastResponse.class);
        ADAPTER = new GlobalPeerPinningBroadcastResponseAdapter(FieldEncoding.LENGTH_DELIMITED, type, Syntax.PROTO_3, null);
    }
}
