package unnamed;

/** The contract a ServiceEntryBase serves under. */
public interface ServiceContract {
}
