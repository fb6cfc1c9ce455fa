package unnamed;

/** The callback a ServiceIntentFactory is built with. */
public interface IntentCallback {
}
