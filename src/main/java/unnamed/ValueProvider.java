package unnamed;

import com.google.firebase.inject.Provider;

/**
 * Firebase's component Provider (get()) under the name the merged classes use.
 */
public interface ValueProvider extends Provider {
}
