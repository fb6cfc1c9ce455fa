/*
 * Resolves the Service from the holder's lazy value once, when the class initializes.
 */
package unnamed;

public abstract class ServiceLocator {

    public static final Service instance;

    static {
        Service service = (Service) ServiceHolder.lazyInstance.getValue();
        instance = service;
    }
}
