package unnamed;

/** The owner a timed selection (TimedSelection, TimedSelectionAlt) belongs to. */
public interface SelectionOwner {
}
