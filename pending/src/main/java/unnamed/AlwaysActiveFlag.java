/*
 * A Source flag whose state is fixed: isActive always returns true, isEmpty always returns false,
 * and self returns this same object.
 */
package unnamed;

public final class AlwaysActiveFlag extends BaseFlag implements Source {
    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final AlwaysActiveFlag self() {
        return this;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }
}
