/*
 * Value type that wraps a list of log requests; its equality, hash and string form all come from
 * that list.
 */
package unnamed;

import java.util.ArrayList;

public final class BatchedLogRequest extends LogRequest2 {
    public final ArrayList logRequests;

    public BatchedLogRequest(ArrayList logRequests) {
        this.logRequests = logRequests;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof LogRequest2) {
            LogRequest2 logRequest2 = (LogRequest2) other;
            // Equality is the lists' own equals, i.e. the same elements in the same order.
            ArrayList logRequests = ((BatchedLogRequest) logRequest2).logRequests;
            ArrayList arrayList = this.logRequests;
            if (arrayList.equals(logRequests)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XOR with 1000003 mixes a constant into the list's hash, and equal lists still give equal
        // hashes.
        return this.logRequests.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return "BatchedLogRequest{logRequests=" + this.logRequests + "}";
    }
}
