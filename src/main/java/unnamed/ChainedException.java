package unnamed;

/** An exception made from its cause alone (WrappedException). */
public class ChainedException extends Exception {
    public ChainedException(Throwable cause) {
        super(cause);
    }
}
