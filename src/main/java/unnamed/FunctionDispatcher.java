/*
 * Stands in for many single-argument functions: the kind fixed at construction picks, on each
 * invoke, what the argument is cast to and which target receives it. Most kinds forward the
 * argument to Ktor client helpers for the client config, the engine, plugins, URL builders,
 * logging and the OkHttp client or builder. Other kinds build a JSON element descriptor, format a
 * map entry as a JSON member, notify a waitlist listener or read waitlist entry state. An argument
 * of the wrong type for the kind throws ClassCastException.
 */
package unnamed;

import io.ktor.client.HttpClientConfig;
import unnamed.KtorClientLambdas.HttpClientJvmKt;
import unnamed.KtorClientLambdas.HttpClientKt;
import io.ktor.client.engine.HttpClientEngineConfig;
import unnamed.KtorClientLambdas.HttpClientEngineFactory;
import unnamed.KtorClientLambdas.OkHttpConfig;
import unnamed.KtorClientLambdas.OkHttpEngine;
import unnamed.KtorClientLambdas.HttpClientPlugin;
import unnamed.KtorClientLambdas.HttpPlainTextKt;
import unnamed.KtorClientLambdas.HttpRedirectKt;
import unnamed.KtorClientLambdas.HttpRequestLifecycleKt;
import unnamed.KtorClientLambdas.HttpRequestRetryKt;
import unnamed.KtorClientLambdas.HttpTimeoutKt;
import io.ktor.client.plugins.api.ClientPluginBuilder;
import io.ktor.client.plugins.logging.LoggingConfig;
import unnamed.KtorClientLambdas.LoggingKt;
import unnamed.KtorClientLambdas.HttpRequestKt;
import unnamed.KtorClientLambdas.HttpUrlEncodedKt;
import unnamed.KtorClientLambdas.MimesKt;
import io.ktor.http.URLBuilder;
import unnamed.KtorClientLambdas.JsonSupportKt;
import unnamed.KtorClientLambdas.LookAheadSuspendSession;

import java.util.Map;

public final class FunctionDispatcher implements ObjectFunction {
    /**
     * Kinds 0 to 28 select named cases; any other value, negative ones included, falls to the
     * default branch, which expects a WaitlistEntry.
     */
    public final int kind;

    public FunctionDispatcher(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        // Returned by the cases that act only through side effects.
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (i) {
            case 0:
                return KtorClientLambdas.HttpClientConfig.f(obj);
            case 1:
                return KtorClientLambdas.HttpClientConfig.a((HttpClientEngineConfig) obj);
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
                return HttpUrlEncodedKt.a((kotlin.Pair) obj);
            case 14:
                // Registers five named JSON element kinds on the descriptor builder, each wrapped
                // in an ElementFunction whose ElementFactory kind runs from 10 to 14 in the same
                // order, then returns Unit.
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
                // Renders one map entry as the key quoted by StringQuoter, a colon, and the string
                // form of the JsonElement.
                Map.Entry<String, JsonElement> entry = (Map.Entry) obj;
                String key = entry.getKey();
                JsonElement value = entry.getValue();
                StringBuilder sb = new StringBuilder();
                StringQuoter.appendQuoted(sb, key);
                sb.append(':');
                sb.append(value);
                return sb.toString();
            case 16:
                return JsonSupportKt.a((kotlinx.serialization.json.JsonBuilder) obj);
            case 17:
                return LoggingKt.a((LoggingConfig) obj);
            case 18:
                return LoggingKt.c((ClientPluginBuilder) obj);
            case 19:
                return LookAheadSuspendSession.a((kotlinx.io.Source) obj);
            case 20:
                // Ignores its argument and returns Unit.
                return unit;
            // Calls notifyChanged on the argument and returns Unit.
            case 21:
                ((WaitlistListener) obj).notifyChanged();
                return unit;
            case 22:
                return MimesKt.a((String) obj);
            case 23:
                return OkHttpConfig.c((okhttp3.OkHttpClient.Builder) obj);
            case 24:
                return OkHttpEngine.i((okhttp3.OkHttpClient) obj);
            case 25:
                // Kinds 25, 26 and 28 never return; each throws the exception that
                // unexpectedArgument builds from the argument.
                throw CommonUtil.unexpectedArgument(obj);
            case 26:
                throw CommonUtil.unexpectedArgument(obj);
            case 27:
                WaitlistEntry waitlistEntry = (WaitlistEntry) obj;
                // True only when the entry's stage status is ON_STAGE.
                return Boolean.valueOf(waitlistEntry.getStageStatus() == StageStatus.ON_STAGE);
            case 28:
                throw CommonUtil.unexpectedArgument(obj);
            // Returns the entry's active value as is.
            default:
                WaitlistEntry waitlistEntry2 = (WaitlistEntry) obj;
                return waitlistEntry2.getActive();
        }
    }
}
