/*
 * A message holding a list of stage requests plus unknown fields, with one shared ADAPTER set up
 * for proto3 syntax and length-delimited encoding. The constructor hands ADAPTER and the unknown
 * fields to WireMessage, then stores the result of Internal.immutableCopyOf for the list. equals
 * and hashCode both combine the value of a() with the list, and toString shows the list only when
 * it is non-empty.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Syntax;
import com.squareup.wire.internal.Internal;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

public final class GetStageRequestsResponse extends WireMessage {
    public static final GetStageRequestsResponseAdapter ADAPTER;
    public final List stage_requests;

    static {
        // ADAPTER must exist before any instance is built, because each constructor passes it to
        // super.
        KClass classKey = KotlinClassReferences.getOrCreateKotlinClass(GetStageRequestsResponse.class);
        ADAPTER = new GetStageRequestsResponseAdapter(FieldEncoding.LENGTH_DELIMITED, classKey, Syntax.PROTO_3, null);
    }

    public GetStageRequestsResponse(List list, WireByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // A null unknownFields throws NullPointerException here, but only after super has already
        // been called with it.
        unknownFields.getClass();
        this.stage_requests = Internal.immutableCopyOf("stage_requests", list);
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GetStageRequestsResponse)) {
            return false;
        }
        GetStageRequestsResponse getStageRequestsResponse = (GetStageRequestsResponse) obj;
        return Intrinsics.areEqual(a(), getStageRequestsResponse.a()) && Intrinsics.areEqual(this.stage_requests, getStageRequestsResponse.stage_requests);
    }

    public final int hashCode() {
        // The hash is cached in cachedHashCode, with 0 meaning not yet computed, so a hash that
        // really is 0 is recomputed on every call.
        int iHashCode = this.cachedHashCode;
        if (iHashCode != 0) {
            return iHashCode;
        }
        // Example: if a().hashCode() is 2 and the list hash is 5, the result is 2 * 37 + 5 = 79.
        int iHashCode2 = (a().hashCode() * 37) + this.stage_requests.hashCode();
        this.cachedHashCode = iHashCode2;
        return iHashCode2;
    }

    public final String toString() {
        ArrayList arrayList = new ArrayList();
        // With an empty list nothing is added, so only the "GetStageRequestsResponse{" and "}"
        // arguments surround the joined text.
        if (!this.stage_requests.isEmpty()) {
            GeneratedBodyHelpers.addLabeled("stage_requests=", this.stage_requests, arrayList);
        }
        return CollectionStrings.joinToString(arrayList, ", ", "GetStageRequestsResponse{", "}", null, 56);
    }

    public GetStageRequestsResponse() {
        this(CollectionsKt.emptyList(), WireByteString.EMPTY);
    }
}
