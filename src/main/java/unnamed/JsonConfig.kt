package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

/**
 * Peer of the live-room client's shared kotlinx Json configuration: JsonConfig.json is the
 * instance, and a(deserializer, text) is Json.decodeFromString. Unknown keys in a response are
 * skipped.
 */
class JsonConfig(@JvmField val format: Json) {
    /** decodeFromString. */
    fun <T> a(deserializer: DeserializationStrategy<T>, string: String): T =
        format.decodeFromString(deserializer, string)

    companion object {
        @JvmField
        val json = JsonConfig(Json { ignoreUnknownKeys = true })
    }
}
