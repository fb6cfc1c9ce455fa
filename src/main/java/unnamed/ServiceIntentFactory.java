/*
 * Adds nothing beyond passing its IntentCallback to the ArrayBoundsChecker constructor.
 */
package unnamed;

public final class ServiceIntentFactory extends ArrayBoundsChecker {

    public ServiceIntentFactory(IntentCallback intentCallback) {
        super(intentCallback);
    }
}
