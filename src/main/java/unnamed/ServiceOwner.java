package unnamed;

/** Play services' BaseGmsClient as StateUpdateRequest reports to it: the connection progress callback. */
public class ServiceOwner {
    public StatusCallback statusCallback;
}
