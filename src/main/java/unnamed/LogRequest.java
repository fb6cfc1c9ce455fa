/*
 * Immutable value type for a batch of log events, with request timestamps, client info and an
 * optional log source given as a number or a name. equals, hashCode and toString cover the same
 * fields. Each treats the quality-of-service tier as the constant QosTier.DEFAULT, so the tier
 * never changes equality and adds the same term to every hash.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.ClientInfo;
import com.google.android.datatransport.cct.internal.QosTier;

import java.util.ArrayList;

public final class LogRequest extends BaseLogRequest
{
    public final long requestTimeMs;
    public final long requestUptimeMs;
    public final ClientInfo clientInfo;
    /**
     * This field and logSourceName may be null, and equals and hashCode handle null for these two
     * only.
     */
    public final Integer logSource;
    public final String logSourceName;
    public final ArrayList logEvents;
    
    public LogRequest(final long requestTimeMs, final long requestUptimeMs, final ClientInfo clientInfo, final Integer logSource, final String logSourceName, final ArrayList logEvents) {
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        this.logEvents = logEvents;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BaseLogRequest) {
            final LogRequest other = (LogRequest)o;
            if (this.requestTimeMs != other.requestTimeMs || this.requestUptimeMs != other.requestUptimeMs || !this.clientInfo.equals(other.clientInfo)) {
                return false;
            }
            final Integer logSource = this.logSource;
            if (((logSource == null) ? (other.logSource == null) : logSource.equals(other.logSource)) && ((this.logSourceName == null) ? (other.logSourceName == null) : this.logSourceName.equals(other.logSourceName))) {
                if (this.logEvents.equals(other.logEvents) && QosTier.DEFAULT.equals(QosTier.DEFAULT)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        final long requestTimeMs = this.requestTimeMs;
        // The long is folded to an int with x ^ (x >>> 32), then XORed with 0xF4243, which is
        // 1000003, the multiplier used between fields. For example, requestTimeMs 1 gives 1 ^
        // 1000003 = 1000002.
        final int timeHash = (int)(requestTimeMs ^ requestTimeMs >>> 32) ^ 0xF4243;
        final long requestUptimeMs = this.requestUptimeMs;
        // Each later field multiplies the running value by 1000003 and XORs in its own hash; int
        // overflow wraps and is harmless.
        final int headHash = (timeHash * 1000003 ^ (int)(requestUptimeMs ^ requestUptimeMs >>> 32)) * 1000003 ^ this.clientInfo.hashCode();
        final Integer logSource = this.logSource;
        int nameHash = 0;
        int logSourceHash;
        // A null source adds 0, which matches equals treating two nulls as equal.
        if (logSource == null) {
            logSourceHash = 0;
        }
        else {
            logSourceHash = logSource.hashCode();
        }
        final int sourceHash = (headHash * 1000003 ^ logSourceHash) * 1000003;
        final String logSourceName = this.logSourceName;
        if (logSourceName != null) {
            nameHash = logSourceName.hashCode();
        }
        // logEvents is folded in the same way, followed by the constant hash of QosTier.DEFAULT.
        return ((sourceHash ^ nameHash) * 1000003 ^ this.logEvents.hashCode()) * 1000003 ^ QosTier.DEFAULT.hashCode();
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("LogRequest{requestTimeMs=");
        sb.append(this.requestTimeMs);
        sb.append(", requestUptimeMs=");
        sb.append(this.requestUptimeMs);
        sb.append(", clientInfo=");
        sb.append(this.clientInfo);
        sb.append(", logSource=");
        sb.append(this.logSource);
        sb.append(", logSourceName=");
        sb.append(this.logSourceName);
        sb.append(", logEvents=");
        sb.append(this.logEvents);
        sb.append(", qosTier=");
        sb.append(QosTier.DEFAULT);
        sb.append("}");
        return sb.toString();
    }
}
