package unnamed;

/** Stand-in for the live-room client's scope that asks for its HTTP client; ServiceFactory only takes it. */
public final class ClientScope {
}
