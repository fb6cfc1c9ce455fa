/*
 * Supplies a new source factory on each get by calling the class's public no-argument constructor
 * through reflection.
 */
package unnamed;

/**
 * Builds a media-source factory through its no-argument constructor (Media3
 * DelegateFactoryLoader's RTSP supplier).
 */
public final class ClassSupplier implements ValueSupplier {
    public final int kind;
    public final Class<? extends SourceFactory> factoryClass;

    public ClassSupplier(int kind, Class<? extends SourceFactory> factoryClass) {
        this.kind = kind;
        this.factoryClass = factoryClass;
    }

    @Override
    public Object get() {
        try {
            // Any reflective failure, such as a missing or throwing constructor, comes back
            // unchecked as an IllegalStateException that wraps it.
            return factoryClass.getConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
