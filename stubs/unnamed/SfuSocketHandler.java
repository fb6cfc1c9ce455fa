package unnamed;

/** Stand-in for the live-room client's SFU socket handler; the socket callbacks only check that one is present. */
public final class SfuSocketHandler {
}
