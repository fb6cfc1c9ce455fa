/*
 * A media3 Metadata.Entry that carries one presentation time in microseconds. Equality and the
 * hash depend only on that time.
 */
package unnamed;

import androidx.media3.common.Metadata;

public final class ThumbnailMetadata implements Metadata.Entry {
   public final long presentationTimeUs;

   public ThumbnailMetadata(long presentationTimeUs) {
      this.presentationTimeUs = presentationTimeUs;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && ThumbnailMetadata.class == other.getClass()) {
         ThumbnailMetadata otherMetadata = (ThumbnailMetadata)other;
         return this.presentationTimeUs == otherMetadata.presentationTimeUs;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      int result = 17;
      // The result is 527 + hashLong(presentationTimeUs), since 17 * 31 = 527.
      return ArrayBoundsChecker.hashLong(this.presentationTimeUs) + result * 31;
   }

   @Override
   public final String toString() {
      return "ThumbnailMetadata: presentationTimeUs=" + this.presentationTimeUs;
   }
}
