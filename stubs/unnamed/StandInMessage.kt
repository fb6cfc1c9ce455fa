/*
 * Stand-in for the live-room client library's generated Wire message machinery: its SFU and room
 * socket protos are ordinary proto3 messages. Here each stand-in message lists its fields once
 * (tag, Wire adapter, getter) and one adapter encodes, decodes, compares and prints them the way
 * Wire's generated code does.
 */
package unnamed

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.internal.sanitize
import kotlin.reflect.KClass
import okio.ByteString

/** One field of a stand-in message: its tag, the adapter of one value, whether repeated. */
class StandInField<M>(
    val tag: Int,
    val name: String,
    val adapter: ProtoAdapter<*>,
    val repeated: Boolean,
    val get: (M) -> Any?,
)

/** Field values read by [StandInAdapter.decode], by tag (lists for repeated fields). */
class StandInValues(val values: Map<Int, Any?>) {
    fun string(tag: Int): String = values[tag] as String? ?: ""
    fun stringOrNull(tag: Int): String? = values[tag] as String?
    fun bool(tag: Int): Boolean = values[tag] as Boolean? ?: false
    fun boolOrNull(tag: Int): Boolean? = values[tag] as Boolean?
    fun int(tag: Int): Int = values[tag] as Int? ?: 0
    fun long(tag: Int): Long = values[tag] as Long? ?: 0L
    fun bytes(tag: Int): ByteString = values[tag] as ByteString? ?: ByteString.EMPTY

    @Suppress("UNCHECKED_CAST")
    fun <T> message(tag: Int): T? = values[tag] as T?

    @Suppress("UNCHECKED_CAST")
    fun <T> list(tag: Int): List<T> = values[tag] as List<T>? ?: emptyList()
}

/** Proto3 message base of the stand-ins: no builders, value semantics from the field list. */
abstract class StandInMessage<M : StandInMessage<M>>(
    @Transient private val standIn: StandInAdapter<M>,
    unknownFields: ByteString,
) : Message<M, Nothing>(standIn, unknownFields) {

    @Deprecated("Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    @Suppress("UNCHECKED_CAST")
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other == null || other.javaClass != javaClass) return false
        other as M
        return unknownFields == other.unknownFields &&
            standIn.fields.all { it.get(this as M) == it.get(other) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            for (field in standIn.fields) {
                result = result * 37 + (field.get(this as M)?.hashCode() ?: 0)
            }
            super.hashCode = result
        }
        return result
    }

    @Suppress("UNCHECKED_CAST")
    override fun toString(): String {
        val parts = ArrayList<String>()
        for (field in standIn.fields) {
            val value = field.get(this as M) ?: continue
            if (value is List<*> && value.isEmpty()) continue
            parts += when (value) {
                is String -> "${field.name}=${sanitize(value)}"
                is List<*> -> "${field.name}=${value.map { if (it is String) sanitize(it) else it.toString() }}"
                else -> "${field.name}=$value"
            }
        }
        return parts.joinToString(", ", prefix = "${javaClass.simpleName}{", postfix = "}")
    }
}

/** Wire adapter of a stand-in message, written from its field list. */
class StandInAdapter<M : Any>(
    type: KClass<M>,
    val fields: List<StandInField<M>>,
    private val build: (StandInValues, ByteString) -> M,
) : ProtoAdapter<M>(FieldEncoding.LENGTH_DELIMITED, type, null as String?, Syntax.PROTO_3, null, null) {

    /** Proto3 leaves scalars at their default value off the wire. */
    private fun isDefault(value: Any?): Boolean = when (value) {
        null -> true
        is String -> value.isEmpty()
        is Boolean -> !value
        is Int -> value == 0
        is Long -> value == 0L
        is Float -> value == 0f
        is Double -> value == 0.0
        is ByteString -> value.size == 0
        is WireEnum -> value.value == 0
        else -> false
    }

    @Suppress("UNCHECKED_CAST")
    override fun encodedSize(value: M): Int {
        var size = (value as Message<*, *>).unknownFields.size
        for (field in fields) {
            val fieldValue = field.get(value)
            val adapter = field.adapter as ProtoAdapter<Any?>
            if (field.repeated) {
                size += adapter.asRepeated().encodedSizeWithTag(field.tag, fieldValue as List<Any?>)
            } else if (!isDefault(fieldValue)) {
                size += adapter.encodedSizeWithTag(field.tag, fieldValue)
            }
        }
        return size
    }

    @Suppress("UNCHECKED_CAST")
    override fun encode(writer: ProtoWriter, value: M) {
        for (field in fields) {
            val fieldValue = field.get(value)
            val adapter = field.adapter as ProtoAdapter<Any?>
            if (field.repeated) {
                // Every repeated field, numbers, bools and enums included, is written as one
                // tagged value per element, whereas Wire's generated proto3 code writes repeated
                // numeric, bool and enum fields packed into one length-delimited field.
                adapter.asRepeated().encodeWithTag(writer, field.tag, fieldValue as List<Any?>)
            } else if (!isDefault(fieldValue)) {
                adapter.encodeWithTag(writer, field.tag, fieldValue)
            }
        }
        writer.writeBytes((value as Message<*, *>).unknownFields)
    }

    override fun decode(reader: ProtoReader): M {
        val values = HashMap<Int, Any?>()
        val byTag = fields.associateBy { it.tag }
        val token = reader.beginMessage()
        while (true) {
            val tag = reader.nextTag()
            if (tag == -1) break
            val field = byTag[tag]
            if (field == null) {
                reader.readUnknownField(tag)
                continue
            }
            val decoded = field.adapter.decode(reader)
            if (field.repeated) {
                @Suppress("UNCHECKED_CAST")
                (values.getOrPut(tag) { ArrayList<Any?>() } as MutableList<Any?>).add(decoded)
            } else {
                values[tag] = decoded
            }
        }
        val unknownFields = reader.endMessageAndGetUnknownFields(token)
        return build(StandInValues(values), unknownFields)
    }

    /**
     * The message comes back unchanged, unknown fields included, whereas Wire's generated redact
     * returns a copy with its unknown fields cleared.
     */
    override fun redact(value: M): M = value
}
