package unnamed;

/** Options of the live-room client's media utilities. */
public final class ConfigHolder2 {
}
