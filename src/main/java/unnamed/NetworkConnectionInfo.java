/*
 * Value object pairing a network type with a mobile subtype, either of which may be null. Equality
 * and hashing both cover the two fields, and toString prints them.
 */
package unnamed;

public final class NetworkConnectionInfo extends AbstractNetworkConnectionInfo {
    public final NetworkType networkType;
    public final MobileSubtype mobileSubtype;

    public NetworkConnectionInfo(NetworkType networkType, MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            if (o instanceof AbstractNetworkConnectionInfo) {
                NetworkConnectionInfo that = (NetworkConnectionInfo) o;
                // Fields are compared in a way that tolerates null, and two nulls count as equal.
                if (this.networkType == null ? that.networkType == null : this.networkType.equals(that.networkType)) {
                    // Breaking out of this labelled block means the subtypes match and leads to
                    // return true; falling through returns false.
                    subtypeMatches: {
                        if (this.mobileSubtype == null) {
                            if (that.mobileSubtype == null) {
                                break subtypeMatches;
                            }
                        } else if (this.mobileSubtype.equals(that.mobileSubtype)) {
                            break subtypeMatches;
                        }

                        return false;
                    }

                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        // A null field contributes 0. Multiplication may overflow and wrap, which is harmless.
        // Equal fields still give equal hashes, as equals requires.
        int h = (this.networkType == null ? 0 : this.networkType.hashCode()) ^ 1000003;
        h = h * 1000003 ^ (this.mobileSubtype == null ? 0 : this.mobileSubtype.hashCode());
        return h;
    }

    @Override
    public String toString() {
        return "NetworkConnectionInfo{networkType=" + this.networkType + ", mobileSubtype=" + this.mobileSubtype + "}";
    }
}
