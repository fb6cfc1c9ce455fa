/*
 * Immutable Wire message that carries a list of user ids plus unknown fields, with a static
 * adapter that encodes it as proto3. equals and hashCode cover both the ids and the unknown
 * fields, while toString shows only the ids.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.internal.Internal;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import okio.ByteString;

public final class LeaveStageRequest extends Message2 {
    public static final ProtoAdapter ADAPTER;
    public final List userIds;

    static {
        KClass classKey = Reflection.getOrCreateKotlinClass(LeaveStageRequest.class);
        ADAPTER = new LeaveStageRequestAdapter(FieldEncoding.LENGTH_DELIMITED, classKey, ProtoSyntax.PROTO_3, null);
    }

    public LeaveStageRequest(List userIds, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // getClass throws NullPointerException on a null argument, and the ids are then stored as
        // an immutable copy of the caller's list.
        userIds.getClass();
        unknownFields.getClass();
        this.userIds = Internal.immutableCopyOf("user_ids", userIds);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LeaveStageRequest)) {
            return false;
        }
        LeaveStageRequest leaveStageRequest = (LeaveStageRequest) obj;
        return Objects2.equal(getUnknownFields(), leaveStageRequest.getUnknownFields()) && Objects2.equal(this.userIds, leaveStageRequest.userIds);
    }

    @Override
    public final int hashCode() {
        // A cached value of zero means the hash has not been computed yet. If the list hash is 5
        // and the unknown-fields hash is 2, the result is 5 + 2*37 = 79.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        int hashCode = this.userIds.hashCode() + (getUnknownFields().hashCode() * 37);
        this.memoizedHashCode = hashCode;
        return hashCode;
    }

    @Override
    public final String toString() {
        ArrayList arrayList = new ArrayList();
        List list = this.userIds;
        // An empty list prints as just "LeaveStageRequest{}".
        if (!list.isEmpty()) {
            arrayList.add("user_ids=".concat(Internal.sanitize(list)));
        }
        return CoroutineUtils.joinToString(arrayList, ", ", "LeaveStageRequest{", "}", null, 56);
    }
}
