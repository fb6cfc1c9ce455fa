/*
 * Protocol-buffer adapter for UpdatePeersPresetResponse, whose only known field is tag 1, a
 * repeated UpdatePeerPreset. encode writes that field first and then the preserved unknown-field
 * bytes. encodeWithUnknownFirst calls the same two parts in the opposite order using the reversed
 * writer methods. encodedSize adds the sizes of both parts. decode collects every tag-1 message
 * into a list, and the token from beginMessage returns the unknown fields at the end.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class RepeatedFieldAdapter extends ProtoAdapter {
   public RepeatedFieldAdapter(FieldEncoding fieldEncoding, TypeRef type, ProtoSyntax protoSyntax, Object object) {
      super(fieldEncoding, type, protoSyntax, object);
   }

   @Override
   public final void encode(ProtoWriter w, Object value) {
      UpdatePeersPresetResponse response = (UpdatePeersPresetResponse)value;
      UpdatePeerPreset.DESCRIPTOR.asRepeated().encodeWithTag(w, 1, response.peersPresets);
      w.writeBytes(response.unknownFields());
   }

   @Override
   public final void encodeWithUnknownFirst(final ViewTintHelper writer, final Object value) {
      UpdatePeersPresetResponse response = (UpdatePeersPresetResponse)value;
      writer.writeBytes(response.unknownFields());
      UpdatePeerPreset.DESCRIPTOR.asRepeated().encodeWithTagReversed(writer, 1, response.peersPresets);
   }

   @Override
   public final int encodedSize(final Object value) {
      UpdatePeersPresetResponse response = (UpdatePeersPresetResponse)value;
      int unknownSize = response.unknownFields().size();
      // The size is the tagged repeated-field size plus the raw unknown-field byte count, matching
      // the two parts that encode writes.
      return UpdatePeerPreset.DESCRIPTOR.asRepeated().encodedSizeWithTag(1, response.peersPresets) + unknownSize;
   }

   @Override
   public final Object decode(final DialogController dialogController) {
      List presets = new ArrayList();
      ProtoAdapter presetAdapter = UpdatePeerPreset.DESCRIPTOR;
      // The token from beginMessage must be handed back to endMessage once nextTag reports -1 for
      // the end of the message.
      long token = dialogController.beginMessage();

      while(true) {
         int tag = ((Reader)dialogController.source).nextTag();
         if (tag == -1) {
            UnknownFields unknownFields = dialogController.endMessage(token);
            return new UpdatePeersPresetResponse(presets, unknownFields);
         }

         if (tag != 1) {
            // Tags other than 1 are not decoded into presets; skipField passes over them.
            dialogController.skipField(tag);
         } else {
            // Each occurrence of tag 1 appends one decoded preset, so repeated entries keep their
            // wire order. An empty message yields an empty list.
            presets.add(presetAdapter.decode(dialogController));
         }
      }
   }
}
