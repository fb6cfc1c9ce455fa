/*
 * Wraps a java.time LocalDateTime as a comparable value. Its equality, hash, ordering and text all
 * come from the wrapped value, and its annotation routes serialization through
 * DateTimeValueSerializer.
 */
package unnamed;

import java.time.LocalDateTime;

@SerializableMarker(
   with = DateTimeValueSerializer.class
)
public final class DateTimeValue implements Comparable {
   public final LocalDateTime dateTime;
   public static final DateTimeCompanion Companion = new DateTimeCompanion();

   public DateTimeValue(LocalDateTime dateTime) {
      this.dateTime = dateTime;
   }

   /**
    * Joins the date held by DateValue and the time held by TimeValue into one LocalDateTime.
    */
   public DateTimeValue(DateValue date, TimeValue time) {
      this(LocalDateTime.of(date.value, time.value));
   }

   @Override
   public final int compareTo(Object other) {
      DateTimeValue otherValue = (DateTimeValue)other;
      // Ordering is chronological. An argument that is not a DateTimeValue causes a
      // ClassCastException at the cast.
      return this.dateTime.compareTo(otherValue.dateTime);
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         return other instanceof DateTimeValue && Objects2.areEqual(this.dateTime, ((DateTimeValue)other).dateTime);
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      return this.dateTime.hashCode();
   }

   @Override
   public final String toString() {
      String text = this.dateTime.toString();
      return text;
   }

   static {
      // Instances for LocalDateTime.MIN and LocalDateTime.MAX are created here and then discarded.
      LocalDateTime bound = LocalDateTime.MIN;
      new DateTimeValue(bound);
      bound = LocalDateTime.MAX;
      new DateTimeValue(bound);
   }
}
