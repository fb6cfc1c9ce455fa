/*
 * Runs AppStartup.init() when the JVM first initializes this class.
 */
package unnamed;

public final class Initializer implements StartupComponent {
    static {
        AppStartup.init();
    }
}
