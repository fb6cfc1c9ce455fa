package unnamed;

/** One plan of a group; FilterPredicate reads its config's includes and excludes. */
public final class Plan {
    public Config config;
}
