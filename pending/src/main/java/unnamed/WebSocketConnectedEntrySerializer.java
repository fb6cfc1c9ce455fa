/*
 * Serializer for WebSocketConnectedEntry, which has three elements: timestamp, metaData and event.
 * The static initializer builds the singleton and its three-element descriptor. deserialize reads
 * elements in whatever order the decoder yields them and records each one seen as a bit in a mask
 * that goes to the entry constructor. serialize always writes the first two elements and skips
 * event only when it equals WEBSOCKET_CONNECTED and the encoder does not ask for defaults.
 */
package unnamed;

public final class WebSocketConnectedEntrySerializer implements GeneratedSerializer {

  public static final WebSocketConnectedEntrySerializer INSTANCE;
  private static final SerialDescriptor descriptor;

  @Override
  public final Serializer[] childSerializers() {
    // The metaData serializer comes lazily from slot 1 of the entry's array. All three methods use
    // slot 1, so it must stay aligned with descriptor element 1.
    LazyValue[] lazySerializers = WebSocketConnectedEntry.lazySerializers;
    return new Serializer[] {
      TimestampSerializer.INSTANCE,
      (Serializer) lazySerializers[1].getValue(),
      EventTypeSerializer.INSTANCE
    };
  }

  @Override
  public final Object deserialize(Decoder decoder) {
    SerialDescriptor descriptor = WebSocketConnectedEntrySerializer.descriptor;
    CompositeDecoder decode = decoder.beginStructure(descriptor);
    LazyValue[] lazySerializers = WebSocketConnectedEntry.lazySerializers;
    EventType event = null;
    // Bit 1 marks timestamp, bit 2 metaData and bit 4 event. For example, input holding only
    // timestamp and event gives 1 | 4 = 5.
    int decodeElementIndex = 0;
    boolean decodeAll = true;
    Timestamp timestamp = null;
    MetaData metaData = null;
    while (decodeAll) {
      int index = decode.decodeElementIndex(descriptor);
      // An index of -1 ends the loop; each element case passes the previous value as the old value
      // to decodeSerializableElement.
      if (index == -1) {
        decodeAll = false;
      } else if (index == 0) {
        timestamp =
            (Timestamp)
                decode.decodeSerializableElement(
                    descriptor, 0, TimestampSerializer.INSTANCE, timestamp);
        decodeElementIndex |= 1;
      } else if (index == 1) {
        metaData =
            (MetaData)
                decode.decodeSerializableElement(
                    descriptor, 1, (Serializer) lazySerializers[1].getValue(), metaData);
        decodeElementIndex |= 2;
      } else if (index == 2) {
        event =
            (EventType)
                decode.decodeSerializableElement(
                    descriptor, 2, EventTypeSerializer.INSTANCE, event);
        decodeElementIndex |= 4;
      } else {
        // An index outside 0 to 2 is reported through Logger2.unknownIndex, and the method returns
        // null.
        Logger2.unknownIndex(index);
        return null;
      }
    }
    decode.endStructure(descriptor);
    return new WebSocketConnectedEntry(decodeElementIndex, timestamp, metaData, event);
  }

  @Override
  public final Serializer[] typeParametersSerializers() {
    return TypeArrays.EMPTY;
  }

  @Override
  public final SerialDescriptor getDescriptor() {
    return descriptor;
  }

  @Override
  public final void serialize(Encoder encoder, Object value) {
    WebSocketConnectedEntry self = (WebSocketConnectedEntry) value;
    // Throws NullPointerException when value is null.
    self.getClass();
    SerialDescriptor serialDesc = WebSocketConnectedEntrySerializer.descriptor;
    CompositeEncoder output = encoder.beginStructure(serialDesc);
    LazyValue[] lazySerializers = WebSocketConnectedEntry.lazySerializers;
    output.encodeSerializableElement(
        serialDesc, 0, TimestampSerializer.INSTANCE, self.timestamp);
    output.encodeSerializableElement(
        serialDesc, 1, (Serializer) lazySerializers[1].getValue(), self.metaData);
    // Event is written when the encoder wants defaults or the value differs from
    // WEBSOCKET_CONNECTED. Otherwise it is left out, and it is the only element marked true in the
    // descriptor.
    if (output.shouldEncodeElementDefault(serialDesc)
        || self.event != EventType.WEBSOCKET_CONNECTED)
      output.encodeSerializableElement(
          serialDesc, 2, EventTypeSerializer.INSTANCE, self.event);
    output.endStructure(serialDesc);
  }

  static {
    final WebSocketConnectedEntrySerializer webSocketConnectedEntrySerializer =
        new WebSocketConnectedEntrySerializer();
    INSTANCE = webSocketConnectedEntrySerializer;
    // The element count 3 and the addElement order must match the indices 0 to 2 used in serialize
    // and deserialize.
    final PluginGeneratedSerialDescriptor pd =
        new PluginGeneratedSerialDescriptor(
            "com.cloudflare.realtimekit.internal.callstats.events.EventEntry.WebSocketConnectedEntry",
            webSocketConnectedEntrySerializer,
            3);
    pd.addElement("timestamp", false);
    pd.addElement("metaData", false);
    pd.addElement("event", true);
    descriptor = pd;
  }
}
