package unnamed

import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.logging.LoggingConfig
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.ContentType
import io.ktor.http.URLBuilder
import io.ktor.util.toLowerCasePreservingASCIIRules
import kotlinx.io.Source
import kotlinx.serialization.json.JsonBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Peers of the ktor client's small lambdas that R8 merged into the app's FunctionDispatcher and
 * renamed (`HttpClientConfig.f`, `LoggingKt.c`, ...). Each runs the lambda ktor keeps as a private
 * static method of the named class (found there by name), so the merged kinds do what ktor does.
 * MimesKt.a is the line parser of ktor's MIME table, which this ktor version inlines.
 */
object KtorClientLambdas {

    private fun call(className: String, methodName: String, parameterType: Class<*>, argument: Any?): Any? =
        KtorLambdas.call(className, methodName, parameterType, argument)

    private val pluginBuilder = ClientPluginBuilder::class.java

    object HttpClientConfig {
        /** install's default configure block. */
        @JvmStatic
        fun f(config: Any?): Any? = call("io.ktor.client.HttpClientConfig", "install\$lambda\$0", Any::class.java, config)

        /** The default engineConfig block. */
        @JvmStatic
        fun a(config: HttpClientEngineConfig): Any? =
            call("io.ktor.client.HttpClientConfig", "engineConfig\$lambda\$0", HttpClientEngineConfig::class.java, config)
    }

    object HttpClientEngineFactory {
        object DefaultImpls {
            /** HttpClientEngineFactory.create's default block. */
            @JvmStatic
            fun a(config: HttpClientEngineConfig): Any? =
                call("io.ktor.client.engine.HttpClientEngineFactory", "create\$lambda\$0", HttpClientEngineConfig::class.java, config)
        }
    }

    object HttpClientJvmKt {
        /** HttpClient()'s default configuration block (JVM engine lookup). */
        @JvmStatic
        fun a(config: io.ktor.client.HttpClientConfig<*>): Any? =
            call("io.ktor.client.HttpClientJvmKt", "HttpClient\$lambda\$0", io.ktor.client.HttpClientConfig::class.java, config)
    }

    object HttpClientKt {
        /** HttpClient(engineFactory)'s default configuration block. */
        @JvmStatic
        fun b(config: io.ktor.client.HttpClientConfig<*>): Any? =
            call("io.ktor.client.HttpClientKt", "HttpClient\$lambda\$0", io.ktor.client.HttpClientConfig::class.java, config)
    }

    object HttpClientPlugin {
        object DefaultImpls {
            /** HttpClientPlugin.prepare's default block. */
            @JvmStatic
            fun a(config: Any?): Any? = call("io.ktor.client.plugins.HttpClientPlugin", "prepare\$lambda\$0", Any::class.java, config)
        }
    }

    object HttpPlainTextKt {
        /** The HttpPlainText plugin's body. */
        @JvmStatic
        fun a(builder: ClientPluginBuilder<*>): Any? =
            call("io.ktor.client.plugins.HttpPlainTextKt", "HttpPlainText\$lambda\$0", pluginBuilder, builder)
    }

    object HttpRedirectKt {
        /** The HttpRedirect plugin's body. */
        @JvmStatic
        fun a(builder: ClientPluginBuilder<*>): Any? =
            call("io.ktor.client.plugins.HttpRedirectKt", "HttpRedirect\$lambda\$0", pluginBuilder, builder)
    }

    object HttpRequestKt {
        /** HttpRequestBuilder.Companion.invoke's default url block. */
        @JvmStatic
        fun a(builder: URLBuilder): Any? = call("io.ktor.client.request.HttpRequestKt", "invoke\$lambda\$1", URLBuilder::class.java, builder)

        /** HttpRequestBuilder.url's default block. */
        @JvmStatic
        fun b(builder: URLBuilder): Any? = call("io.ktor.client.request.HttpRequestKt", "url\$lambda\$0", URLBuilder::class.java, builder)
    }

    object HttpRequestLifecycleKt {
        /** The HttpRequestLifecycle plugin's body. */
        @JvmStatic
        fun c(builder: ClientPluginBuilder<*>): Any? =
            call("io.ktor.client.plugins.HttpRequestLifecycleKt", "HttpRequestLifecycle\$lambda\$0", pluginBuilder, builder)
    }

    object HttpRequestRetryKt {
        /** The HttpRequestRetry plugin's body. */
        @JvmStatic
        fun a(builder: ClientPluginBuilder<*>): Any? =
            call("io.ktor.client.plugins.HttpRequestRetryKt", "HttpRequestRetry\$lambda\$0", pluginBuilder, builder)
    }

    object HttpTimeoutKt {
        /** The HttpTimeout plugin's body. */
        @JvmStatic
        fun a(builder: ClientPluginBuilder<*>): Any? =
            call("io.ktor.client.plugins.HttpTimeoutKt", "HttpTimeout\$lambda\$1", pluginBuilder, builder)
    }

