/*
 * SDP ssrc-group value holding the group semantics and the ssrc list as one string, both required
 * to be non-null. equals compares both fields, and hashCode combines them. toString labels the
 * value SdpSsrcgroups.
 */
package unnamed;

public final class SdpSsrcGroup {

  public final String semantics;
  public final String ssrcs;

  public SdpSsrcGroup(String sdpSemantics, String encodingIds) {
    super();
    // getClass throws NullPointerException on null, so hashCode can use both fields without null
    // checks.
    sdpSemantics.getClass();
    encodingIds.getClass();
    this.semantics = sdpSemantics;
    this.ssrcs = encodingIds;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof SdpSsrcGroup)) {
      return false;
    }
    SdpSsrcGroup other = (SdpSsrcGroup) obj;
    if (!Objects2.equal(this.semantics, other.semantics)) {
      return false;
    }
    if (!Objects2.equal(this.ssrcs, other.ssrcs)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // The result is 31 * semantics.hashCode() + ssrcs.hashCode().
    int i = this.semantics.hashCode();
    i *= 31;
    return this.ssrcs.hashCode() + i;
  }

  @Override
  public final String toString() {
    return MessageFormatter.format(
      "SdpSsrcgroups(semantics=",
      this.semantics,
      ", ssrcs=",
      this.ssrcs,
      ")"
    );
  }
}
