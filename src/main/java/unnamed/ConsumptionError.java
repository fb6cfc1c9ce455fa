package unnamed;

/** Peer of kotlinx-datetime's NumberConsumptionError: why a field's input was not taken. */
public interface ConsumptionError {
    String errorMessage();
}
