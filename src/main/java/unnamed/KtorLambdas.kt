package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.events.EventDefinition
import io.ktor.http.HeadersBuilder
import io.ktor.http.URLBuilder
import io.ktor.serialization.ContentConverter

/**
 * Peers of ktor's own small lambdas that R8 merged into the app's ConfigurePluginsFunction and
 * renamed (`ContentNegotiationKt.a`, `CookieDateParser.h`, ...). Each runs the lambda ktor keeps
 * as a private static method of the named class (found by its name there), so the merged cases do
 * exactly what ktor does. ContentEncoding (ktor-client-encoding) is not on the class path; its two
 * lambdas are written here against ContentEncodingConfig below.
 */
object KtorLambdas {

    internal fun call(className: String, methodName: String, parameterType: Class<*>, argument: Any?): Any? =
        call(className, methodName, arrayOf(parameterType), argument)

    /** The lambda with several parameters (its captured values first, then its argument). */
    internal fun call(className: String, methodName: String, parameterTypes: Array<Class<*>>, vararg arguments: Any?): Any? {
        val method = Class.forName(className).getDeclaredMethod(methodName, *parameterTypes)
        method.isAccessible = true
        try {
            return method.invoke(null, *arguments)
        } catch (e: java.lang.reflect.InvocationTargetException) {
            // What the lambda threw reaches the caller as it would from the lambda itself.
            throw e.targetException
        }
    }

    private val pluginBuilder = ClientPluginBuilder::class.java

    /** Configuration.register's default configuration block. */
    object Configuration {
        object DefaultImpls {
            @JvmStatic
            fun a(converter: ContentConverter): Any? =
                call("io.ktor.serialization.Configuration", "register\$lambda\$0", ContentConverter::class.java, converter)
        }
    }

    object ContentNegotiationKt {
        /** The ContentNegotiation plugin's body. */
        @JvmStatic
        fun a(builder: ClientPluginBuilder<*>): Any? =
            call("io.ktor.client.plugins.contentnegotiation.ContentNegotiationKt", "ContentNegotiation\$lambda\$0", pluginBuilder, builder)

        /** How a converter registration is named in the plugin's messages. */
        @JvmStatic
        fun b(registration: Any?): Any? = call(
            "io.ktor.client.plugins.contentnegotiation.ContentNegotiationKt",
            "ContentNegotiation\$lambda\$0\$convertRequest\$12",
            Class.forName("io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig\$ConverterRegistration"),
            registration,
        )
    }

    /** The character tests of ktor's cookie date parser. */
    object CookieDateParser {
        private fun test(name: String, c: Char): Boolean =
            call("io.ktor.http.CookieDateParser", name, Char::class.javaPrimitiveType!!, c) as Boolean

        @JvmStatic
        fun h(c: Char): Boolean = test("parse\$lambda\$0", c)

        @JvmStatic
        fun f(c: Char): Boolean = test("parse\$lambda\$1", c)

        @JvmStatic
        fun c(c: Char): Boolean = test("parse\$lambda\$2\$0", c)

        @JvmStatic
        fun b(c: Char): Boolean = test("parse\$lambda\$3", c)
    }

    object CookieKt {
        /** A client cookie header match as its name and value. */
        @JvmStatic
        fun a(match: MatchResult): Any? = call("io.ktor.http.CookieKt", "clientCookies\$lambda\$0", MatchResult::class.java, match)

        /** Whether clientCookies keeps a cookie: with skipEscaped, none whose name starts with `$`. */
        @JvmStatic
        fun b(skipEscaped: Boolean, cookie: Pair<*, *>): Boolean = call(
            "io.ktor.http.CookieKt", "clientCookies\$lambda\$1",
            arrayOf(Boolean::class.javaPrimitiveType!!, Pair::class.java), skipEscaped, cookie,
        ) as Boolean
    }

    /** ktor-client-auth's basic provider: its secondary constructor's sendWithoutRequest callback. */
    object BasicAuthProvider {
        @JvmStatic
        fun a(sendWithoutRequest: Boolean, request: HttpRequestBuilder): Boolean = call(
            "io.ktor.client.plugins.auth.providers.BasicAuthProvider", "_init_\$lambda\$2",
            arrayOf(Boolean::class.javaPrimitiveType!!, HttpRequestBuilder::class.java), sendWithoutRequest, request,
        ) as Boolean
    }

