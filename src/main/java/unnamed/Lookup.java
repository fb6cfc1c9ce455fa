package unnamed;

/**
 * Out-parameter of DialogSession.lookup: the index found.
 */
public final class Lookup {
    public int index = -1;
}
