/*
 * Mutable holder for a name, priority and level that converts to an ItemKey.
 */
package unnamed;

public final class ConfigSnapshot {

  public int level;

  public int priority;

  public String name;

  public ConfigSnapshot(String name, int priority, int level, int flags, long time) {
    this.name = name;
    this.priority = priority;
    this.level = level;
  }

  /**
   * Each call builds a new ItemKey from the current field values, so later changes to this
   * snapshot do not reach earlier keys.
   */
  public ItemKey toProto() {
    ItemKey itemKey = new ItemKey();
    itemKey.level = this.level;
    itemKey.priority = this.priority;
    itemKey.name = this.name;
    return itemKey;
  }

  public ConfigSnapshot() {}
}
