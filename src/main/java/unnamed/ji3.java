package unnamed;

import okio.Timeout;

/** Okio's Timeout under the name its sources use. */
public class ji3 extends Timeout {
}
