/*
 * Value pairing a user agent string with a list of dates, where equality, hashing and text form
 * all use both fields. The constructor reports a null user agent and then throws
 * NullPointerException. usedDates is not checked, so equals and hashCode throw
 * NullPointerException when it is null.
 */
package unnamed;

import java.util.ArrayList;

public final class HeartBeatResult {
    public final String userAgent;
    public final ArrayList usedDates;

    public HeartBeatResult(String userAgent, ArrayList usedDates) {
        if (userAgent == null) {
            Logger2.reportNull("Null userAgent");
            throw null;
        }

        this.userAgent = userAgent;
        this.usedDates = usedDates;
    }

    @Override
    public final boolean equals(Object other) {
        if (other != this) {
            if (other instanceof HeartBeatResult) {
                HeartBeatResult that = (HeartBeatResult) other;
                if (this.userAgent.equals(that.userAgent)
                && this.usedDates.equals(that.usedDates)) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // The user agent hash is xored with a constant and multiplied by 1000003 before being
        // xored with the list hash, so the two fields do not simply cancel.
        int result = (this.userAgent.hashCode() ^ 0xf4243) * 1000003;
        return usedDates.hashCode() ^ result;
    }

    @Override
    public final String toString() {
        return "HeartBeatResult{userAgent=" + this.userAgent + ", usedDates=" + this.usedDates + "}";
    }
}
