package unnamed;

/** Base of CoroutineAdapter: keeps the owner it is built for. */
public abstract class ViewModelBase {
    public final ViewModelOwner owner;

    public ViewModelBase(ViewModelOwner owner) {
        this.owner = owner;
    }
}
