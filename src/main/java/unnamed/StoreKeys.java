package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Syntax;
import java.util.ArrayList;
import kotlin.jvm.internal.Reflection;
import okio.ByteString;

public final class StoreKeys extends Message2 {
  public static final StoreKeysDescriptor DESCRIPTOR = new StoreKeysDescriptor(FieldEncoding.LENGTH_DELIMITED, Reflection.getOrCreateKotlinClass(StoreKeys.class), Syntax.PROTO_3, null);

  public final String storeKey;

  public final ByteString payload;

  /**
   * Constructs a new {@code StoreKeys}.
   *
   * @param storeKey the store key
   * @param payload the payload, may be {@code null}
   * @param unknownFields the unknown fields to store in the message
   */
  public StoreKeys(final String storeKey, final ByteString payload, final ByteString unknownFields) {
    super(DESCRIPTOR, unknownFields);
    this.storeKey = storeKey;
    this.payload = payload;
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    }

    if (!(other instanceof StoreKeys)) {
      return false;
    }

    final StoreKeys that = (StoreKeys) other;
    // Messages with the same fields but different unknown fields are not equal.
    if (!Objects2.equal(unknownFields(), that.unknownFields())) {
      return false;
    }
    if (!Objects2.equal(storeKey, that.storeKey)) {
      return false;
    }
    if (!Objects2.equal(payload, that.payload)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // A memoizedHash of 0 means not yet computed, so a true hash of 0 is recomputed on every call.
    int result = memoizedHash;
    if (result == 0) {
      result = HashCombiner.combine(unknownFields().hashCode() * 37, storeKey, 37);
      // A null payload contributes 0, matching the null-tolerant equality check.
      result += payload != null ? payload.hashCode() : 0;
      memoizedHash = result;
    }
    return result;
  }

  @Override
  public final String toString() {
    final ArrayList<String> result = new ArrayList<String>();
    FieldFormatter.addField(storeKey, "store_key=", result);
    // A null payload is left out of the text entirely instead of printing as null.
    if (payload != null) {
      result.add("payload=" + payload);
    }
    // the last argument is the mask of parameters left at their defaults
    return CollectionJoiner.joinToString(result, ", ", "StoreKeys{", "}", null, 56);
  }
}
