/*
 * Message with an optional probe record, a settings field and one payload slot that holds one of
 * six alternative types at a time. Each static setter writes payload and payloadCase together, so
 * setting one alternative replaces whichever was there before. dynamicMethod answers numbered
 * requests for a default instance, a new instance, a builder and schema data. The static
 * initializer registers the shared default instance that newBuilder copies from.
 */
package unnamed;

public final class ProbeMessage extends GeneratedMessageBase {
	
	private static final ProbeMessage DEFAULT_INSTANCE;
	private int bitField;
	private Object payload;
	/**
	 * Tag for the payload alternative. 0 means none, and the setters use 2, 3, 4, 5, 7 and 8, so
	 * readers must check it before casting payload.
	 */
	private int payloadCase = 0;
	private ProbeInformation probe;
	private ProbeSettings settings;

	public static void setBackground(ProbeMessage probeMessage, ThreadActivityInfo threadActivityDetector) {
		probeMessage.payload = threadActivityDetector;
		probeMessage.payloadCase = 8;
	}

	public static void setVideo(ProbeMessage probeMessage, GestureInfo gestureDetector) {
		probeMessage.payload = gestureDetector;
		probeMessage.payloadCase = 4;
	}

	public static ProbeMessageBuilder newBuilder() {
		return (ProbeMessageBuilder) DEFAULT_INSTANCE.createBuilder();
	}

	public static void setAudio(ProbeMessage probeMessage, AudioVideoSyncInformation audioVideoSyncInformation) {
		probeMessage.payload = audioVideoSyncInformation;
		probeMessage.payloadCase = 2;
	}

	public static void setNetwork(ProbeMessage probeMessage, LatencyMeasurement latencyMeasurement) {
		probeMessage.payload = latencyMeasurement;
		probeMessage.payloadCase = 3;
	}

	public static void setDevice(ProbeMessage probeMessage, DeviceHardwareConstraints deviceHardwareConstraints) {
		// getClass() throws NullPointerException on a null argument before either field changes.
		deviceHardwareConstraints.getClass();
		probeMessage.payload = deviceHardwareConstraints;
		probeMessage.payloadCase = 7;
	}

	public static void setPlayback(ProbeMessage probeMessage, PlaybackParameters playbackParameters) {
		probeMessage.payload = playbackParameters;
		probeMessage.payloadCase = 5;
	}

	public static void setProbe(ProbeMessage probeMessage, ProbeInformation probeInformation) {
		probeInformation.getClass();
		probeMessage.probe = probeInformation;
		// Bit 0 of bitField records that probe has been set.
		probeMessage.bitField |= 1;
	}

	@Override
	public final Object dynamicMethod(int i) {
		// Requests are 1-based: 1 yields the byte 1, 3 the schema, 4 a fresh message, 5 a builder
		// and 6 the default. Any other value, including 2, reaches throw null and so throws
		// NullPointerException.
		switch (i - 1) {
			case 0:
				return (byte) 1;
			case 2:
				return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", AudioVideoSyncInformation.class, LatencyMeasurement.class, GestureInfo.class, PlaybackParameters.class, "", DeviceHardwareConstraints.class, ThreadActivityInfo.class});
			case 3:
				return new ProbeMessage();
			case 4:
				return new ProbeMessageBuilder(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			default:
				throw null;
		}
	}

	static {
		ProbeMessage probeMessage = new ProbeMessage();
		// The instance is registered before DEFAULT_INSTANCE is assigned, and newBuilder relies on
		// DEFAULT_INSTANCE once class initialization has finished.
		GeneratedMessageBase.registerDefault(ProbeMessage.class, probeMessage);
		DEFAULT_INSTANCE = probeMessage;
	}
}
