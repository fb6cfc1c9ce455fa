package unnamed;

/**
 * Peer type that SharedUtils implements (a merged grab-bag; the abstract splitPath it declares is
 * this type's only member). Nothing in the tree calls it through this type.
 */
public interface PathSplitter {
}
