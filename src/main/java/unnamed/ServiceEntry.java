/*
 * Binds a service name to its state and contract. The same state and contract go to the base class
 * and are returned unchanged by the overridden getters.
 */
package unnamed;

public final class ServiceEntry extends ServiceEntryBase {
    public final String name;
    public final ServiceState state;
    public final DefaultServiceContract contract;

    public ServiceEntry(String name, ServiceState state, DefaultServiceContract contract) {
        super(state, contract);
        this.name = name;
        this.state = state;
        this.contract = contract;
    }

    @Override
    public final ServiceContract getContract() {
        return this.contract;
    }

    @Override
    public final ServiceState getState() {
        return this.state;
    }
}
