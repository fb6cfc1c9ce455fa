package unnamed;

/**
 * Singly linked list of PlayerEvents: attach appends an event after the last node.
 */
public final class EventChain {
    public Object value;
    public EventChain next;

    public static void attach(EventChain list, Object value) {
        EventChain node = list;
        while (node.next != null) node = node.next;
        EventChain added = new EventChain();
        added.value = value;
        node.next = added;
    }
}
