package unnamed;

/** Receives the leaf values SharedUtils.collectValues finds, in tree order. */
public interface ValueCollector {
    void add(Object value);
}
