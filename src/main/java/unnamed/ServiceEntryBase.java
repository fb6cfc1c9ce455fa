/*
 * Keeps a ServiceState and a ServiceContract, given once to the constructor and never replaced,
 * and exposes both through getters.
 */
package unnamed;

/** Base of ServiceEntry: a state and a contract. */
public abstract class ServiceEntryBase {
    private final ServiceState state;
    private final ServiceContract contract;

    public ServiceEntryBase(ServiceState state, ServiceContract contract) {
        this.state = state;
        this.contract = contract;
    }

    public ServiceContract getContract() {
        return contract;
    }

    public ServiceState getState() {
        return state;
    }
}
