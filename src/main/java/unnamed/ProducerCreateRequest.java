/*
 * Immutable Wire message, encoded as proto3, holding a producer-creation request: a kind, paused
 * and screen-share flags, an optional description, an msid, and optional app data, MIME type and
 * producing transport id. The static ADAPTER handles encoding and decoding. equals, hashCode and
 * toString all cover every field together with a(). The shorter constructor passes
 * WireByteString.EMPTY as the unknown-field bytes.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Syntax;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class ProducerCreateRequest extends WireMessage {
  /**
   * The adapter is built with LENGTH_DELIMITED encoding, the Kotlin class reference for this type
   * and the PROTO_3 syntax.
   */
  public static final ProducerCreateRequestAdapter ADAPTER = new ProducerCreateRequestAdapter(FieldEncoding.LENGTH_DELIMITED, KotlinClassReferences.getOrCreateKotlinClass(ProducerCreateRequest.class), Syntax.PROTO_3, null);

  public final String kind;

  public final boolean paused;

  public final boolean screenShare;

  public final Description description;

  public final String msid;

  public final String appData;

  public final String mimeType;

  public final String producingTransportId;

  public ProducerCreateRequest(String kind, boolean paused, boolean screenShare, Description description, String msid,
  String appData, String mimeType, String producingTransportId, WireByteString unknownFields) {
  super(ADAPTER, unknownFields);
  // kind, msid and unknownFields must be non-null, since getClass throws NullPointerException;
  // description, appData, mimeType and producingTransportId may be null.
  kind.getClass();
  msid.getClass();
  unknownFields.getClass();
  this.kind = kind;
  this.paused = paused;
  this.screenShare = screenShare;
  this.description = description;
  this.msid = msid;
  this.appData = appData;
  this.mimeType = mimeType;
  this.producingTransportId = producingTransportId;
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ProducerCreateRequest)) return false;
    ProducerCreateRequest that = (ProducerCreateRequest) other;
    // Intrinsics.areEqual treats two nulls as equal, so messages that both lack, say, mimeType can
    // still be equal.
    if (!Intrinsics.areEqual(a(), that.a()) || !Intrinsics.areEqual(kind, that.kind) || this.paused != that.paused || this.screenShare != that.screenShare || !Intrinsics.areEqual(this.description, that.description) || !Intrinsics.areEqual(this.msid, that.msid) || !Intrinsics.areEqual(this.appData, that.appData) || !Intrinsics.areEqual(this.mimeType, that.mimeType) || !Intrinsics.areEqual(this.producingTransportId, that.producingTransportId)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // The hash is cached in cachedHashCode, and 0 means "not yet computed". A message whose real
    // hash is 0 is therefore recomputed on every call.
    int result = this.cachedHashCode;
    if (result == 0) {
      int unknownFieldsHash = a().hashCode() * 37;
      String kind = this.kind;
      // Fields are folded in the fixed order kind, paused, screenShare, description, msid,
      // appData, mimeType, producingTransportId. Each nullable field adds 0 when null before the
      // running sum is multiplied by 37, so with mimeType and producingTransportId both null the
      // result is appDataHash * 37.
      int hash = MessageFormatter.hashBoolean(MessageFormatter.hashBoolean(HashCombiner.combine(unknownFieldsHash, kind, 37), 37, this.paused), 37, this.screenShare);
      Description description = this.description;
      int msidHash = HashCombiner.combine((hash + (description != null ? description.hashCode() : 0)) * 37, this.msid, 37);
      String appData = this.appData;
      int appDataHash = (msidHash + (appData != null ? appData.hashCode() : 0)) * 37;
      String mimeType = this.mimeType;
      int mimeTypeHash = (appDataHash + (mimeType != null ? mimeType.hashCode() : 0)) * 37;
      String transportId = this.producingTransportId;
      result = mimeTypeHash + (transportId != null ? transportId.hashCode() : 0);
      this.cachedHashCode = result;
    }
    return result;
  }

  @Override
  public final String toString() {
    ArrayList parts = new ArrayList();
    // kind, msid and both flags are always listed, under their snake_case proto names;
    // description, app_data, mime_type and producing_transport_id appear only when non-null.
    MessageFormatter.appendString(this.kind, "kind=", parts);
    HashCombiner.appendBoolean("paused=", this.paused, parts);
    HashCombiner.appendBoolean("screen_share=", this.screenShare, parts);
    Description description = this.description;
    if (description != null) {
      parts.add("description=" + description);
    }
    MessageFormatter.appendString(this.msid, "msid=", parts);
    String appData = this.appData;
    if (appData != null) {
      MessageFormatter.appendString(appData, "app_data=", parts);
    }
    String mimeType = this.mimeType;
    if (mimeType != null) {
      MessageFormatter.appendString(mimeType, "mime_type=", parts);
    }
    String transportId = this.producingTransportId;
    if (transportId != null) {
      MessageFormatter.appendString(transportId, "producing_transport_id=", parts);
    }
    // Parts are joined with ", " between ProducerCreateRequest{ and }.
    return CollectionStrings.joinToString(parts, ", ", "ProducerCreateRequest{", "}", null, 56);
  }

  public ProducerCreateRequest(String kind, boolean paused, boolean screenShare, Description description, String msid,
  String appData, String mimeType, String producingTransportId) {
  // Uses WireByteString.EMPTY, so no unknown fields are carried.
  this(kind, paused, screenShare, description, msid, appData, mimeType, producingTransportId, WireByteString.EMPTY);
  }
}
