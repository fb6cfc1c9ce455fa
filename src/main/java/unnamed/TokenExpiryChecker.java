/*
 * Decides whether a stored auth token must be refreshed. An empty token or one expiring within the
 * next hour needs refreshing.
 */
package unnamed;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class TokenExpiryChecker {

    /**
     * Matches a whole string of A followed by exactly 38 word characters or hyphens, 39 characters
     * in all.
     */
    public static final Pattern ID_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");

    public final Clock clock;

    public static TokenExpiryChecker instance;

    public TokenExpiryChecker(Clock clock) {
        this.clock = clock;
    }

    public final boolean needsRefresh(Token token) {
        if (!TextUtils.isEmpty(token.authToken)) {
            // Times are in seconds. Example: createdAt 1,000 and expiresIn 5,000 give 6,000. At
            // 2,000 seconds, 2,000 + 3,600 = 5,600 is below 6,000, so no refresh is needed.
            long expiresAt = token.createdAt + token.expiresIn;
            this.clock.getClass();
            // still valid for at least another hour
            if (expiresAt >= System.currentTimeMillis() / 1000 + 3600) {
                return false;
            }
        }
        return true;
    }
}
