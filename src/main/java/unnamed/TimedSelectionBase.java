package unnamed;

/** Base of TimedSelection and TimedSelectionAlt: keeps the owner and the result. */
public abstract class TimedSelectionBase {
    public final SelectionOwner owner;
    public final BaseResult result;

    public TimedSelectionBase(SelectionOwner owner, BaseResult result) {
        this.owner = owner;
        this.result = result;
    }
}
