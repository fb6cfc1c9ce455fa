/*
 * Serializable value type holding one DesignTokens, with equality, hash and text form based on it.
 * The constructor taking a seen mask accepts the record only when bit 0, for designTokens, is set.
 */
package unnamed;

@SerializableMarker
public final class UserPresetUI {
   public final DesignTokens designTokens;
   public static final RecordSerializerHolder Companion = new RecordSerializerHolder();

   public UserPresetUI(DesignTokens designTokens) {
      this.designTokens = designTokens;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof UserPresetUI)) {
         return false;
      } else {
         return Objects2.areEqual(this.designTokens, ((UserPresetUI)other).designTokens);
      }
   }

   @Override
   public final int hashCode() {
      // Calls hashCode on designTokens directly, so a null designTokens throws
      // NullPointerException here.
      return this.designTokens.hashCode();
   }

   @Override
   public final String toString() {
      return "UserPresetUI(designTokens=" + this.designTokens + ")";
   }

   public UserPresetUI(int seen0, DesignTokens designTokens) {
      // A mask of 0 lacks bit 0 and goes to throwMissingFields with UserPresetUISerializer's
      // descriptor. Any odd mask, such as 1, stores the field.
      if (1 != (seen0 & 1)) {
         SerialDescriptorHelper.throwMissingFields(seen0, 1, UserPresetUISerializer.INSTANCE.getDescriptor());
         throw null;
      } else {
         this.designTokens = designTokens;
      }
   }
}
