/*
 * Wraps a WebRTC stats report, storing its type, id and member map in fields at construction and
 * printing as the report itself does.
 */
package unnamed;

import java.util.Map;

import realtimekit.org.webrtc.RTCStats;

public final class RtcStatsSnapshot {
   public final Map members;
   public final String type;
   public final String id;
   public final RTCStats stats;

   public RtcStatsSnapshot(RTCStats stats) {
      this.stats = stats;
      stats.getTimestampUs();
      String value = stats.getType();
      this.type = value;
      value = stats.getId();
      this.id = value;
      Map<String, Object> members = stats.getMembers();
      this.members = members;
   }

   @Override
   public final String toString() {
      String text = this.stats.toString();
      return text;
   }
}
