package unnamed;

/** DataStore FileStorage's configuration as SingletonRegistry keeps it: the producer of the store's file. */
public final class SingletonConfig {
    public final Object fileProducer;

    public SingletonConfig(Object fileProducer) {
        this.fileProducer = fileProducer;
    }
}
