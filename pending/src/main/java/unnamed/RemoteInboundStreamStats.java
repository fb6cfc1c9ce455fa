/*
 * Holds one remote-inbound stream statistics record: six nullable Double metrics and a localId
 * string, with equality, hashing and text form based on all seven fields. The seven-argument
 * constructor stores the values directly. The constructor with a leading seen mask first checks
 * that bits 0 through 6 are all set, as a decoder reporting which fields it found would supply.
 * Otherwise it hands the mask to throwMissingFields with RemoteInboundStreamStatsSerializer's
 * descriptor.
 */
package unnamed;

@SerializableMarker
public final class RemoteInboundStreamStats {
   /**
    * Every metric is nullable. In hashCode a null field contributes 0, and equals compares the
    * fields pairwise through Objects2.areEqual.
    */
   public final Double jitter;
   public final Double fractionLost;
   public final Double roundTripTime;
   public final Double roundTripTimeMeasurements;
   public final Double totalRoundTripTime;
   public final Double packetsLost;
   public final String localId;
   public static final TrackSerializerHolder Companion = new TrackSerializerHolder();

   public RemoteInboundStreamStats(Double jitter, Double fractionLost, Double roundTripTime, Double roundTripTimeMeasurements, Double totalRoundTripTime, Double packetsLost, String localId) {
      this.jitter = jitter;
      this.fractionLost = fractionLost;
      this.roundTripTime = roundTripTime;
      this.roundTripTimeMeasurements = roundTripTimeMeasurements;
      this.totalRoundTripTime = totalRoundTripTime;
      this.packetsLost = packetsLost;
      this.localId = localId;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RemoteInboundStreamStats)) {
         return false;
      } else {
         RemoteInboundStreamStats stats = (RemoteInboundStreamStats)other;
         // Fields are compared in declaration order, and the first mismatch returns false without
         // checking the rest.
         if (!Objects2.areEqual(this.jitter, stats.jitter)) {
            return false;
         } else if (!Objects2.areEqual(this.fractionLost, stats.fractionLost)) {
            return false;
         } else if (!Objects2.areEqual(this.roundTripTime, stats.roundTripTime)) {
            return false;
         } else if (!Objects2.areEqual(this.roundTripTimeMeasurements, stats.roundTripTimeMeasurements)) {
            return false;
         } else if (!Objects2.areEqual(this.totalRoundTripTime, stats.totalRoundTripTime)) {
            return false;
         } else if (!Objects2.areEqual(this.packetsLost, stats.packetsLost)) {
            return false;
         } else {
            return Objects2.areEqual(this.localId, stats.localId);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Folds each field in declaration order as result = result * 31 + fieldHash, with 0 for null
      // and int overflow wrapping. For example, if only jitter is set with hash h, each later step
      // multiplies by 31 and adds 0, giving h * 31^6.
      Double value = this.jitter;
      int idHash = 0;
      int partial;
      if (value == null) {
         partial = 0;
      } else {
         partial = value.hashCode();
      }

      int running = partial * 31;
      value = this.fractionLost;
      int fieldHash;
      if (value == null) {
         fieldHash = 0;
      } else {
         fieldHash = value.hashCode();
      }

      int accumulated = (running + fieldHash) * 31;
      value = this.roundTripTime;
      int nextHash;
      if (value == null) {
         nextHash = 0;
      } else {
         nextHash = value.hashCode();
      }

      int combined = (accumulated + nextHash) * 31;
      value = this.roundTripTimeMeasurements;
      int otherHash;
      if (value == null) {
         otherHash = 0;
      } else {
         otherHash = value.hashCode();
      }

      accumulated = (combined + otherHash) * 31;
      value = this.totalRoundTripTime;
      if (value == null) {
         nextHash = 0;
      } else {
         nextHash = value.hashCode();
      }

      combined = (accumulated + nextHash) * 31;
      value = this.packetsLost;
      if (value == null) {
         otherHash = 0;
      } else {
         otherHash = value.hashCode();
      }

      partial = (combined + otherHash) * 31;
      String id = this.localId;
      if (id != null) {
         idHash = id.hashCode();
      }

      return partial + idHash;
   }

   @Override
   public final String toString() {
      // The labels and values are passed in output order, so the result reads like jitter=...,
      // fractionLost=..., and so on through localId, closed with ")".
      StringBuilder builder = new StringBuilder("RemoteInboundStreamStats(jitter=");
      builder.append(this.jitter);
      builder.append(", fractionLost=");
      builder.append(this.fractionLost);
      builder.append(", roundTripTime=");
      MessageFormatter.appendFields(builder, this.roundTripTime, ", roundTripTimeMeasurements=", this.roundTripTimeMeasurements, ", totalRoundTripTime=");
      MessageFormatter.appendFields(builder, this.totalRoundTripTime, ", packetsLost=", this.packetsLost, ", localId=");
      return HashCombiner.appendAndBuild(builder, this.localId, ")");
   }

   public RemoteInboundStreamStats(int seen0, Double jitter, Double fractionLost, Double roundTripTime, Double roundTripTimeMeasurements, Double totalRoundTripTime, Double packetsLost, String localId) {
      // 127 is binary 1111111, one bit per field, and seen0 & 127 equals 127 only when all seven
      // bits are set. A mask of 63 lacks bit 6 and goes to throwMissingFields.
      if (127 != (seen0 & 127)) {
         SerialDescriptorHelper.throwMissingFields(seen0, 127, RemoteInboundStreamStatsSerializer.INSTANCE.getDescriptor());
         // This statement ends the path if throwMissingFields returns, so the final fields are
         // never left unassigned on an object that escapes.
         throw null;
      } else {
         this.jitter = jitter;
         this.fractionLost = fractionLost;
         this.roundTripTime = roundTripTime;
         this.roundTripTimeMeasurements = roundTripTimeMeasurements;
         this.totalRoundTripTime = totalRoundTripTime;
         this.packetsLost = packetsLost;
         this.localId = localId;
      }
   }
}
