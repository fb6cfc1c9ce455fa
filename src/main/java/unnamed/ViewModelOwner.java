package unnamed;

/** The owner a ViewModelBase is built for (CoroutineAdapter passes it through). */
public interface ViewModelOwner {
}
