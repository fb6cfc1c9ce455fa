/*
 * Each method returns a fixed message for one range check on a cookie date: day of month, year,
 * hours, minutes or seconds.
 */
package unnamed;

/** ktor's CookieDateParser check-message lambdas under their obfuscated names. */
public final class CookieDateParser {
    private CookieDateParser() {
    }

    public static String g() {
        return "day-of-month not in [1,31]";
    }

    public static String a() {
        return "year >= 1601";
    }

    public static String i() {
        return "hours > 23";
    }

    public static String e() {
        return "minutes > 59";
    }

    public static String d() {
        return "seconds > 59";
    }
}
