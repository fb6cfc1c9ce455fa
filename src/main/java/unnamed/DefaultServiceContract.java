package unnamed;

/** The contract a ServiceEntry narrows getContract to. */
public class DefaultServiceContract implements ServiceContract {
}
