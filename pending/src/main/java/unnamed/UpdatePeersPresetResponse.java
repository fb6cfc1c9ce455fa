/*
 * Protobuf response message carrying one repeated field of peer presets, plus the unknown fields
 * kept from decoding. Equality and hashing cover both parts, and toString lists the field only
 * when it is not empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class UpdatePeersPresetResponse extends Message2 {
   public static final RepeatedFieldAdapter ADAPTER;
   public final List updatePeersPresets;

   static {
      KotlinClassRef type = ReflectionHelper.kotlinClass(UpdatePeersPresetResponse.class);
      // One adapter, bound to this class with proto3 syntax and length-delimited encoding, is
      // shared by every instance.
      ADAPTER = new RepeatedFieldAdapter(WireFieldEncoding.LENGTH_DELIMITED, type, ProtoSyntax.PROTO_3, null);
   }

   public UpdatePeersPresetResponse(ArrayList presets, UnknownFields unknownFields) {
      super(ADAPTER, unknownFields);
      this.updatePeersPresets = CommonUtils.immutableCopyOf("update_peers_presets", presets);
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof UpdatePeersPresetResponse)) {
         return false;
      } else {
         UpdatePeersPresetResponse response = (UpdatePeersPresetResponse)other;
         if (!EqualityUtils.areEqual(this.unknownFields(), response.unknownFields())) {
            return false;
         } else if (!EqualityUtils.areEqual(this.updatePeersPresets, response.updatePeersPresets)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      int hash = this.cachedHashCode;
      // A cached 0 means the hash is not yet computed, so a message whose hash works out to 0
      // recomputes it on every call. For example, unknown-fields hash 2 and list hash 5 give 2 *
      // 37 + 5 = 79.
      if (hash == 0) {
         hash = this.unknownFields().hashCode() * 37 + this.updatePeersPresets.hashCode();
         this.cachedHashCode = hash;
      }

      return hash;
   }

   @Override
   public final String toString() {
      ArrayList parts = new ArrayList();
      // An empty list is left out, giving just UpdatePeersPresetResponse{} for a message with no
      // presets.
      if (!this.updatePeersPresets.isEmpty()) {
         FieldFormatter.appendField("update_peers_presets=", this.updatePeersPresets, parts);
      }

      return CollectionUtils.joinToString(parts, ", ", "UpdatePeersPresetResponse{", "}", null, 56);
   }
}
