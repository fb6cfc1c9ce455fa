package unnamed;

/** Firebase Installations' clock as TokenExpiryChecker holds it: the time now. */
public interface Clock {
    long currentTimeMillis();
}
