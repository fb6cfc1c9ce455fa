/*
 * Immutable value of two direction and list strings: dir1 and list1 are required, dir2 and list2
 * may be null, and equals compares all four fields.
 */
package unnamed;

public final class SdpSimulcast {
  public final String dir1;

  public final String list1;

  public final String dir2;

  public final String list2;

  public SdpSimulcast(String dir1, String list1, String dir2, String list2) {
    // getClass throws NullPointerException when dir1 or list1 is null, which enforces that both
    // are present.
    dir1.getClass();
    list1.getClass();
    this.dir1 = dir1;
    this.list1 = list1;
    this.dir2 = dir2;
    this.list2 = list2;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof SdpSimulcast)) {
      return false;
    }
    SdpSimulcast sdpSimulcast = (SdpSimulcast) obj;
    if (!Objects2.areEqual(this.dir1, sdpSimulcast.dir1)) {
      return false;
    }
    if (!Objects2.areEqual(this.list1, sdpSimulcast.list1)) {
      return false;
    }
    if (!Objects2.areEqual(this.dir2, sdpSimulcast.dir2)) {
      return false;
    }
    if (!Objects2.areEqual(this.list2, sdpSimulcast.list2)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // The hash of dir2, or 0 when it is null, is added to the mixed dir1 and list1 hash before the
    // multiply by 31. The hash of list2, or 0, is added after that multiply.
    return ((this.dir2 == null ? 0 : this.dir2.hashCode())
            + HashCombiner.mixHash(this.dir1.hashCode() * 31, this.list1, 31))
            * 31
        + (this.list2 != null ? this.list2.hashCode() : 0);
  }

  @Override
  public final String toString() {
    return MessageFormatter.startBuilder(
            "SdpSimulcast(dir1=", this.dir1, ", list1=", this.list1, ", dir2=")
        .append(this.dir2)
        .append(", list2=")
        .append(this.list2)
        .append(")")
        .toString();
  }
}
