package unnamed;

import com.google.common.collect.Iterables;

import java.util.Iterator;

/**
 * Guava's concatenated iterable under its obfuscated name: iterates each iterable in turn.
 */
public final class y11 implements Iterable {
    public final Iterable[] iterables;

    public y11(Iterable[] iterables) {
        this.iterables = iterables;
    }

    @Override
    public Iterator iterator() {
        return Iterables.concat(iterables).iterator();
    }
}
