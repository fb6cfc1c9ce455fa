/*
 * A single version constant, compared and hashed by versionCode alone. toString returns a fixed
 * string that is not built from versionCode.
 */
package unnamed;

public final class SdkVersion implements Comparable {
    public static final SdkVersion CURRENT = new SdkVersion();
    public final int versionCode;

    public SdkVersion() {
        // The only constructor sets this one code, so every instance is equal to every other.
        this.versionCode = 131594;
    }

    @Override
    public final int compareTo(Object other) {
        SdkVersion otherVersion = (SdkVersion) other;
        // The sign of the difference gives the order; for identical codes the result is 0.
        return this.versionCode - otherVersion.versionCode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof SdkVersion)) {
                // A non-SdkVersion is turned into null so the check below returns false.
                other = null;
            }
            SdkVersion that = (SdkVersion) other;
            if (that == null) {
                return false;
            }
            if (this.versionCode != that.versionCode) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same field that equals compares.
        return this.versionCode;
    }

    @Override
    public final String toString() {
        return "2.2.10";
    }
}
