/*
 * Encodes and decodes a message with a string at tag 1 and a boolean at tag 2, treating the empty
 * string and false as defaults that are never written. c starts from those defaults, so a missing
 * tag decodes to "" or false, and it collects unrecognized tags as unknown fields. e writes the
 * set fields in tag order and then the unknown fields. f writes the unknown fields first and then
 * the set fields in reverse order. j sums the same sizes.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Syntax;
import kotlin.reflect.KClass;

public final class StringBooleanAdapter extends ProtoAdapter {
  @Override
  public final Object c(ProtoReader dialogController) {
    dialogController.getClass();
    Reader protoReader = (Reader) dialogController.reader;
    long l = dialogController.beginMessage();
    String text = "";
    boolean flag = false;
    while (true) {
      int i = protoReader.nextTag();
      if (i == -1) {
        break;
      }
      if (i != 1) {
        if (i != 2) {
          dialogController.skipField(i);
        } else {
          // The boolean adapter's result is unboxed, and a repeated tag leaves the last value
          // read.
          flag = (Boolean) ProtoAdapter.f.c(dialogController);
        }
      } else {
        ProtoAdapter protoAdapter = ProtoAdapter.p;
        // Adapter p is only checked for null; the string is read directly with
        // protoReader.readString.
        protoAdapter.getClass();
        text = protoReader.readString();
      }
    }
    UnknownFields unknownFields = dialogController.endMessage(l);
    return new StringBooleanMessage(text, flag, unknownFields);
  }

  @Override
  public final void e(ProtoWriter protoWriter, Object value) {
    StringBooleanMessage message = (StringBooleanMessage) value;
    protoWriter.getClass();
    message.getClass();
    String s = message.text;
    if (!Objects2.areEqual(s, "")) {
      ProtoAdapter.p.h(protoWriter, 1, s);
    }
    boolean z = message.flag;
    if (z) {
      ProtoAdapter.f.h(protoWriter, 2, Boolean.valueOf(z));
    }
    protoWriter.F(message.unknownFields());
  }

  @Override
  public final void f(ViewTintHelper writer, Object value) {
    StringBooleanMessage message = (StringBooleanMessage) value;
    writer.getClass();
    message.getClass();
    String s = message.text;
    writer.writeAll(message.unknownFields());
    boolean z = message.flag;
    if (z) {
      ProtoAdapter adapter = ProtoAdapter.f;
      adapter.i(writer, 2, Boolean.valueOf(z));
    }
    if (!Objects2.areEqual(s, "")) {
      ProtoAdapter.p.i(writer, 1, s);
    }
  }

  @Override
  public final int j(Object value) {
    StringBooleanMessage message = (StringBooleanMessage) value;
    message.getClass();
    int i = message.unknownFields().size();
    String s = message.text;
    if (!Objects2.areEqual(s, "")) {
      i += ProtoAdapter.p.k(1, s);
    }
    boolean z = message.flag;
    // When flag is false its size is skipped, matching e and f, which omit the field.
    return z ? HashCombiner.addFieldSize(z, ProtoAdapter.f, 2, i) : i;
  }

  public StringBooleanAdapter(
      FieldEncoding fieldEncoding, KClass kClass, Syntax syntax, Object a) {
    super(fieldEncoding, kClass, syntax, a);
  }
}
