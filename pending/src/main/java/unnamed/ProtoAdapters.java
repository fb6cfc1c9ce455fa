/*
 * Builds, once at class load, a lookup from class keys to shared adapter instances and publishes
 * it through TYPE_ADAPTERS. The map covers strings, each primitive type and its array form,
 * several wrapper value types, Unit and Void. Each entry pairs the key from Reflection.classOf
 * with the adapter's INSTANCE singleton. The last six registrations each sit in their own try
 * block, so a class that fails to load loses only its own entry while the rest of the map is still
 * built. The filled map is passed through MapUtils.asMutableMap, and the result is what
 * TYPE_ADAPTERS holds.
 */
package unnamed;

public abstract class ProtoAdapters {

   /**
    * Keyed by ClassKey and filled only in the static block below, so by the time any code can read
    * it, every registration that succeeded is already in place.
    */
   public static final TypeMap TYPE_ADAPTERS;

   static {
      // The argument 8 is smaller than the 23 entries that are always added here, or up to 29 once
      // the optional ones load.
      TypeMap adapters = new TypeMap(8);

      // The single key variable is reused for every entry, so each put must run before key is
      // reassigned for the next type.
      ClassKey key = Reflection.classOf(String.class);
      StringAdapter stringAdapter = StringAdapter.INSTANCE;
      adapters.put(key, stringAdapter);

      // Primitive types are registered under their primitive class objects such as Character.TYPE,
      // and arrays under their array classes. A boxed Character, or char and char[], therefore
      // need separate lookups and get separate adapters.
      key = Reflection.classOf(Character.TYPE);
      CharAdapter charAdapter = CharAdapter.INSTANCE;
      adapters.put(key, charAdapter);

      key = Reflection.classOf(char[].class);
      CharArrayAdapter charArrayAdapter = CharArrayAdapter.INSTANCE;
      adapters.put(key, charArrayAdapter);

      key = Reflection.classOf(Double.TYPE);
      DoubleAdapter doubleAdapter = DoubleAdapter.INSTANCE;
      adapters.put(key, doubleAdapter);

      key = Reflection.classOf(double[].class);
      DoubleArraySerializer doubleArrayAdapter = DoubleArraySerializer.INSTANCE;
      adapters.put(key, doubleArrayAdapter);

      key = Reflection.classOf(Float.TYPE);
      FloatAdapter floatAdapter = FloatAdapter.INSTANCE;
      adapters.put(key, floatAdapter);

      key = Reflection.classOf(float[].class);
      FloatArrayAdapter floatArrayAdapter = FloatArrayAdapter.INSTANCE;
      adapters.put(key, floatArrayAdapter);

      key = Reflection.classOf(Long.TYPE);
      LongAdapter longAdapter = LongAdapter.INSTANCE;
      adapters.put(key, longAdapter);

      key = Reflection.classOf(long[].class);
      LongArrayAdapter longArrayAdapter = LongArrayAdapter.INSTANCE;
      adapters.put(key, longArrayAdapter);

      key = Reflection.classOf(UnsignedInt.class);
      UnsignedIntAdapter unsignedIntAdapter = UnsignedIntAdapter.INSTANCE;
      adapters.put(key, unsignedIntAdapter);

      key = Reflection.classOf(Integer.TYPE);
      IntegerAdapter integerAdapter = IntegerAdapter.INSTANCE;
      adapters.put(key, integerAdapter);

      key = Reflection.classOf(int[].class);
      IntArrayAdapter intArrayAdapter = IntArrayAdapter.INSTANCE;
      adapters.put(key, intArrayAdapter);

      key = Reflection.classOf(Int64Value.class);
      Int64ValueAdapter int64ValueAdapter = Int64ValueAdapter.INSTANCE;
      adapters.put(key, int64ValueAdapter);

      key = Reflection.classOf(Short.TYPE);
      ShortAdapter shortAdapter = ShortAdapter.INSTANCE;
      adapters.put(key, shortAdapter);

      key = Reflection.classOf(short[].class);
      ShortArrayAdapter shortArrayAdapter = ShortArrayAdapter.INSTANCE;
      adapters.put(key, shortArrayAdapter);

      key = Reflection.classOf(Sint32Value.class);
      Sint32Adapter sint32Adapter = Sint32Adapter.INSTANCE;
      adapters.put(key, sint32Adapter);

      key = Reflection.classOf(Byte.TYPE);
      ByteAdapter byteAdapter = ByteAdapter.INSTANCE;
      adapters.put(key, byteAdapter);

      key = Reflection.classOf(byte[].class);
      ByteArrayAdapter byteArrayAdapter = ByteArrayAdapter.INSTANCE;
      adapters.put(key, byteArrayAdapter);

      key = Reflection.classOf(Sint64Value.class);
      Sint64Adapter sint64Adapter = Sint64Adapter.INSTANCE;
      adapters.put(key, sint64Adapter);

      key = Reflection.classOf(Boolean.TYPE);
      BooleanAdapter booleanAdapter = BooleanAdapter.INSTANCE;
      adapters.put(key, booleanAdapter);

      key = Reflection.classOf(boolean[].class);
      BooleanArrayAdapter booleanArrayAdapter = BooleanArrayAdapter.INSTANCE;
      adapters.put(key, booleanArrayAdapter);

      key = Reflection.classOf(Unit.class);
      UnitAdapter unitAdapter = UnitAdapter.INSTANCE;
      adapters.put(key, unitAdapter);

      key = Reflection.classOf(Void.class);
      VoidAdapter voidAdapter = VoidAdapter.INSTANCE;
      adapters.put(key, voidAdapter);

      // The following types may be missing at runtime
      try {
         if (false) {
            throw (ClassNotFoundException) null;
         }
         // Reading Duration.scale makes Duration load inside the try, so a NoClassDefFoundError is
         // caught below and only the Duration entry is skipped.
         ClassKey durationKey = Reflection.classOf(Duration.class);
         int durationScale = Duration.scale;
         DurationAdapter durationAdapter = DurationAdapter.INSTANCE;
         adapters.put(durationKey, durationAdapter);
      } catch (NoClassDefFoundError | ClassNotFoundException ignored1) {
         // ignore
      }

      try {
         if (false) {
            throw (ClassNotFoundException) null;
         }
         // Same pattern as the Duration block: if this class cannot load, only the FixedValue
         // entry is missing, and earlier puts stay in the map.
         key = Reflection.classOf(FixedValue.class);
         FixedValueAdapter fixedValueAdapter = FixedValueAdapter.INSTANCE;
         adapters.put(key, fixedValueAdapter);
      } catch (NoClassDefFoundError | ClassNotFoundException ignored2) {
         // ignore
      }

      try {
         if (false) {
            throw (ClassNotFoundException) null;
         }
         key = Reflection.classOf(SfixedValue.class);
         SfixedAdapter sfixedAdapter = SfixedAdapter.INSTANCE;
         adapters.put(key, sfixedAdapter);
      } catch (NoClassDefFoundError | ClassNotFoundException ignored3) {
         // ignore
      }

      try {
         if (false) {
            throw (ClassNotFoundException) null;
         }
         key = Reflection.classOf(Uint64Value.class);
         Uint64Adapter uint64Adapter = Uint64Adapter.INSTANCE;
         adapters.put(key, uint64Adapter);
      } catch (NoClassDefFoundError | ClassNotFoundException ignored4) {
         // ignore
      }

      try {
         if (false) {
            throw (ClassNotFoundException) null;
         }
         key = Reflection.classOf(Fixed64Value.class);
         Fixed64Adapter fixed64Adapter = Fixed64Adapter.INSTANCE;
         adapters.put(key, fixed64Adapter);
      } catch (NoClassDefFoundError | ClassNotFoundException ignored5) {
         // ignore
      }

      try {
         if (false) {
            throw (ClassNotFoundException) null;
         }
         key = Reflection.classOf(StructValue.class);
         StructAdapter structAdapter = StructAdapter.INSTANCE;
         adapters.put(key, structAdapter);
      } catch (NoClassDefFoundError | ClassNotFoundException ignored6) {
         // ignore
      }

      // Runs after all the optional blocks, so the published map holds whichever optional adapters
      // could load.
      TYPE_ADAPTERS = MapUtils.asMutableMap(adapters);
   }

}
