/*
 * Reads and writes ListMessage as a protobuf message whose only known field, tag 1, holds
 * WaitingRoomRequest entries, and carries unknown fields through both directions; e and f write, j
 * sizes, c reads.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Syntax;
import java.util.ArrayList;

public final class ListMessageAdapter extends UncheckedProtoAdapter {
  public ListMessageAdapter(FieldEncoding fieldEncoding, MessageType messageType, Syntax protoSyntax, Object obj) {
    super(fieldEncoding, messageType, protoSyntax, obj);
  }

  /**
   * Writes the items under tag 1 first and the unknown-field bytes last.
   */
  @Override
  public final void e(UncheckedProtoWriter writer, Object obj) {
    ListMessage value = (ListMessage) obj;
    WaitingRoomRequest.ADAPTER.a().h(writer, 1, value.items);
    writer.writeBytes(value.getUnknownFields());
  }

  /**
   * Emits the unknown fields before the items, the reverse of the order e uses, through a
   * different writer type.
   */
  @Override
  public final void f(ViewTintHelper writer, Object obj) {
    ListMessage value = (ListMessage) obj;
    writer.writeAll(value.getUnknownFields());
    WaitingRoomRequest.ADAPTER.a().i(writer, 1, value.items);
  }

  /**
   * Must match what e and f emit: the unknown-field byte size plus the encoded size of the tag-1
   * items.
   */
  @Override
  public final int j(Object obj) {
    ListMessage value = (ListMessage) obj;
    return value.getUnknownFields().encodedSize() + WaitingRoomRequest.ADAPTER.a().k(1, value.items);
  }

  /**
   * Loops until nextTag returns -1: tag 1 adds one decoded request and any other tag is skipped,
   * so tags 1, 3, 1 yield two items.
   */
  @Override
  public final ListMessage c(DialogController reader) {
    ArrayList arrayList = new ArrayList();
    long beginMessage = reader.beginMessage();
    while (true) {
      int nextTag = ((Reader) reader.reader).nextTag();
      if (nextTag != -1) {
        if (nextTag != 1) {
          reader.skipField(nextTag);
        } else {
          arrayList.add(WaitingRoomRequest.ADAPTER.c(reader));
        }
      } else {
        return new ListMessage(arrayList, reader.endMessage(beginMessage));
      }
    }
  }
}
