package unnamed;

/** The target SplashScreenController's task constructor keeps (only stored). */
public interface TaskTarget {
}
