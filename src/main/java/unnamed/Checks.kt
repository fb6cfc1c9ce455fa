package unnamed

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.media3.common.util.Util
import kotlinx.coroutines.awaitCancellation
import kotlinx.serialization.KSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Shared precondition helpers of the decompiled callers: argument checks (IllegalArgumentException),
 * Kotlin's Result.throwOnFailure, kotlinx's system-property reader and marked enum serializer,
 * ContextCompat's permission and foreground-service calls, and Media3's ceiling search.
 */
object Checks {

    /** A failed argument check. */
    @JvmStatic
    fun fail(message: String) {
        throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun checkArgument(expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException()
        }
    }

    /** Throws IllegalArgumentException with the template filled with value when expression is false. */
    @JvmStatic
    fun checkFormatted(value: Any?, template: String, expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException(String.format(template, value))
        }
    }

    /** A JSON value as a Long: numbers convert, anything else (missing included) is null. */
    @JvmStatic
    fun toLong(value: Any?): Long? = (value as? Number)?.toLong()

    /**
     * Kotlin's Result.throwOnFailure on a result as a coroutine holds it: a failure (kotlin.Result's
     * Failure box, whose public field holds the exception) is rethrown; any other value passes.
     */
    @JvmStatic
    fun throwOnFailure(result: Any?) {
        if (result != null && result.javaClass.name == "kotlin.Result\$Failure") {
            throw result.javaClass.getField("exception").get(result) as Throwable
        }
    }

    @JvmStatic
    fun listEquals(first: Any?, second: Any?): Boolean = first == second

    @JvmStatic
    fun checkPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)

    @JvmStatic
    fun startForegroundService(context: Context, intent: Intent) {
        ContextCompat.startForegroundService(context, intent)
    }

    /**
     * Index of the first element greater than value (or equal when inclusive), or the array's length
     * when none is.
     */
    @JvmStatic
    fun binarySearchCeil(array: LongArray, value: Long, inclusive: Boolean): Int =
        Util.binarySearchCeil(array, value, inclusive, false)

    /**
     * The long system property of that name, or defaultValue when unset; a value outside
     * minValue..maxValue or not a number is an error.
     */
    @JvmStatic
    fun systemProp(propertyName: String, defaultValue: Long, minValue: Long, maxValue: Long): Long {
        val value = try {
            System.getProperty(propertyName)
        } catch (e: SecurityException) {
            null
        } ?: return defaultValue
        val parsed = value.toLongOrNull()
            ?: error("System property '$propertyName' has unrecognized value '$value'")
        if (parsed !in minValue..maxValue) {
            error("System property '$propertyName' should be in range $minValue..$maxValue, but is '$parsed'")
        }
        return parsed
    }

    /** kotlinx's serializer for an enum whose constants carry serial names. */
    @JvmStatic
    fun <T : Enum<T>> enumSerializer(
        serialName: String,
        values: Array<T>,
        names: Array<String?>,
        entryAnnotations: Array<Array<Annotation>?>,
    ): KSerializer<T> = MarkedEnumSerializer(serialName, values, names, entryAnnotations)

    /**
     * kotlinx's serializer for an enum: each constant is written as its index and described under
     * its serial name (names[i], or the constant's name when null) with its annotations.
     */
    @OptIn(InternalSerializationApi::class)
    private class MarkedEnumSerializer<T : Enum<T>>(
        serialName: String,
        private val values: Array<T>,
        names: Array<String?>,
        entryAnnotations: Array<Array<Annotation>?>,
    ) : KSerializer<T> {
        override val descriptor: SerialDescriptor = buildSerialDescriptor(serialName, SerialKind.ENUM) {
            values.forEachIndexed { i, value ->
                val name = names.getOrNull(i) ?: value.name
                element(
                    name,
                    buildSerialDescriptor("$serialName.$name", StructureKind.OBJECT),
                    entryAnnotations.getOrNull(i)?.toList() ?: emptyList(),
                )
            }
        }

        override fun serialize(encoder: Encoder, value: T) {
            val index = values.indexOf(value)
            if (index == -1) {
                throw IllegalArgumentException(
                    "$value is not a valid enum ${descriptor.serialName}, must be one of ${values.contentToString()}"
                )
            }
            encoder.encodeEnum(descriptor, index)
        }

        override fun deserialize(decoder: Decoder): T {
            val index = decoder.decodeEnum(descriptor)
            if (index !in values.indices) {
                throw IllegalArgumentException(
                    "$index is not among valid ${descriptor.serialName} enum values, values size is ${values.size}"
                )
            }
            return values[index]
        }

        override fun toString(): String = "kotlinx.serialization.internal.EnumSerializer<${descriptor.serialName}>"
    }

    /** Suspends until the calling coroutine is cancelled. */
    @JvmStatic
    suspend fun awaitForever(): Nothing = awaitCancellation()
}
