package unnamed;

/** The observer SessionObserver extends without adding to it. */
public interface BaseObserver {
}
