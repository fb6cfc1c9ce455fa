/*
 * Pairs a SingletonConfig with DefaultBlock.INSTANCE as its block, and shares one static set and
 * one lock object across all instances.
 */
package unnamed;

import java.util.LinkedHashSet;

public final class SingletonRegistry {

  public final SingletonConfig config;

  public final Callback block;

  public SingletonRegistry(SingletonConfig config) {
    super();
    DefaultBlock defaultBlock = DefaultBlock.INSTANCE;
    this.block = defaultBlock;
    this.config = config;
  }

  /**
   * LinkedHashSet keeps insertion order but is not synchronized on its own.
   */
  public static final LinkedHashSet registry = new LinkedHashSet();

  public static final Object lock = new Object();
}
