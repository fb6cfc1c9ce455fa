package unnamed;

/**
 * Firebase Installations' persisted entry as TokenExpiryChecker reads it: the auth token, when it
 * was made and how long it lasts (seconds).
 */
public final class Token {
    public final String authToken;
    public final long createdAt;
    public final long expiresIn;

    public Token(String authToken, long createdAt, long expiresIn) {
        this.authToken = authToken;
        this.createdAt = createdAt;
        this.expiresIn = expiresIn;
    }
}
