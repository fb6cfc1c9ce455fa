/*
 * Models one offset-change rule as nine immutable fields: a k value, a day-of-month indicator, an
 * optional DayOfWeek, a LocalTime with an end-of-day flag, a d constant and three ZoneOffsets. a()
 * rebuilds a rule from the packed form that b() writes, and validates the decoded values before it
 * calls the constructor, which checks nothing itself. Java serialization goes through a delegate
 * of type a. equals and hashCode cover every field, and toString labels the change a gap or an
 * overlap.
 */
package j$.time.zone;

import j$.time.DayOfWeek;
import j$.time.LocalTime;
import j$.time.ZoneOffset;
import j$.time.k;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Objects;

public final class e implements Serializable {
    private static final long serialVersionUID = 6889046316657758795L;
    public final d f;
    public final k a_2;
    public final byte b;
    public final DayOfWeek c;
    public final LocalTime d_2;
    public final boolean e;
    public final ZoneOffset h;
    public final ZoneOffset i;
    public final ZoneOffset g;

    /**
     * Stores the arguments as given and narrows the day indicator to a byte; the range, end-of-day
     * and nano rules are enforced only in a().
     */
    public e(k month, int dayOfMonthIndicator, DayOfWeek dayOfWeek, LocalTime time, boolean endOfDay, d timeDefinition, ZoneOffset standardOffset, ZoneOffset offsetBefore, ZoneOffset offsetAfter) {
        this.a_2 = month;
        this.b = (byte) dayOfMonthIndicator;
        this.c = dayOfWeek;
        this.d_2 = time;
        this.e = endOfDay;
        this.f = timeDefinition;
        this.g = standardOffset;
        this.h = offsetBefore;
        this.i = offsetAfter;
    }

    /**
     * The first int holds eight bit fields, from high to low: 4 bits for k.G, 6 for the indicator
     * plus 32, 3 for the DayOfWeek value (0 for none), 5 for the time index, 2 for the d ordinal,
     * 8 for the standard index and 2 each for the before and after indexes. Escape values (time
     * 31, standard 255, before or after 3) mean that a full int follows, in that order.
     */
    public static e a(DataInput dataInput) throws IOException {
        int readInt = dataInput.readInt();
        k month = k.G(readInt >>> 28);
        // Subtracting 32 undoes the offset that lets negative indicators fit; a stored 31 gives
        // -1.
        int dayOfMonthIndicator = ((0xfc00000 & readInt) >>> 22) - 32;
        int dayOfWeekValue = (readInt & 0x380000) >>> 19;
        DayOfWeek dayOfWeek = dayOfWeekValue == 0 ? null : DayOfWeek.u(dayOfWeekValue);
        int timeIndex = (readInt & 507904) >>> 14;
        d timeDefinition = d.values()[(readInt & 12288) >>> 12];
        int standardIndex = (readInt & 4080) >>> 4;
        int beforeIndex = (readInt & 12) >>> 2;
        int afterIndex = readInt & 3;
        LocalTime time;
        // Index 31 means the time is not a whole hour, so its second of day follows; 5400 splits
        // into 1 hour, 30 minutes and 0 seconds.
        if (timeIndex == 31) {
            long secondOfDay = dataInput.readInt();
            j$.time.temporal.a.SECOND_OF_DAY.S(secondOfDay);
            int hours = (int) (secondOfDay / 3600L);
            long remaining = secondOfDay - hours * 3600;
            int minutes = (int) (remaining / 60L);
            time = LocalTime.u(hours, minutes, (int) (remaining - minutes * 60), 0);
        } else {
            // Index 24, the end-of-day marker, maps to hour 0 here, and endOfDay is set further
            // down.
            int hour = timeIndex % 24;
            j$.time.temporal.a.HOUR_OF_DAY.S(hour);
            time = LocalTime.f[hour];
        }
        // Below 255 the index counts quarter hours offset by 128, so 132 gives (132 - 128) * 900 =
        // 3600 seconds; before and after indexes 0 to 2 add 0, 1800 or 3600 seconds to that
        // standard value.
        ZoneOffset standardOffset = ZoneOffset.ofTotalSeconds(standardIndex == 255 ? dataInput.readInt() : (standardIndex - 128) * 900);
        ZoneOffset offsetBefore = ZoneOffset.ofTotalSeconds(beforeIndex == 3 ? dataInput.readInt() : (beforeIndex * 1800) + standardOffset.getTotalSeconds());
        ZoneOffset offsetAfter = ZoneOffset.ofTotalSeconds(afterIndex == 3 ? dataInput.readInt() : (afterIndex * 1800) + standardOffset.getTotalSeconds());
        boolean endOfDay = timeIndex == 24;
        Objects.requireNonNull(month, "month");
        Objects.requireNonNull(time, "time");
        Objects.requireNonNull(timeDefinition, "timeDefnition");
        Objects.requireNonNull(standardOffset, "standardOffset");
        Objects.requireNonNull(offsetBefore, "offsetBefore");
        Objects.requireNonNull(offsetAfter, "offsetAfter");
        // Fails on an indicator of 0 or one outside -28 to 31, on an end-of-day rule whose time is
        // not LocalTime.e, and on any nonzero nanoseconds.
        if (dayOfMonthIndicator < -28 || dayOfMonthIndicator > 31 || dayOfMonthIndicator == 0) {
            throw new IllegalArgumentException("Day of month indicator must be between -28 and 31 inclusive excluding zero");
        } else if (!endOfDay || time.equals(LocalTime.e)) {
            if (time.getNano() == 0) {
                return new e(month, dayOfMonthIndicator, dayOfWeek, time, endOfDay, timeDefinition, standardOffset, offsetBefore, offsetAfter);
            }
            throw new IllegalArgumentException("Time's nano-of-second must be zero");
        } else {
            throw new IllegalArgumentException("Time must be midnight when end of day flag is true");
        }
    }

