/*
 * Converts ProducerStatistics to and from a structured encoding with three elements: producerId as
 * a string, and videoStats and audioStats through serializers read lazily from
 * ProducerStatistics.lazySerializers. Both directions share the descriptor built once in the
 * static block. deserialize records in a bit mask which elements appeared and hands the mask to
 * the ProducerStatistics constructor. serialize skips elements that still hold their default
 * unless the encoder asks for defaults.
 */
package unnamed;

import java.util.List;

public final class ProducerStatisticsSerializer implements GeneratedSerializer {
  private static final SerialDescriptor descriptor;

  public static final ProducerStatisticsSerializer INSTANCE;

  public final Object deserialize(Decoder decoder) {
    SerialDescriptor serialDescriptor = descriptor;
    CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
    LazyValue[] serializers = ProducerStatistics.lazySerializers;
    String producerId = null;
    List videoStats = null;
    List audioStats = null;
    boolean running = true;
    // Bit 0 stands for producerId, bit 1 for videoStats and bit 2 for audioStats, so input that
    // has only audioStats gives 4.
    int seenMask = 0;
    while (running) {
      // Elements may arrive in any order; -1 means that no elements remain.
      int index = composite.decodeElementIndex(serialDescriptor);
      if (index == -1) {
        running = false;
      } else if (index == 0) {
        producerId = composite.decodeStringElement(serialDescriptor, 0);
        seenMask |= 1;
      } else if (index == 1) {
        // The current value is passed in, so a repeated element is decoded with the earlier value
        // as its previous value.
        videoStats = (List) composite.decodeSerializableElement(serialDescriptor, 1, (Serializer) serializers[1].getValue(), videoStats);
        seenMask |= 2;
      } else {
        if (index != 2) {
          // Any index other than -1, 0, 1 or 2 is reported, and decoding returns null.
          Logger2.unknownField(index);
          return null;
        }
        audioStats = (List) composite.decodeSerializableElement(serialDescriptor, 2, (Serializer) serializers[2].getValue(), audioStats);
        seenMask |= 4;
      }
    }
    composite.endStructure(serialDescriptor);
    // Elements that never appeared are passed as null, and the mask shows which ones they are.
    return new ProducerStatistics(seenMask, producerId, videoStats, audioStats);
  }

  /**
   * The order must match the element indexes declared in the static block: the string first, then
   * the two list serializers.
   */
  public final Serializer[] childSerializers() {
    LazyValue[] serializers = ProducerStatistics.lazySerializers;
    return new Serializer[] {
      StringSerializer.INSTANCE,
      (Serializer) serializers[1].getValue(),
      (Serializer) serializers[2].getValue()
    };
  }

  public final Serializer[] typeParametersSerializers() {
    return KotlinHelpers.emptySerializers;
  }

  static {
    ProducerStatisticsSerializer producerStatisticsSerializer = new ProducerStatisticsSerializer();
    INSTANCE = producerStatisticsSerializer;
    PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor =
        new PluginGeneratedSerialDescriptor(
            "com.cloudflare.realtimekit.internal.callstats.models.ProducerStatistics",
            producerStatisticsSerializer,
            3);
    // The second argument marks each element optional, so input may leave any of them out.
    pluginGeneratedSerialDescriptor.addElement("producerId", true);
    pluginGeneratedSerialDescriptor.addElement("videoStats", true);
    pluginGeneratedSerialDescriptor.addElement("audioStats", true);
    descriptor = pluginGeneratedSerialDescriptor;
  }

  public final void serialize(Encoder encoder, Object obj) {
    ProducerStatistics statistics = (ProducerStatistics) obj;
    // A null value throws NullPointerException before anything is encoded.
    statistics.getClass();
    List audioStats = statistics.audioStats;
    List videoStats = statistics.videoStats;
    String producerId = statistics.producerId;
    SerialDescriptor serialDescriptor = descriptor;
    CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
    LazyValue[] serializers = ProducerStatistics.lazySerializers;
    // Each element is written only if it differs from its default or shouldEncodeElementDefault
    // returns true; the lists are compared against EmptyListValue.INSTANCE.
    if (composite.shouldEncodeElementDefault(serialDescriptor)
        || !Objects2.areEqual(producerId, "")) {
      composite.encodeStringElement(serialDescriptor, 0, producerId);
    }
    if (composite.shouldEncodeElementDefault(serialDescriptor)
        || !Objects2.areEqual(videoStats, EmptyListValue.INSTANCE)) {
      composite.encodeSerializableElement(
          serialDescriptor, 1, (Serializer) serializers[1].getValue(), videoStats);
    }
    if (composite.shouldEncodeElementDefault(serialDescriptor)
        || !Objects2.areEqual(audioStats, EmptyListValue.INSTANCE)) {
      composite.encodeSerializableElement(
          serialDescriptor, 2, (Serializer) serializers[2].getValue(), audioStats);
    }
    composite.endStructure(serialDescriptor);
  }

  public final SerialDescriptor getDescriptor() {
    return descriptor;
  }
}
