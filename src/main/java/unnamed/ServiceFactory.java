/*
 * Produces one object per call of invoke, chosen by the integer id fixed at construction. Ids 0 to
 * 28 each select a factory call, serializer, timestamp, random number or log action. Any other id
 * falls through to a NamedSerializer built from LazySerializerHolder. Constructing with a
 * ClientScope always fixes id 25, so such an instance builds a Ktor HttpClient configured by
 * ConfigurePluginsFunction(13).
 */
package unnamed;

import io.ktor.client.HttpClientJvmKt;

import java.lang.annotation.Annotation;
import java.time.Clock;
import java.time.Instant;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

import live.doop.app.DoopOpenDivePlugin;

public final class ServiceFactory implements Producer {
  public final int id;

  public ServiceFactory(ClientScope scope) {
    // The scope argument is not stored; only the id matters to invoke.
    this.id = 25;
  }

  @Override
  public final Object invoke() {
    int id = this.id;
    kotlin.Unit a = kotlin.Unit.INSTANCE;
    switch (id) {
      case 0:
        return AcceptAllCookiesStorage.d();
      case 1:
        // nextInt(2147418112) yields 0 through 2147418111, so adding 65536 gives a value from
        // 65536 up to Integer.MAX_VALUE without overflow.
        return PlatformRandom.DEFAULT.getImpl().nextInt(2147418112) + 65536;
      case 2:
        return SharedValue.INSTANCE;
      case 3:
        return AuthKt.b();
      case 4:
        return AuthKt.c();
      case 5:
        return BlockingBridgeKt.a();
      case 6:
        BoltSendType[] sendTypes = BoltSendType.values();
        sendTypes.getClass();
        return new NamedSerializer(
            "com.cloudflare.realtimekit.internal.media.webrtc.datachannel.BoltSendType",
            sendTypes);
      case 7:
        // The four serial names map in order onto BorderRadiusType.values(), with no annotations
        // on any constant.
        return Checks.enumSerializer(
            "com.cloudflare.realtimekit.network.models.BorderRadiusType",
            BorderRadiusType.values(),
            new String[]{"rounded", "sharp", "extra-rounded", "circular"},
            new Annotation[][]{null, null, null, null});
      case 8:
        return Checks.enumSerializer(
            "com.cloudflare.realtimekit.network.models.BorderWidthType",
            BorderWidthType.values(),
            new String[]{"none", "thin", "fat"},
            new Annotation[][]{null, null, null});
      case 9:
        return CacheStorage.Companion.a();
      case 10:
        Timestamp.Companion.getClass();
        // Reads the current instant from the UTC system clock on each call, so every invocation
        // returns a fresh Timestamp.
        Instant instantNow = Clock.systemUTC().instant();
        Objects.requireNonNull(instantNow);
        return new Timestamp(instantNow);
      case 11:
        return ClientPluginBuilder.a();
      case 12:
        return ClientPluginInstance.a();
      case 13:
        return ClientUpgradeContent.a();
      case 14:
        return new WrappedSerializer(ElementSerializer.INSTANCE, 0);
      case 15:
        return new WrappedSerializer(ItemSerializer.INSTANCE, 0);
      case 16:
        LogUtils.log(MediaLogger.INSTANCE, "both audio and video platform permissions are granted");
        // The two logging cases run only for their side effect and return Unit.
        return a;
      case 17:
        LogUtils.log(MediaLogger.INSTANCE, "we do not have access to audio/video permissions");
        return a;
      case 18:
        return CookieDateParser.g();
      case 19:
        return CookieDateParser.a();
      case 20:
        return CookieDateParser.i();
      case 21:
        return CookieDateParser.e();
      case 22:
        return CookieDateParser.d();
      case 23:
        return CreatePluginUtilsKt.a();
      case 24:
        return new KeyValueSerializer(KeySerializer.INSTANCE, JsonElementSerializer.a, 1);
      case 25:
        return HttpClientJvmKt.HttpClient((Function1) new ConfigurePluginsFunction(13));
      case 26:
        return DoopOpenDivePlugin.emptyCloseCallback();
      case 27:
        return DoopOpenDivePlugin.noop();
      case 28:
        return new WrappedSerializer(SerializableModel.Companion.serializer(), 0);
    }
    // Reached for any id outside 0 to 28, including negative ids.
    return new NamedSerializer(LazySerializerHolder.INSTANCE, new Annotation[0]);
  }

  public ServiceFactory(int i) {
    this.id = i;
  }
}
