/*
 * Immutable value holding an installation token with its expiration and creation timestamps,
 * compared and hashed on all three.
 */
package unnamed;

public final class InstallationTokenResult
{
    public final String token;
    public final long tokenExpirationTimestamp;
    public final long tokenCreationTimestamp;

    /**
     * The parameter order is expiration timestamp first, then token, then creation timestamp.
     */
    public InstallationTokenResult(final long tokenExpirationTimestamp, final String token, final long tokenCreationTimestamp) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.tokenCreationTimestamp = tokenCreationTimestamp;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof InstallationTokenResult) {
            final InstallationTokenResult obj = (InstallationTokenResult)o;
            // token must be non-null, since equals and hashCode call methods on it.
            return this.token.equals(obj.token) && this.tokenExpirationTimestamp == obj.tokenExpirationTimestamp && this.tokenCreationTimestamp == obj.tokenCreationTimestamp;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        final int hashCode = this.token.hashCode();
        final long tokenExpirationTimestamp = this.tokenExpirationTimestamp;
        final long tokenCreationTimestamp = this.tokenCreationTimestamp;
        // 0xF4243 is 1000003, the same multiplier used between steps. Each long is folded to an
        // int by xoring its high and low 32 bits, so a timestamp of 1 contributes 1.
        return ((hashCode ^ 0xF4243) * 1000003 ^ (int)(tokenExpirationTimestamp ^ tokenExpirationTimestamp >>> 32)) * 1000003 ^ (int)(tokenCreationTimestamp ^ tokenCreationTimestamp >>> 32);
    }

    @Override
    public final String toString() {
        // Builds "InstallationTokenResult{token=..., tokenExpirationTimestamp=..., " and hands
        // appendAndBuild the creation timestamp and the closing brace to finish it.
        final StringBuilder l = new StringBuilder("InstallationTokenResult{token=");
        l.append(this.token);
        l.append(", tokenExpirationTimestamp=");
        l.append(this.tokenExpirationTimestamp);
        l.append(", tokenCreationTimestamp=");
        return MessageFormatter.appendAndBuild(l, this.tokenCreationTimestamp, "}");
    }
}
