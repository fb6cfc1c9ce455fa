package unnamed;

/** kotlinx-datetime's NumberConsumptionError under the name ChunkIndexMapper gives it. */
public interface FieldParseError extends ConsumptionError {
}
