package unnamed;

import com.google.common.base.Supplier;

/** Guava's Supplier under the name SplashScreenController's media-source loader uses. */
public interface ValueSupplier extends Supplier {
}
