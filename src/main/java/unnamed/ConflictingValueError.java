/*
 * Holds the value a field already had and names it in the message. For example, conflicting 12
 * gives "attempted to overwrite the existing value '12'".
 */
package unnamed;

/** kotlinx-datetime's NumberConsumptionError.Conflicting: the field already holds another value. */
public final class ConflictingValueError implements FieldParseError {
    public final Object conflicting;

    public ConflictingValueError(Object conflicting) {
        this.conflicting = conflicting;
    }

    @Override
    public String errorMessage() {
        return "attempted to overwrite the existing value '" + conflicting + "'";
    }
}
