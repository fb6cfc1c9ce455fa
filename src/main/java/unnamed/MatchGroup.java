/*
 * Value object pairing matched text with its index range, with equality, hashing and a text form
 * all built from both.
 */
package unnamed;

import kotlin.ranges.IntRange;

public final class MatchGroup {
   public final IntRange range;
   public final String value;

   public MatchGroup(String value, IntRange range) {
      this.value = value;
      this.range = range;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof MatchGroup) {
            MatchGroup group = (MatchGroup)other;
            // Both the text and the range must match, so the same text found at another position
            // is a different group.
            if (this.value.equals(group.value) && this.range.equals(group.range)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // The text hash is weighted by 31 and added to the range hash; it uses the same two fields
      // as equals, so the two stay consistent.
      return this.range.hashCode() + this.value.hashCode() * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("MatchGroup(value=");
      builder.append(this.value);
      builder.append(", range=");
      builder.append(this.range);
      builder.append(')');
      return builder.toString();
   }
}