    object HttpUrlEncodedKt {
        /** One form parameter as `name=value` (formUrlEncodeTo). */
        @JvmStatic
        fun a(pair: Pair<*, *>): Any? = call("io.ktor.http.HttpUrlEncodedKt", "formUrlEncodeTo\$lambda\$0", Pair::class.java, pair)
    }

    object JsonSupportKt {
        /** ktor's DefaultJson settings block. */
        @JvmStatic
        fun a(builder: JsonBuilder): Any? =
            call("io.ktor.serialization.kotlinx.json.JsonSupportKt", "DefaultJson\$lambda\$0", JsonBuilder::class.java, builder)
    }

    object LoggingKt {
        /** The Logging plugin's default configuration block. */
        @JvmStatic
        fun a(config: LoggingConfig): Any? =
            call("io.ktor.client.plugins.logging.LoggingKt", "Logging\$lambda\$1", LoggingConfig::class.java, config)

        /** The Logging plugin's body. */
        @JvmStatic
        fun c(builder: ClientPluginBuilder<*>): Any? =
            call("io.ktor.client.plugins.logging.LoggingKt", "Logging\$lambda\$0", pluginBuilder, builder)
    }

    object LookAheadSuspendSession {
        /** LookAheadSuspendSession.request's read of the buffered bytes. */
        @JvmStatic
        fun a(source: Source): Any? = call("io.ktor.utils.io.LookAheadSuspendSession", "request\$lambda\$0", Source::class.java, source)
    }

    object MimesKt {
        /**
         * One line of ktor's MIME table ("type/subtype,ext1 ext2") as (extension, content type)
         * pairs; blank lines and comments give none.
         */
        @JvmStatic
        fun a(line: String): Sequence<Pair<String, ContentType>> {
            val trimmed = line.trim()
            if (trimmed.isEmpty() || trimmed.startsWith("#")) return emptySequence()
            val (mime, extensions) = trimmed.split(",", limit = 2)
            val contentType = call("io.ktor.http.FileContentTypeKt", "toContentType", String::class.java, mime) as ContentType
            return extensions.splitToSequence(" ").map { ext -> ext.toLowerCasePreservingASCIIRules() to contentType }
        }
    }

    object OkHttpConfig {
        /** OkHttpConfig's default config block. */
        @JvmStatic
        fun c(builder: OkHttpClient.Builder): Any? =
            call("io.ktor.client.engine.okhttp.OkHttpConfig", "config\$lambda\$0", OkHttpClient.Builder::class.java, builder)

        /** addInterceptor's block: the interceptor added to the client builder. */
        @JvmStatic
        fun a(interceptor: Interceptor, builder: OkHttpClient.Builder): Any? = KtorLambdas.call(
            "io.ktor.client.engine.okhttp.OkHttpConfig", "addInterceptor\$lambda\$0",
            arrayOf(Interceptor::class.java, OkHttpClient.Builder::class.java), interceptor, builder,
        )

        /** addNetworkInterceptor's block: the interceptor added as a network interceptor. */
        @JvmStatic
        fun b(interceptor: Interceptor, builder: OkHttpClient.Builder): Any? = KtorLambdas.call(
            "io.ktor.client.engine.okhttp.OkHttpConfig", "addNetworkInterceptor\$lambda\$0",
            arrayOf(Interceptor::class.java, OkHttpClient.Builder::class.java), interceptor, builder,
        )
    }

    /**
     * The request blocks of ktor's SSE builders that take a URL string (the request gets the URL,
     * then the caller's block): a for serverSentEventsSession's, k for serverSentEvents'.
     */
    object BuildersKt {
        private val urlBlock = arrayOf(String::class.java, Function1::class.java, HttpRequestBuilder::class.java)

        @JvmStatic
        fun a(path: String, block: Function1<*, *>, request: HttpRequestBuilder): Any? = KtorLambdas.call(
            "io.ktor.client.plugins.sse.BuildersKt", "serverSentEventsSession_mY9Nd3A\$lambda\$1", urlBlock, path, block, request,
        )

        @JvmStatic
        fun k(path: String, block: Function1<*, *>, request: HttpRequestBuilder): Any? = KtorLambdas.call(
            "io.ktor.client.plugins.sse.BuildersKt", "serverSentEvents_3bFjkrY\$lambda\$1", urlBlock, path, block, request,
        )
    }

    object OkHttpEngine {
        /** What the engine's client cache does with a client it drops (shuts its dispatcher and pool down). */
        @JvmStatic
        fun i(client: OkHttpClient): Any? =
            call("io.ktor.client.engine.okhttp.OkHttpEngine", "clientCache\$lambda\$0", OkHttpClient::class.java, client)
    }
}
