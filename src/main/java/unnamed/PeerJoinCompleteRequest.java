/*
 * Wire protocol-buffer message with no declared fields, so its identity is only the unknown fields
 * kept from decoding. Equality and hashing use just those bytes, and toString always prints an
 * empty body. DESCRIPTOR is the shared length-delimited proto3 descriptor handed to every
 * instance's base class.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Syntax;
import okio.ByteString;

public final class PeerJoinCompleteRequest extends Message2 {
  public static final PeerJoinDescriptor DESCRIPTOR = new PeerJoinDescriptor(FieldEncoding.LENGTH_DELIMITED, Reflection.getOrCreateKotlinClass(PeerJoinCompleteRequest.class), Syntax.PROTO_3, null);

  /**
   * Constructs a new {@code PeerJoinCompleteRequest}.
   *
   * @param unknownFields the unknown fields to store in the message
   */
  public PeerJoinCompleteRequest(final ByteString unknownFields) {
    super(DESCRIPTOR, unknownFields);
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    }

    if (!(other instanceof PeerJoinCompleteRequest)) {
      return false;
    }

    final PeerJoinCompleteRequest that = (PeerJoinCompleteRequest) other;
    // Two messages decoded from payloads that differ only in unrecognised fields compare as
    // unequal.
    if (!Objects2.equal(unknownFields(), that.unknownFields())) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Unlike the memoized hash of other messages, this recomputes from the unknown fields on every
    // call.
    return unknownFields().hashCode();
  }

  @Override
  public final String toString() {
    return "PeerJoinCompleteRequest{}";
  }
}
