package unnamed;

/** The host SplashScreenController's task constructor keeps (only stored). */
public interface TaskHost {
}