    object DefaultRequest {
        object DefaultRequestBuilder {
            /** DefaultRequestBuilder.url's default block. */
            @JvmStatic
            fun a(builder: URLBuilder): Any? =
                call("io.ktor.client.plugins.DefaultRequest\$DefaultRequestBuilder", "url\$lambda\$0", URLBuilder::class.java, builder)
        }
    }

    object DoubleReceivePluginKt {
        /** The body-saving plugin's body. */
        @JvmStatic
        fun a(builder: ClientPluginBuilder<*>): Any? =
            call("io.ktor.client.plugins.DoubleReceivePluginKt", "SaveBodyPlugin\$lambda\$0", pluginBuilder, builder)
    }

    object Events {
        /** A new handler list for an event (Events.subscribe). */
        @JvmStatic
        fun a(definition: EventDefinition<*>): Any? =
            call("io.ktor.events.Events", "subscribe\$lambda\$0", EventDefinition::class.java, definition)
    }

    object FileContentTypeKt {
        /** A (extension, content type) pair turned round. */
        @JvmStatic
        fun a(pair: Pair<*, *>): Any? =
            call("io.ktor.http.FileContentTypeKt", "extensionsByContentType_delegate\$lambda\$0\$0", Pair::class.java, pair)
    }

    object FormBuildersKt {
        /** prepareForm's default request block. */
        @JvmStatic
        fun a(builder: HttpRequestBuilder): Any? =
            call("io.ktor.client.request.forms.FormBuildersKt", "prepareForm\$lambda\$1", HttpRequestBuilder::class.java, builder)

        /** submitForm's default request block. */
        @JvmStatic
        fun b(builder: HttpRequestBuilder): Any? =
            call("io.ktor.client.request.forms.FormBuildersKt", "submitForm\$lambda\$1", HttpRequestBuilder::class.java, builder)
    }

    object HeadersKt {
        /** buildHeaders' default block. */
        @JvmStatic
        fun a(builder: HeadersBuilder): Any? =
            call("io.ktor.client.utils.HeadersKt", "buildHeaders\$lambda\$0", HeadersBuilder::class.java, builder)
    }

    object HttpCallValidatorKt {
        /** The HttpCallValidator plugin's body. */
        @JvmStatic
        fun a(builder: ClientPluginBuilder<*>): Any? =
            call("io.ktor.client.plugins.HttpCallValidatorKt", "HttpCallValidator\$lambda\$0", pluginBuilder, builder)
    }

    object HttpClientLambdas {
        /** The client's own install block run on each new client. */
        @JvmStatic
        fun d(client: HttpClient): Any? = call("io.ktor.client.HttpClient", "lambda\$1\$0", HttpClient::class.java, client)
    }

    /** ktor-client-encoding's settings: the encodings a client accepts, in order. */
    class ContentEncodingConfig {
        val encodings = LinkedHashSet<String>()

        fun gzip() {
            encodings.add("gzip")
        }

        fun deflate() {
            encodings.add("deflate")
        }

        fun identity() {
            encodings.add("identity")
        }
    }

    object ContentEncodingKt {
        /** The ContentEncoding plugin's body: each request says which encodings it accepts. */
        @JvmStatic
        fun d(builder: ClientPluginBuilder<*>): Any? {
            val config = builder.pluginConfig as ContentEncodingConfig
            builder.onRequest { request, _ ->
                if (config.encodings.isNotEmpty() && !request.headers.contains("Accept-Encoding")) {
                    request.headers.append("Accept-Encoding", config.encodings.joinToString(","))
                }
            }
            return Unit
        }

        /** ContentEncoding's default settings: gzip, deflate and identity. */
        @JvmStatic
        fun b(config: ContentEncodingConfig): Any? {
            config.gzip()
            config.deflate()
            config.identity()
            return Unit
        }
    }
}

/** A regex match, under the name the merged ktor lambdas use. */
typealias PatternMatch = MatchResult
