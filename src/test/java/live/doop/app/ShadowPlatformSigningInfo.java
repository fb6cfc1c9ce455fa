package live.doop.app;

import android.content.pm.SigningInfo;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's own SigningInfo shadow answers only signers set on it by hand, never those the
 * platform put in from a package's signing details; in its place, this lets SigningInfo's own code
 * answer.
 */
@Implements(SigningInfo.class)
public class ShadowPlatformSigningInfo {
}
