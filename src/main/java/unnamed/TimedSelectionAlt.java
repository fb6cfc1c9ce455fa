/*
 * Another concrete TimedSelectionBase that only passes owner and result to the base constructor.
 */
package unnamed;

public final class TimedSelectionAlt extends TimedSelectionBase {
    public TimedSelectionAlt(SelectionOwner owner, BaseResult result) {
        super(owner, result);
    }
}
