package unnamed;

import java.io.Closeable;

/**
 * Abstract base that adds Closeable to DispatcherBase; subclasses implement close.
 */
public abstract class CloseableResourceBase extends DispatcherBase implements Closeable, AutoCloseable {
    // Touches the base key so it is initialised together with this class
    static {
        DispatcherBase.KEY.getClass();
    }
}
