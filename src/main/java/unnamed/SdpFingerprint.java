/*
 * SDP fingerprint value made of a type and a hash, with both required to be non-null. equals
 * compares both fields with Objects2.equal, and hashCode combines them. The constructor takes the
 * type first and the hash second.
 */
package unnamed;

public final class SdpFingerprint {

  public final String hash;

  public final String type;

  public SdpFingerprint(String knownHashType, String hashValue) {
    super();
    // getClass throws NullPointerException on a null argument, which lets hashCode use both fields
    // without null checks.
    knownHashType.getClass();
    hashValue.getClass();
    this.type = knownHashType;
    this.hash = hashValue;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof SdpFingerprint)) {
      return false;
    }
    SdpFingerprint other = (SdpFingerprint) obj;
    if (!Objects2.equal(this.type, other.type)) {
      return false;
    }
    if (!Objects2.equal(this.hash, other.hash)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // The result is 31 * type.hashCode() + hash.hashCode(), so swapping type and hash usually
    // changes the result.
    int i = this.type.hashCode();
    i *= 31;
    return this.hash.hashCode() + i;
  }

  @Override
  public final String toString() {
    return MessageFormatter.format("SdpFingerprint(type=", this.type, ", hash=", this.hash, ")");
  }
}
