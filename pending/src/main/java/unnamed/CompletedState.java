/*
 * Represents a finished state: isActive always answers false, and getResult returns the flag
 * passed to the constructor.
 */
package unnamed;

public final class CompletedState implements Source
{
    public final AlwaysActiveFlag result;

    @Override
    public final boolean isActive() {
        return false;
    }

    public CompletedState(final AlwaysActiveFlag result) {
        this.result = result;
    }

    @Override
    public final AlwaysActiveFlag getResult() {
        return this.result;
    }
}
