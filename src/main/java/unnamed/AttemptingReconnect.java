/*
 * A connection state that carries the reconnect attempt number. Two instances are equal exactly
 * when their numbers match, and the number itself serves as the hash code.
 */
package unnamed;

public final class AttemptingReconnect extends ConnectionState {
    public final int attemptNumber;

    public AttemptingReconnect(int attemptNumber) {
        this.attemptNumber = attemptNumber;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AttemptingReconnect)) return false;
        return ((AttemptingReconnect) obj).attemptNumber == this.attemptNumber;
    }

    @Override
    public final int hashCode() {
        return this.attemptNumber;
    }

    @Override
    public final String toString() {
        return HashCombiner.surround(this.attemptNumber, "AttemptingReconnect(attemptNumber=", ")");
    }
}
