package unnamed;

/**
 * Media3 audio sink listener under its obfuscated name: a() is told once an AudioTrack was
 * released (posted through Runnables kind 3).
 */
public interface yo1 {
    void a();
}
