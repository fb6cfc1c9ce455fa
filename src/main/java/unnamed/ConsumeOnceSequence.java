/*
 * Wraps a Sequence so it can be iterated only once: the first iterator() call takes the wrapped
 * sequence and clears the reference.
 */
package unnamed;

import kotlin.sequences.Sequence;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class ConsumeOnceSequence implements Sequence {

  public final AtomicReference source;

  public ConsumeOnceSequence(Sequence sequence) {
    super();
    this.source = new AtomicReference(sequence);
  }

  @Override
  public final Iterator iterator() {
    // getAndSet lets exactly one caller, even across threads, receive the sequence; every later
    // call sees null.
    Sequence ref = (Sequence) this.source
        .getAndSet(null);

    if (ref != null) {
      return ref.iterator();
    }
    // After Logger2.illegalState, the method returns null.
    Logger2.illegalState("This sequence can be consumed only once.");
    return null;
  }
}
