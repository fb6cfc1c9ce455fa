/*
 * Builds the polymorphic serializer for the sealed EventData hierarchy rooted at MetaData. It
 * pairs each of the seven subclasses with its serializer under the sealed type's serial name, so
 * encoded data records which subclass a value is. A new SealedTypeSerializer is created on every
 * call.
 */
package unnamed;

import java.lang.annotation.Annotation;

public final class EventDataSerializer {
   public static final EventDataSerializer INSTANCE = new EventDataSerializer();

   public final Serializer serializer() {
      ClassKey baseClass = Reflection.classOf(MetaData.class);
      // Subclasses and serializers are matched by position, so both arrays must list the same
      // types in the same order.
      TypeRef[] subclasses = new TypeRef[]{
         Reflection.classOf(SettingsHolder.class),
         Reflection.classOf(LazySerializerHolder.class),
         Reflection.classOf(PeerEventData.class),
         Reflection.classOf(MediaEventData.class),
         Reflection.classOf(NetworkEventData.class),
         Reflection.classOf(DeviceEventData.class),
         Reflection.classOf(TrackEventData.class)
      };
      LazySerializerHolder holder = LazySerializerHolder.INSTANCE;
      Annotation[] holderAnnotations = new Annotation[0];
      // LazySerializerHolder is represented by its single INSTANCE wrapped in a NamedSerializer
      // with no annotations, rather than by a generated serializer.
      NamedSerializer holderSerializer = new NamedSerializer(holder, holderAnnotations);
      Serializer[] serializers = new Serializer[]{SettingsSerializer.INSTANCE, holderSerializer, PeerEventDataSerializer.INSTANCE, MediaEventDataSerializer.INSTANCE, NetworkEventDataSerializer.INSTANCE, DeviceEventDataSerializer.INSTANCE, TrackEventDataSerializer.INSTANCE};
      Annotation[] annotations = new Annotation[0];
      return new SealedTypeSerializer("com.cloudflare.realtimekit.internal.callstats.events.EventData", baseClass, subclasses, serializers, annotations);
   }
}
