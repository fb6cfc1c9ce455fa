/*
 * Encodes and decodes KeyValueMessage, whose key sits at tag 1 and value at tag 2, each written
 * with MessageElement.ADAPTER. encodedSize adds both tagged sizes to the size of the unknown
 * fields. encode writes the key, the value and then the unknown fields. encodeReverse writes the
 * same parts in the mirrored order. decode reads tags until -1 and builds the message from
 * whatever elements it found.
 */
package unnamed;

public final class PairMessageAdapter extends MessageAdapter {
    public PairMessageAdapter(FieldWireType fieldWireType, ClassType classType, ProtoSyntax protoSyntax, Object obj) {
        super(fieldWireType, classType, protoSyntax, obj);
    }

    @Override
    public final int encodedSize(Object obj) {
        KeyValueMessage keyValueMessage = (KeyValueMessage) obj;
        MessageAdapter protoAdapter = MessageElement.ADAPTER;
        // The parts are simply summed, so their order here does not matter.
        return protoAdapter.encodedSizeWithTag(2, keyValueMessage.value) + protoAdapter.encodedSizeWithTag(1, keyValueMessage.key) + keyValueMessage.unknownFields().size();
    }

    @Override
    public final void encode(MessageWriter messageWriter, Object obj) {
        KeyValueMessage keyValueMessage = (KeyValueMessage) obj;
        MessageAdapter protoAdapter = MessageElement.ADAPTER;
        protoAdapter.encodeWithTag(messageWriter, 1, keyValueMessage.key);
        protoAdapter.encodeWithTag(messageWriter, 2, keyValueMessage.value);
        messageWriter.writeUnknownFields(keyValueMessage.unknownFields());
    }

    @Override
    public final void encodeReverse(ViewTintHelper viewTintHelper, Object obj) {
        KeyValueMessage keyValueMessage = (KeyValueMessage) obj;
        // Writes the unknown fields, then tag 2, then tag 1, the exact reverse of encode's
        // sequence.
        viewTintHelper.writeAll(keyValueMessage.unknownFields());
        MessageAdapter protoAdapter = MessageElement.ADAPTER;
        protoAdapter.encodeReverseWithTag(viewTintHelper, 2, keyValueMessage.value);
        protoAdapter.encodeReverseWithTag(viewTintHelper, 1, keyValueMessage.key);
    }

    @Override
    public final Object decode(DialogController dialogController) {
        TagReader reader = (TagReader) dialogController.reader;
        long beginMessage = dialogController.beginMessage();
        MessageElement messageElement = null;
        MessageElement messageElement2 = null;
        while (true) {
            int nextTag = reader.nextTag();
            // A tag of -1 ends the message; an element whose tag never appeared stays null.
            if (nextTag == -1) {
                return new KeyValueMessage(messageElement, messageElement2, dialogController.endMessage(beginMessage));
            }
            if (nextTag != 1) {
                if (nextTag != 2) {
                    // Tags other than 1 and 2 are skipped rather than failing the decode.
                    dialogController.skipField(nextTag);
                } else {
                    try {
                        // A repeated tag 2 overwrites the earlier value, so the last occurrence
                        // wins.
                        messageElement2 = (MessageElement) MessageElement.ADAPTER.decode(dialogController);
                    } catch (WireTypeException e) {
                        // A WireTypeException keeps the field's earlier value and records the
                        // exception's value as a varint unknown field under the same tag.
                        reader.addUnknownField(nextTag, FieldWireType.VARINT, (long) e.value);
                    }
                }
            } else {
                try {
                    messageElement = (MessageElement) MessageElement.ADAPTER.decode(dialogController);
                } catch (WireTypeException e2) {
                    reader.addUnknownField(nextTag, FieldWireType.VARINT, (long) e2.value);
                }
            }
        }
    }
}
