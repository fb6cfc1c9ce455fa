package unnamed;

/**
 * kotlinx-datetime's AssignableField: trySet stores the value in the container's field, or gives
 * back the different value the field already holds (null when stored or equal).
 */
public interface FieldAccessor {
    Object trySet(Object container, Object value);
}
