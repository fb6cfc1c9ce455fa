package unnamed;

import io.ktor.client.HttpClientConfig;
import io.ktor.client.HttpClientJvmKt;
import io.ktor.client.HttpClientKt;
import io.ktor.client.engine.HttpClientEngineConfig;
import io.ktor.client.engine.HttpClientEngineFactory;
import io.ktor.client.engine.okhttp.OkHttpConfig;
import io.ktor.client.engine.okhttp.OkHttpEngine;
import io.ktor.client.plugins.HttpClientPlugin;
import io.ktor.client.plugins.HttpPlainTextKt;
import io.ktor.client.plugins.HttpRedirectKt;
import io.ktor.client.plugins.HttpRequestLifecycleKt;
import io.ktor.client.plugins.HttpRequestRetryKt;
import io.ktor.client.plugins.HttpTimeoutKt;
import io.ktor.client.plugins.api.ClientPluginBuilder;
import io.ktor.client.plugins.logging.LoggingConfig;
import io.ktor.client.plugins.logging.LoggingKt;
import io.ktor.client.request.HttpRequestKt;
import io.ktor.http.HttpUrlEncodedKt;
import io.ktor.http.MimesKt;
import io.ktor.http.URLBuilder;
import io.ktor.serialization.kotlinx.json.JsonSupportKt;
import io.ktor.utils.io.LookAheadSuspendSession;

import java.util.Map;

/**
 * One class serves many single-argument functions. kind, fixed at construction, selects which one.
 * Each case casts its argument, so a mismatched type throws ClassCastException.
 */
public final class FunctionDispatcher implements ObjectFunction {
    public final int kind;

    public FunctionDispatcher(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        // Case numbers select behavior. Renumbering a case changes what every instance built with
        // that number does.
        switch (i) {
            case 0:
                return HttpClientConfig.f(obj);
            case 1:
                return HttpClientConfig.a((HttpClientEngineConfig) obj);
            case 2:
                return HttpClientEngineFactory.DefaultImpls.a((HttpClientEngineConfig) obj);
            case 3:
                return HttpClientJvmKt.a((HttpClientConfig) obj);
            case 4:
                return HttpClientKt.b((HttpClientConfig) obj);
            case 5:
                return HttpClientPlugin.DefaultImpls.a(obj);
            case 6:
                return HttpPlainTextKt.a((ClientPluginBuilder) obj);
            case 7:
                return HttpRedirectKt.a((ClientPluginBuilder) obj);
            case 8:
                return HttpRequestKt.b((URLBuilder) obj);
            case 9:
                return HttpRequestKt.a((URLBuilder) obj);
            case 10:
                return HttpRequestLifecycleKt.c((ClientPluginBuilder) obj);
            case 11:
                return HttpRequestRetryKt.a((ClientPluginBuilder) obj);
            case 12:
                return HttpTimeoutKt.a((ClientPluginBuilder) obj);
            case 13:
                return HttpUrlEncodedKt.a((ParameterPair) obj);
            case 14:
                // Registers the five JSON element kinds by name, each backed by an ElementFactory
                // with ids 10 to 14, and returns unit.
                DescriptorBuilder descriptorBuilder = (DescriptorBuilder) obj;
                ElementFactory elementFactory = new ElementFactory(10);
                DescriptorBuilder.addElement(descriptorBuilder, "JsonPrimitive", new ElementFunction(elementFactory));
                ElementFactory elementFactory2 = new ElementFactory(11);
                DescriptorBuilder.addElement(descriptorBuilder, "JsonNull", new ElementFunction(elementFactory2));
                ElementFactory elementFactory3 = new ElementFactory(12);
                DescriptorBuilder.addElement(descriptorBuilder, "JsonLiteral", new ElementFunction(elementFactory3));
                ElementFactory elementFactory4 = new ElementFactory(13);
                DescriptorBuilder.addElement(descriptorBuilder, "JsonObject", new ElementFunction(elementFactory4));
                ElementFactory elementFactory5 = new ElementFactory(14);
                DescriptorBuilder.addElement(descriptorBuilder, "JsonArray", new ElementFunction(elementFactory5));
                return unit;
            case 15:
                // Renders a map entry as the quoted key, a colon, then the value's toString, like
                // one member of a JSON object.
                Map.Entry<String, JsonTreeElement> entry = (Map.Entry) obj;
                String key = entry.getKey();
                JsonTreeElement value = entry.getValue();
                StringBuilder sb = new StringBuilder();
                StringQuoter.appendQuoted(sb, key);
                sb.append(':');
                sb.append(value);
                return sb.toString();
            case 16:
                return JsonSupportKt.a((ConfigOptions) obj);
            case 17:
                return LoggingKt.a((LoggingConfig) obj);
            case 18:
                return LoggingKt.c((ClientPluginBuilder) obj);
            case 19:
                return LookAheadSuspendSession.a((SessionInput) obj);
            case 20:
                // Kind 20 ignores its argument and does nothing.
                return unit;
            case 21:
                ((WaitlistListener) obj).notifyChanged();
                return unit;
            case 22:
                return MimesKt.a((String) obj);
            case 23:
                return OkHttpConfig.c((OkHttpClientBuilder) obj);
            case 24:
                return OkHttpEngine.i((OkHttpRequestContext) obj);
            case 25:
                // Kinds 25, 26 and 28 always throw, whatever the argument.
                throw CommonUtil.unexpectedArgument(obj);
            case 26:
                throw CommonUtil.unexpectedArgument(obj);
            case 27:
                WaitlistEntry waitlistEntry = (WaitlistEntry) obj;
                // True only when the entry's stage status is exactly ON_STAGE.
                return Boolean.valueOf(waitlistEntry.stageStatus == StageStatus.ON_STAGE);
            case 28:
                throw CommonUtil.unexpectedArgument(obj);
            default:
                // Handles kind 29 and any other unlisted value, including negatives, so an
                // unexpected kind ends up casting to WaitlistEntry.
                WaitlistEntry waitlistEntry2 = (WaitlistEntry) obj;
                return waitlistEntry2.active;
        }
    }
}
