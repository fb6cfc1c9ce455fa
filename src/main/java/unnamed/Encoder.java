/*
 * Output side of a kotlinx.serialization format. Primitives, strings, enums by index and null are
 * written directly. encodeSerializableValue hands a value to its serializer. beginStructure and
 * beginCollection return a CompositeEncoder for writing elements one by one, and encodeInline
 * returns an encoder for an inline value's content.
 */
package unnamed;

import kotlinx.serialization.modules.SerializersModule;

public interface Encoder {
   Encoder encodeInline(SerialDescriptor descriptor);

   void encodeBoolean(boolean value);

   void encodeByte(byte value);

   void encodeShort(short value);

   void encodeInt(int value);

   void encodeLong(long value);

   void encodeFloat(float value);

   void encodeDouble(double value);

   void encodeChar(char value);

   void encodeString(String value);

   void encodeEnum(SerialDescriptor descriptor, int index);

   void encodeNull();

   void encodeSerializableValue(Serializer serializer, Object value);

   CompositeEncoder beginStructure(SerialDescriptor descriptor);

   CompositeEncoder beginCollection(SerialDescriptor descriptor, int collectionSize);

   SerializersModule getSerializersModule();
}
