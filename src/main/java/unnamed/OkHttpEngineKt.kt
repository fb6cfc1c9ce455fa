package unnamed

import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.writer
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlin.coroutines.CoroutineContext

/**
 * ktor's OkHttp engine body lambda under its obfuscated name a: a channel that the content writes
 * itself into, in the call's context.
 */
object OkHttpEngineKt {
    @OptIn(DelicateCoroutinesApi::class)
    @JvmStatic
    fun a(callContext: CoroutineContext, content: OutgoingContent): ByteReadChannel =
        GlobalScope.writer(callContext) {
            (content as OutgoingContent.WriteChannelContent).writeTo(channel)
        }.channel
}