    /**
     * Always throws, so instances cannot be read from their own fields in a stream.
     */
    private void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization via serialization delegate");
    }

    /**
     * Java serialization writes this delegate, tagged 3, in place of the rule.
     */
    private Object writeReplace() {
        return new a((byte) 3, this);
    }

    /**
     * Writes the inverse of a(): the packed int, then each escaped value as a full int.
     */
    public final void b(DataOutput dataOutput) throws IOException {
        int secondOfDay;
        if (this.e) {
            secondOfDay = 86400;
        } else {
            secondOfDay = this.d_2.toSecondOfDay();
        }
        int totalSeconds = this.g.getTotalSeconds();
        int beforeDelta = this.h.getTotalSeconds() - totalSeconds;
        int afterDelta = this.i.getTotalSeconds() - totalSeconds;
        // End of day is stored as hour 24; 01:30 (5400 seconds) is not a whole hour, so it gets 31
        // and is written in full below.
        int hour = secondOfDay % 3600 == 0 ? this.e ? 24 : this.d_2.getHour() : 31;
        // +01:00 fits as 3600 / 900 + 128 = 132; an offset that is not a whole quarter hour
        // escapes to 255.
        int standardIndex = totalSeconds % 900 == 0 ? (totalSeconds / 900) + 128 : 255;
        // Fits only for deltas of 0, 1800 or 3600 seconds above the standard offset; 3600 gives
        // index 2.
        int beforeIndex = (beforeDelta == 0 || beforeDelta == 1800 || beforeDelta == 3600) ? beforeDelta / 1800 : 3;
        int afterIndex = 3;
        if (afterDelta == 0 || afterDelta == 1800 || afterDelta == 3600) {
            afterIndex = afterDelta / 1800;
        }
        DayOfWeek dayOfWeek = this.c;
        int dayOfWeekValue = dayOfWeek == null ? 0 : dayOfWeek.getValue();
        // packs the rule into one int; values that do not fit follow as extra ints
        dataOutput.writeInt((this.a_2.getValue() << 28) + ((this.b + 32) << 22) + (dayOfWeekValue << 19) + (hour << 14) + (this.f.ordinal() << 12) + (standardIndex << 4) + (beforeIndex << 2) + afterIndex);
        if (hour == 31) {
            dataOutput.writeInt(secondOfDay);
        }
        if (standardIndex == 255) {
            dataOutput.writeInt(totalSeconds);
        }
        if (beforeIndex == 3) {
            dataOutput.writeInt(this.h.getTotalSeconds());
        }
        if (afterIndex == 3) {
            dataOutput.writeInt(this.i.getTotalSeconds());
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof e)) {
            return false;
        }
        e other = (e) obj;
        if (!(this.a_2 == other.a_2 && this.b == other.b && this.c == other.c && this.f == other.f && this.d_2.equals(other.d_2) && this.e == other.e && this.g.equals(other.g) && this.h.equals(other.h) && this.i.equals(other.i))) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        DayOfWeek dayOfWeek = this.c;
        // Packs the time plus the end-of-day flag, the k ordinal, the indicator, the DayOfWeek
        // ordinal (7 for none) and the d ordinal, then XORs in the three offset hashes.
        int hash = ((this.d_2.toSecondOfDay() + (this.e ? 1 : 0)) << 15) + (this.a_2.ordinal() << 11) + ((this.b + 32) << 5)
                + ((dayOfWeek == null ? 7 : dayOfWeek.ordinal()) << 2) + this.f.ordinal();
        return hash ^ this.g.hashCode() ^ this.h.hashCode() ^ this.i.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("TransitionRule[");
        // The result is Gap when the b_2 of the after offset exceeds that of the before offset,
        // and Overlap otherwise, including when they are equal.
        builder.append((this.i.b_2 - this.h.b_2 > 0 ? "Gap " : "Overlap ") + this.h);
        builder.append(" to ");
        builder.append(this.i);
        builder.append(", ");
        if (this.c != null) {
            // -1 means the last day, and other negatives count back from it, so -3 prints as last
            // day minus 2; a positive value is the earliest day for the weekday. Without a
            // weekday, the indicator prints as a plain day.
            byte indicator = this.b;
            if (indicator == -1) {
                builder.append(this.c.name());
                builder.append(" on or before last day of ");
                builder.append(this.a_2.name());
            } else if (indicator < 0) {
                builder.append(this.c.name());
                builder.append(" on or before last day minus ");
                builder.append((-this.b) - 1);
                builder.append(" of ");
                builder.append(this.a_2.name());
            } else {
                builder.append(this.c.name());
                builder.append(" on or after ");
                builder.append(this.a_2.name());
                builder.append(' ');
                builder.append((int) this.b);
            }
        } else {
            builder.append(this.a_2.name());
            builder.append(' ');
            builder.append((int) this.b);
        }
        builder.append(" at ");
        // End-of-day rules print as 24:00 rather than the stored time.
        builder.append(this.e ? "24:00" : this.d_2.toString());
        builder.append(" ");
        builder.append(this.f);
        builder.append(", standard offset ");
        builder.append(this.g);
        builder.append(']');
        return builder.toString();
    }
}
