package unnamed;

/**
 * Peer of kotlinx.coroutines' Incomplete (a job state that is not final yet), as TaskHolder (the
 * IncompleteStateBox) holds it.
 */
public interface Source {
}
