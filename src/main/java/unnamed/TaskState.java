package unnamed;

/** The state SplashScreenController's task constructor keeps (only stored). */
public interface TaskState extends java.io.Serializable {
}
