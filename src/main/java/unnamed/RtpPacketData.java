/*
 * Holder for one RTP packet's payload type, marker bit and payload bytes; the array is kept as
 * passed, not copied.
 */
package unnamed;

public final class RtpPacketData {
  public final boolean marker;
  public final int payloadType;
  public final byte[] data;

  public RtpPacketData(int payloadType, boolean marker, byte[] data) {
    this.payloadType = payloadType;
    this.data = data;
    this.marker = marker;
  }
}
