/*
 * Immutable value holding whether livestreaming is allowed, with equality, hash and text form
 * based only on that one flag.
 */
package unnamed;

public final class LivestreamPermissions {
   public final boolean canLivestream;

   public LivestreamPermissions(boolean canLivestream) {
      this.canLivestream = canLivestream;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LivestreamPermissions)) {
         return false;
      } else {
         return this.canLivestream == ((LivestreamPermissions)other).canLivestream;
      }
   }

   @Override
   public final int hashCode() {
      // Boolean.hashCode gives 1231 for true and 1237 for false, so equal instances hash alike.
      return Boolean.hashCode(this.canLivestream);
   }

   @Override
   public final String toString() {
      return "LivestreamPermissions(canLivestream=" + this.canLivestream + ")";
   }
}
