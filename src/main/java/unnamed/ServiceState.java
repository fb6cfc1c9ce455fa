package unnamed;

/** The state a ServiceEntry keeps. */
public class ServiceState {
}
