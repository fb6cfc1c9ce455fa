/*
 * Routes a single untyped argument to one of many handlers chosen by the integer kind, casting the
 * argument to the type that handler expects. Most kinds forward to helper functions. A few do
 * their work inline, notably kind 13, which configures an HTTP client by installing content
 * negotiation and timeouts, each configured through a new instance of this same class with kinds
 * 14 and 15. An argument of the wrong type for the chosen kind fails with a ClassCastException.
 */
package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import unnamed.KtorLambdas.DefaultRequest
import unnamed.KtorLambdas.DoubleReceivePluginKt
import unnamed.KtorLambdas.HttpCallValidatorKt
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.api.ClientPluginBuilder
import unnamed.KtorLambdas.ContentEncodingConfig
import unnamed.KtorLambdas.ContentEncodingKt
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import unnamed.KtorLambdas.ContentNegotiationKt
import io.ktor.client.request.HttpRequestBuilder
import unnamed.KtorLambdas.FormBuildersKt
import unnamed.KtorLambdas.HeadersKt
import io.ktor.events.EventDefinition
import unnamed.KtorLambdas.Events
import unnamed.KtorLambdas.CookieDateParser
import unnamed.KtorLambdas.CookieKt
import unnamed.KtorLambdas.FileContentTypeKt
import io.ktor.http.HeadersBuilder
import io.ktor.http.URLBuilder
import unnamed.KtorLambdas.Configuration
import io.ktor.serialization.ContentConverter
import io.ktor.serialization.kotlinx.json.json

import live.doop.app.DoopOpenDivePlugin

// Single-argument callback whose behaviour is selected by [kind].
class ConfigurePluginsFunction(val kind: Int) : Callback {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Kinds outside 0 to 28, including negative ones, fall to the else branch, which expects
        // an HttpClient.
        return when (kind) {
            0 -> Configuration.DefaultImpls.a(arg as ContentConverter)
            // This branch never returns normally; the exception built from the argument is always
            // thrown.
            1 -> throw ExceptionFactory.fromValue(arg)
            2 -> ContentEncodingKt.d(arg as ClientPluginBuilder<*>)
            3 -> ContentEncodingKt.b(arg as ContentEncodingConfig)
            4 -> ContentNegotiationKt.b(arg)
            5 -> ContentNegotiationKt.a(arg as ClientPluginBuilder<*>)
            6 -> CookieDateParser.h(arg as Char)
            7 -> CookieDateParser.f(arg as Char)
            8 -> CookieDateParser.c(arg as Char)
            9 -> CookieDateParser.b(arg as Char)
            10 -> CookieKt.a(arg as PatternMatch)
            // Yields null, rather than failing, when the element is not a DispatcherElement.
            11 -> (arg as ContextElement) as? DispatcherElement
            // A null argument or a null name both give an empty string.
            12 -> (arg as NamedValue?)?.name ?: ""
            13 -> {
                val config = arg as HttpClientConfig<*>
                // The nested instances serve as the plugin configuration blocks: kind 14 sets the
                // JSON converter and kind 15 sets the timeouts.
                config.install(ContentNegotiation, ConfigurePluginsFunction(14) as ContentNegotiationConfig.() -> Unit)
                config.install(HttpTimeout, ConfigurePluginsFunction(15) as HttpTimeoutConfig.() -> Unit)
                Unit
            }
            14 -> {
                val config = arg as ContentNegotiationConfig
                config.json(JsonDefaults.json)
                Unit
            }
            15 -> {
                val config = arg as HttpTimeoutConfig
                // The same 30000 ms (30 s) applies to the socket, request and connect timeouts.
                val millis = 30000L
                config.socketTimeoutMillis = millis
                config.requestTimeoutMillis = millis
                config.connectTimeoutMillis = millis
                Unit
            }
            16 -> DefaultRequest.DefaultRequestBuilder.a(arg as URLBuilder)
            17 -> DoopOpenDivePlugin.handleMessage(arg as PluginMessage)
            18 -> DoopOpenDivePlugin.handleResult(arg as PluginResult)
            19 -> DoubleReceivePluginKt.a(arg as ClientPluginBuilder<*>)
            20 -> Events.a(arg as EventDefinition<*>)
            21 -> FileContentTypeKt.a(arg as Pair<*, *>)
            22 -> FormBuildersKt.b(arg as HttpRequestBuilder)
            23 -> FormBuildersKt.a(arg as HttpRequestBuilder)
            24 -> HeadersKt.a(arg as HeadersBuilder)
            // Controller kinds 25 to 27 discard the call's result and return Unit, like the
            // configuration kinds.
            25 -> {
                (arg as Controller).start()
                Unit
            }
            26 -> {
                (arg as Controller).stop()
                Unit
            }
            27 -> {
                (arg as Controller).reset()
                Unit
            }
            28 -> HttpCallValidatorKt.a(arg as ClientPluginBuilder<*>)
            else -> KtorLambdas.HttpClientLambdas.d(arg as HttpClient)
        }
    }
}
