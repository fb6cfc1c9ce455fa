package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/** Peer of Kotlin's DropSequence: the sequence a without its first b elements. */
public final class qn0 implements Sequence {
    public final Sequence a;
    public final int b;

    public qn0(Sequence sequence, int count) {
        this.a = sequence;
        this.b = count;
    }

    @Override
    public Iterator iterator() {
        return new CountingIterator(this);
    }
}
