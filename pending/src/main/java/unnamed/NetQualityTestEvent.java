/*
 * Telemetry event for the end of a network quality test, holding a replaceable sample, a config
 * and an event type. Its constructor serves deserialization: the seen bits record which fields
 * were present in the input.
 */
package unnamed;

@SerializableMarker
public final class NetQualityTestEvent extends TelemetryEvent {
   public static final NetQualityTestEventCompanion Companion = new NetQualityTestEventCompanion();
   public SampleData sample;
   public final NetQualityConfig config;
   public final TelemetryEventType eventType;

   public NetQualityTestEvent(int seen, SampleData sample, NetQualityConfig config, TelemetryEventType eventType) {
      // The first two fields are required
      if (3 != (seen & 3)) {
         SerialDescriptorHelper.throwMissingFields(seen, 3, NetworkQualityTestEndEntrySerializer.INSTANCE.getDescriptor());
         throw null;
      }
      this.sample = sample;
      this.config = config;
      // Bit 4 marks the event type as present. With seen = 3 it defaults to NET_QUALITY_TEST_END,
      // while seen = 1 already fails the required-fields check above.
      if ((seen & 4) == 0) {
         this.eventType = TelemetryEventType.NET_QUALITY_TEST_END;
      } else {
         this.eventType = eventType;
      }
   }

   @Override
   public final TelemetryEventType getEventType() {
      return this.eventType;
   }

   @Override
   public final void setSample(SampleData sample) {
      this.sample = sample;
   }
}
