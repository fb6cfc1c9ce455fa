package unnamed;

/** A plain counter SplashScreenController's task-host constructor starts at zero. */
public final class Counter {
    public long count;
}
