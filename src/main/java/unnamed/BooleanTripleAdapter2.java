/*
 * Serializes a BooleanTriple message with the Wire library: three bool fields at tags 1, 2 and 3
 * plus any unknown fields. decode reads tags until the reader returns -1. For each known tag it
 * keeps the value it read, and it sends every other tag to skipField. endMessage then supplies the
 * UnknownFields for the new object. The two encode overloads write the same content in opposite
 * orders, and encodedSize adds up the same four parts.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Syntax;
import kotlin.reflect.KClass;

public final class BooleanTripleAdapter2 extends ProtoAdapter {
    @Override
    public Object decode(ProtoReader controller) {
        controller.getClass();
        // The token is handed back to endMessage once the loop ends; the pair brackets this
        // message's fields.
        long token = controller.beginMessage();

        // A tag missing from the input leaves its field null. A tag that appears twice overwrites
        // the earlier value, so the last occurrence wins.
        Object first = null;
        Object second = null;
        Object third = null;
        
        while (true) {
            int nextTag = ((Reader) controller.source).nextTag();
            
            if (nextTag == -1) {
            	break;
            }
            
            switch (nextTag) {
                case 1: 
                	first = ProtoAdapter.BOOL.decode(controller);
                    break;
                case 2: 
                	second = ProtoAdapter.BOOL.decode(controller);
                    break;
                case 3: 
                	third = ProtoAdapter.BOOL.decode(controller);
                    break;
                default: 
                	// Unrecognised tags are skipped rather than rejected, so decoding goes on past
                	// fields this adapter does not know.
                	controller.skipField(nextTag);
                    break;
            }
        }
        
        UnknownFields unknownFields = controller.endMessage(token);
        
        BooleanTriple result = new BooleanTriple((Boolean) first, (Boolean) second, (Boolean) third, unknownFields);
        return result;
    }

    @Override
    public void encode(ProtoWriter protoWriter, Object value) {
        BooleanTriple trio = (BooleanTriple) value;
        protoWriter.getClass();
        trio.getClass();
        
        // Tags are written in ascending order here, the reverse of the ViewTintHelper overload
        // below.
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 1, trio.first);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 2, trio.second);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 3, trio.third);
        
        UnknownFields unknownFields = trio.unknownFields();
        protoWriter.writeUnknownFields(unknownFields);
    }

    // Writes back to front: unknown fields first, then the tags in descending order
    @Override
    public void encode(ViewTintHelper writer, Object value) {
        BooleanTriple trio = (BooleanTriple) value;
        writer.getClass();
        trio.getClass();
        
        UnknownFields unknownFields = trio.unknownFields();
        writer.writeAll(unknownFields);
        
        ProtoAdapter.BOOL.encodeWithTag(writer, 3, trio.third);
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, trio.second);
        ProtoAdapter.BOOL.encodeWithTag(writer, 1, trio.first);
    }

     @Override
     public int encodedSize(Object value) {
        BooleanTriple trio = (BooleanTriple) value;
        trio.getClass();
      
        UnknownFields unknownFields = trio.unknownFields();
        // The total starts from the unknown fields' size, so it covers everything both encode
        // methods write, not only the three bools.
        int result = unknownFields.encodedSize();
      
        result += ProtoAdapter.BOOL.encodedSizeWithTag(1, trio.first);
        result += ProtoAdapter.BOOL.encodedSizeWithTag(2, trio.second);
        result += ProtoAdapter.BOOL.encodedSizeWithTag(3, trio.third);

        return result;
    }

    public BooleanTripleAdapter2(FieldEncoding fieldEncoding, KClass messageType, Syntax syntax, Object defaultValue) {
        super(fieldEncoding, messageType, syntax, defaultValue);
    }
}
