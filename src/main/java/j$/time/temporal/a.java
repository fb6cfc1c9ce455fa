package j$.time.temporal;

import j$.time.DateTimeException;

/** The desugared java.time.temporal.ChronoField under its obfuscated name, with the fields j$.time.zone.e checks; S(value) is checkValidValue. */
public enum a {
    HOUR_OF_DAY, SECOND_OF_DAY;

    public long S(long value) {
        try {
            return java.time.temporal.ChronoField.valueOf(name()).checkValidValue(value);
        } catch (java.time.DateTimeException ex) {
            throw new DateTimeException(ex.getMessage());
        }
    }
}
