/*
 * An immutable protobuf message with four optional fields (id, status, title, error) plus unknown
 * fields, described by a shared proto3, length-delimited DESCRIPTOR. equals compares the unknown
 * fields and then each field. hashCode combines the same five parts and caches the result in
 * memoizedHashCode, so equal instances hash alike. toString lists only the non-null fields.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import java.util.ArrayList;

public final class DisableConnectedRoomPayload extends ProtoMessage {
    public static final MessageDescriptor DESCRIPTOR;
    public final String id;
    public final String status;
    public final String title;

    public final ErrorInfo error;

    static {
    	ClassKey classKey = Reflection.classOf(DisableConnectedRoomPayload.class);

        // Created once at class load and passed to every instance through the super call, so all
        // instances share one descriptor.
        MessageDescriptor descriptor = new MessageDescriptor(FieldEncoding.LENGTH_DELIMITED, classKey, ProtoSyntax.PROTO_3, null);
        DESCRIPTOR = descriptor;
    }

    public DisableConnectedRoomPayload(String id, String status, String title, ErrorInfo error, UnknownFields unknownFields) {
        super(DESCRIPTOR, unknownFields);
        this.id = id;
        this.status = status;
        this.title = title;
        this.error = error;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DisableConnectedRoomPayload)) {
            return false;
        }
        UnknownFields unknownFields = this.unknownFields();
        DisableConnectedRoomPayload otherDisableRoomPayload = (DisableConnectedRoomPayload) other;
        // Unknown fields take part in equality, so two payloads with the same four fields but
        // different unknown data are not equal.
        if (!Objects2.equal(unknownFields, otherDisableRoomPayload.unknownFields())) {
            return false;
        }
        if (!Objects2.equal(id, otherDisableRoomPayload.id)) {
            return false;
        }
        if (!Objects2.equal(status, otherDisableRoomPayload.status)) {
            return false;
        }
        if (!Objects2.equal(title, otherDisableRoomPayload.title)) {
            return false;
        }
        if (!Objects2.equal(error, otherDisableRoomPayload.error)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.memoizedHashCode;
        // Zero doubles as "not yet computed", so a hash that really comes out as 0 is computed
        // again on every call, with the same result.
        if (result == 0) {
            // Each step multiplies by 37 before the next part is added, so position matters:
            // swapping the status and title values generally changes the hash.
            result = this.unknownFields().hashCode() * 37;
            result = (result + (id != null ? id.hashCode() : 0)) * 37;
            result = (result + (status != null ? status.hashCode() : 0)) * 37;
            result = (result + (title != null ? title.hashCode() : 0)) * 37;
            result = result + (error != null ? error.hashCode() : 0);
            this.memoizedHashCode = result;
        }
        return result;
    }

    @Override
    public final String toString() {
        ArrayList result = new ArrayList();
        // A null field adds nothing to the list, so it is absent from the output rather than
        // printed as null.
        if (!(id == null)) {
            MessageFormatter.appendField(id, "id=", result);
        }
        
        if (!(status == null)) {
            MessageFormatter.appendField(status, "status=", result);
        }
        
        if (!(title == null)) {
            MessageFormatter.appendField(title, "title=", result);
        }
        
        if (!(error == null)) {
            ArrayList resultList = result;
            ErrorInfo error = this.error;
            // error is added directly through its own toString instead of going through
            // appendField like the string fields.
            String toString = "error=" + error.toString();
            resultList.add(toString);
        }
        
        return CoroutineUtils.joinToString(result, ", ", "DisableConnectedRoomPayload{", "}", null, 56);
    }

}
