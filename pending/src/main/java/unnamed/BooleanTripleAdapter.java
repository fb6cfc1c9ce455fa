/*
 * Encodes and decodes a message of three optional Boolean fields with tags 1, 2 and 3, each
 * handled by the shared boolean adapter ProtoAdapter.f. c reads tags until nextTag returns -1 and
 * passes unrecognized tags to skipField, so endMessage can return them as unknown fields. e writes
 * the fields in tag order and then the unknown fields. f writes the same content in the opposite
 * order, unknown fields first. j adds the unknown-field byte count to each field's size.
 */
package unnamed;

public final class BooleanTripleAdapter extends ProtoAdapter {
  @Override
  public final Object c(DialogController dialogController) {
    dialogController.getClass();
    long l = dialogController.beginMessage();
    // Each field stays null when its tag never appears; if a tag repeats, the later value
    // overwrites the earlier one.
    Object first = null;
    Object second = null;
    Object third = null;
    while (true) {
      int i = ((Reader) dialogController.reader).nextTag();
      if (i == -1) {
        break;
      }
      ProtoAdapter protoAdapter = ProtoAdapter.f;
      switch (i) {
        case 1:
          {
            first = protoAdapter.c(dialogController);
            break;
          }
        case 2:
          {
            second = protoAdapter.c(dialogController);
            break;
          }
        case 3:
          {
            third = protoAdapter.c(dialogController);
            break;
          }
        default:
          {
            dialogController.skipField(i);
          }
      }
    }
    // The token from beginMessage must be passed back here to close the message, and the skipped
    // fields come back as unknownFields.
    UnknownFields unknownFields = dialogController.endMessage(l);
    return new BooleanTripleMessage((Boolean) first, (Boolean) second, (Boolean) third, unknownFields);
  }

  @Override
  public final void e(ProtoWriter protoWriter, Object value) {
    BooleanTripleMessage message = (BooleanTripleMessage) value;
    protoWriter.getClass();
    message.getClass();
    Boolean first = message.first;
    ProtoAdapter booleanAdapter = ProtoAdapter.f;
    booleanAdapter.h(protoWriter, 1, first);
    booleanAdapter.h(protoWriter, 2, message.second);
    booleanAdapter.h(protoWriter, 3, message.third);
    protoWriter.F(message.unknownFields());
  }

  @Override
  public final void f(ViewTintHelper writer, Object value) {
    BooleanTripleMessage message = (BooleanTripleMessage) value;
    writer.getClass();
    message.getClass();
    writer.writeAll(message.unknownFields());
    Boolean third = message.third;
    ProtoAdapter booleanAdapter = ProtoAdapter.f;
    booleanAdapter.i(writer, 3, third);
    booleanAdapter.i(writer, 2, message.second);
    booleanAdapter.i(writer, 1, message.first);
  }

  @Override
  public final int j(Object value) {
    BooleanTripleMessage message = (BooleanTripleMessage) value;
    message.getClass();
    int i = message.unknownFields().size();
    Boolean first = message.first;
    ProtoAdapter booleanAdapter = ProtoAdapter.f;
    return i
        + booleanAdapter.k(1, first)
        + booleanAdapter.k(2, message.second)
        + booleanAdapter.k(3, message.third);
  }

  public BooleanTripleAdapter(
      FieldEncoding fieldEncoding, ClassRef kClass, ProtoSyntax syntax, Object a) {
    super(fieldEncoding, kClass, syntax, a);
  }
}
