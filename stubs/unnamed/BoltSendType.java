package unnamed;

/**
 * Stand-in for the live-room client's data-channel send type. The app's code only serializes it
 * by name and never names a constant, so the stand-in declares none.
 */
public enum BoltSendType {
}
