/*
 * Concrete TimedSelectionBase whose constructor only passes owner and result to the base.
 */
package unnamed;

public final class TimedSelection extends TimedSelectionBase {
    public TimedSelection(SelectionOwner owner, BaseResult result) {
        super(owner, result);
    }
}
