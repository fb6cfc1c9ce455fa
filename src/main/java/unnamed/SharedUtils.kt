/*
 * Static helpers shared across the app, grouped in a companion object: copying raw resources or
 * streams into files, creating a temporary cache file, memory-mapping a content Uri, sorting a
 * Ktor HTTP response into a RequestResult and unwrapping it, small CoroutineContext element
 * helpers, resuming a continuation from a completion state, formatting durations, boxing primitive
 * classes and hashing serial descriptors. Most helpers stand alone; the dependent pairs are
 * executeRequest with redirectFailure, unwrapResult with getErrorMessage, and copyResourceToFile
 * with copyStreamToFile. The enclosing abstract class leaves node setters and compare-and-set
 * operations to subclasses, while the companion holds mutable static slots plus one shared lock,
 * pool and queue.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.Process
import android.os.StrictMode
import android.util.Log
import io.ktor.client.HttpClient
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import live.doop.app.R
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Collections
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.Continuation as Continuation2
import unnamed.QueuedTask as StreamSource
import unnamed.TaskQueue as rg3
import unnamed.ThreadContextUtils
import unnamed.ThreadContextUtils as n70
import unnamed.ValueListener as Listener

abstract class SharedUtils : PathSplitter {
    /**
     * Abstract hooks that subclasses must supply: two plain setters on WaiterNode, three
     * compareAndSet variants on SyncTarget that report success as a Boolean, and splitPath from
     * PathSplitter.
     */
    abstract fun setPrev(node: WaiterNode, prev: WaiterNode)
    abstract fun setOwner(node: WaiterNode, thread: Thread)
    abstract fun compareAndSetState(obj: SyncTarget, expect: ListenerNode, update: ListenerNode): Boolean
    abstract fun compareAndSetValue(obj: SyncTarget, expect: Any?, update: Any?): Boolean
    abstract fun compareAndSetNode(obj: SyncTarget, expect: WaiterNode, update: WaiterNode): Boolean
    abstract fun splitPath(path: String, parts: MutableList<String>): MutableList<String>


    companion object {

        // Mutable JVM-visible static slots that start as false; the Field and Class slots further
        // down start as null.
        @JvmField
        var cachedFieldIFlag: Boolean = false

        @JvmField
        var cachedClassFlag: Boolean = false

        @JvmField
        var cachedFieldEFlag: Boolean = false

        @JvmField
        var cachedFieldKFlag: Boolean = false

        // A shared zero-length array; it has no elements that could be replaced, so every caller
        // can reuse this single instance.
        @JvmField
        val EMPTY_ARRAY: Array<Continuation2<*>> = arrayOf()

        // Single instances shared by every caller through the companion; @JvmField exposes each
        // one as a plain static field.
        @JvmField
        val lock = LockHandle()

        @JvmField
        val sharedPool = SharedPool(2)

        @JvmField
        val sharedQueue = SharedQueue(14)

        @JvmField
        var cachedFieldI: Field? = null

        @JvmField
        var cachedClass: Class<*>? = null

        @JvmField
        var cachedFieldE: Field? = null

        @JvmField
        var cachedFieldK: Field? = null

        @JvmStatic
        fun wrapSerializer(serializer: Serializer, s: String): ContextOperation_Wrapped {
            // Wraps the serializer in a ValueWrapperHolder and pairs it with the string s.
            return ContextOperation_Wrapped(s, ValueWrapperHolder(serializer))
        }

        @JvmStatic
        fun logFine(source: StreamSource, queue: rg3, s: String) {
            // Pads s on the right to 22 characters so the log columns line up, e.g. "start" is
            // followed by 17 spaces before the colon.
            TaskRunner.logger.fine("${queue.name} ${String.format("%-22s", s)}: ${source.name}")
        }

        @JvmStatic
        fun copyResourceToFile(file: File, resources: Resources, i: Int): Boolean {
            // Kept nullable so the finally block only closes a stream that was actually opened; an
            // invalid resource id throws out of openRawResource, because there is no catch here.
            var inputStream: InputStream? = null
            return try {
                inputStream = resources.openRawResource(i)
                // copyStreamToFile never closes the stream it is given, so this method closes it
                // itself, and a failure on close is ignored.
                copyStreamToFile(file, inputStream!!)
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close()
                    } catch (unused: IOException) {
                    }
                }
            }
        }

        @JvmStatic
        fun copyStreamToFile(file: File, inputStream: InputStream): Boolean {
            // Lifts the StrictMode disk-write restriction for this thread; the outer finally puts
            // the earlier policy back on every exit path, including the early returns below.
            val threadPolicy = StrictMode.allowThreadDiskWrites()
            try {
                val fileOutputStream = try {
                    // Passing false for append truncates any existing file before the copy starts.
                    FileOutputStream(file, false)
                } catch (e: IOException) {
                    Log.e(
                        "TypefaceCompatUtil",
                        "Error copying resource contents to temp file: " + e.message
                    )
                    return false
                }
                try {
                    // Copies in 1024-byte chunks until read returns -1; a 2500-byte stream is
                    // written as 1024, 1024 and 452 bytes, and the method then returns true.
                    val buffer = ByteArray(1024)
                    while (true) {
                        val read = inputStream.read(buffer)
                        if (read == -1) {
                            return true
                        }
                        fileOutputStream.write(buffer, 0, read)
                    }
                } catch (e: IOException) {
                    Log.e(
                        "TypefaceCompatUtil",
                        "Error copying resource contents to temp file: " + e.message
                    )
                    // A read or write error is logged and reported as false rather than thrown;
                    // the finally below still closes the output stream.
                    return false
                } finally {
                    try {
                        fileOutputStream.close()
                    } catch (ignored: IOException) {
                    }
                }
            } finally {
                StrictMode.setThreadPolicy(threadPolicy)
            }
        }

        @JvmStatic
        fun objectsEqual(obj1: Any?, obj2: Any?): Boolean {
            // The identity check covers two nulls and the same instance; after that, a null obj1
            // paired with a non-null obj2 gives false.
            return obj1 === obj2 || (obj1 != null && obj1.equals(obj2))
        }

        @JvmStatic
        suspend fun executeRequest(
            client: HttpClient,
            f: suspend (HttpClient) -> Any?
        ): RequestResult<Unit> {
            return try {
                // The result of f is cast to HttpResponse; any other type throws
                // ClassCastException, which the generic catch turns into UnknownFailure.
                val response = f(client) as HttpResponse
                val value = response.status.value
                when {
                    value in 200..299 -> RequestResult.Success(Unit)
                    value in 300..399 -> redirectFailure(response.status)
                    value in 400..599 -> {
                        // Error responses may carry a JSON body describing the failure
                        val body = response.bodyAsText()
                        // A blank body yields a null error; any other body is decoded with the
                        // ErrorResponse serializer, and a decode error falls through to the
                        // UnknownFailure catch.
                        val errorBody = if (body.isBlank()) null else (JsonConfig.json.a(
                            ErrorResponse.Companion.serializer(),
                            body
                        ) as ErrorResponse).error
                        RequestResult.fromStatus(value, errorBody)
                    }

                    else -> RequestResult.UnknownFailure(IllegalStateException("Unexpected HTTP status code: " + response.status.value))
                }
            } catch (e: CancellationException) {
                // java.util.concurrent.CancellationException is an IllegalStateException, so this
                // catch has to come before the Exception catch; otherwise coroutine cancellation
                // would turn into an UnknownFailure.
                throw e
            } catch (e: IOException) {
                // IOException is caught before Exception, so transport errors become
                // NetworkFailure rather than UnknownFailure.
                RequestResult.NetworkFailure(e)
            } catch (e: Exception) {
                RequestResult.UnknownFailure(e)
            }
        }

        // Formats a nanosecond duration, rounded to s, ms or µs, right-aligned to six characters
        @JvmStatic
        fun formatDuration(l: Long): String {
            // Integer division truncates toward zero, so adding half a unit, or subtracting it for
            // negative values, rounds half away from zero: 1234567 gives (1234567+500000)/1000000
            // = 1 ms, 999500 already falls in the ms branch as 1 ms, and -1500 gives
            // (-1500-500)/1000 = -2 µs.
            val string: String = when {
                l <= -999500000 -> {
                    val sb = StringBuilder()
                    sb.append((l - 500000000) / 1000000000).append(" s ")
                    sb.toString()
                }

                l <= -999500 -> {
                    val sb2 = StringBuilder()
                    sb2.append((l - 500000) / 1000000).append(" ms")
                    sb2.toString()
                }

                l <= 0 -> {
                    val sb3 = StringBuilder()
                    sb3.append((l - 500) / 1000).append(" \u00b5s")
                    sb3.toString()
                }

                l < 999500 -> {
                    val sb4 = StringBuilder()
                    sb4.append((l + 500) / 1000).append(" \u00b5s")
                    sb4.toString()
                }

                l < 999500000 -> {
                    val sb5 = StringBuilder()
                    sb5.append((l + 500000) / 1000000).append(" ms")
                    sb5.toString()
                }

                else -> {
                    val sb6 = StringBuilder()
                    sb6.append((l + 500000000) / 1000000000).append(" s ")
                    sb6.toString()
                }
            }
            // Right-aligns to six characters, so "1 ms" becomes "  1 ms"; a longer result is not
            // truncated.
            return String.format("%6s", string)
        }

        @JvmStatic
        fun filterByKey(
            element: CoroutineContext.Element,
            key: CoroutineContext.Key<*>
        ): CoroutineContext.Element? {
            // Returns the element only when its key matches exactly, otherwise null, giving a
            // single-element lookup by key.
            return if (element.key == key) element else null
        }

        @JvmStatic
        fun getBiometricErrorString(context: Context?, i: Int): String {
            // A null context yields an empty string instead of a message.
            if (context == null) {
                return ""
            }
            return when (i) {
                1 -> context.getString(R.string.fingerprint_error_hw_not_available)
                // Codes 7 and 9 share the lockout message; any code not listed is logged and
                // mapped to the default error text.
                7, 9 -> context.getString(R.string.fingerprint_error_lockout)
                10 -> context.getString(R.string.fingerprint_error_user_canceled)
                11 -> context.getString(R.string.fingerprint_error_no_fingerprints)
                12 -> context.getString(R.string.fingerprint_error_hw_not_present)
                else -> {
                    Log.e("BiometricUtils", "Unknown error code: $i")
                    context.getString(R.string.default_error_msg)
                }
            }
        }

        @JvmStatic
        fun getJavaClass(type: KotlinClassType): Class<*> {
            // Accepts only ClassBackedType; any other KotlinClassType throws ClassCastException.
            return (type as ClassBackedType).jvmClass()
        }

        // Maps primitive classes to their boxed counterparts
        @JvmStatic
        fun getBoxedClass(type: KotlinClassType): Class<*> {
            val javaType: Class<*> = (type as ClassBackedType).jvmClass()
            if (javaType.isPrimitive) {
                val str: String? = javaType.name
                if (str != null) {
                    // Switches on the String hash of the primitive's name, and each branch
                    // confirms it with equals, so a hash collision cannot return the wrong box;
                    // non-primitive classes pass through unchanged, and void maps to Void.
                    when (str.hashCode()) {
                        -1325958191 -> {
                            if (str.equals("double", ignoreCase = false)) {
                                return Double::class.javaObjectType
                            }
                        }

                        104431 -> {
                            if (str.equals("int", ignoreCase = false)) {
                                return Int::class.javaObjectType
                            }
                        }

                        3039496 -> {
                            if (str.equals("byte", ignoreCase = false)) {
                                return Byte::class.javaObjectType
                            }
                        }

                        3052374 -> {
                            if (str.equals("char", ignoreCase = false)) {
                                return Char::class.javaObjectType
                            }
                        }

                        3327612 -> {
                            if (str.equals("long", ignoreCase = false)) {
                                return Long::class.javaObjectType
                            }
                        }

                        3625364 -> {
                            if (str.equals("void", ignoreCase = false)) {
                                return Void::class.java
                            }
                        }

                        64711720 -> {
                            if (str.equals("boolean", ignoreCase = false)) {
                                return Boolean::class.javaObjectType
                            }
                        }

                        97526364 -> {
                            if (str.equals("float", ignoreCase = false)) {
                                return Float::class.javaObjectType
                            }
                        }

                        109413500 -> {
                            if (str.equals("short", ignoreCase = false)) {
                                return Short::class.javaObjectType
                            }
                        }
                    }
                }
            }
            return javaType
        }

        @JvmStatic
        fun unwrapResult(result: RequestResult<*>): Any? {
            // Success yields its data; every Failure is thrown as a RequestException whose message
            // comes from getErrorMessage.
            return when (result) {
                is RequestResult.Success -> result.data
                is RequestResult.Failure -> throw RequestException(getErrorMessage(result))
                else -> {
                    // Reached only for a RequestResult that is neither Success nor Failure; after
                    // Logger2.unreachable the method returns null.
                    Logger2.unreachable()
                    null
                }
            }
        }

        @JvmStatic
        fun createTempFontFile(context: Context): File? {
            // Without a cache directory there is nowhere to create the file, so the method returns
            // null.
            val cacheDir = context.cacheDir ?: return null
            // The name embeds the process and thread ids, and suffixes 0 to 99 are tried in order;
            // createNewFile returns false for a name that already exists, so the method returns
            // null once all 100 are taken or fail.
            val str = ".font" + Process.myPid() + "-" + Process.myTid() + "-"
            for (i in 0..99) {
                val file = File(cacheDir, str + i)
                try {
                    if (file.createNewFile()) {
                        return file
                    }
                } catch (unused: IOException) {
                    continue
                }
            }
            return null
        }

        @JvmStatic
        fun computeHashCode(
            descriptor: SerialTypeDescriptor,
            descriptors: Array<SerialTypeDescriptor>
        ): Int {
            // Starts from the serial name and the contents of descriptors, then mixes in element
            // names and element kinds with the usual 31-multiplier scheme; a null name or kind
            // counts as 0.
            val seed: Int =
                descriptor.getSerialName().hashCode() * 31 + descriptors.contentHashCode()
            val count: Int = descriptor.getElementsCount()
            var namesHash = 1
            for (i in 0 until count) {
                val name: String? = descriptor.getElementDescriptor(i).getSerialName()
                namesHash = namesHash * 31 + (name?.hashCode() ?: 0)
            }
            val count2: Int = descriptor.getElementsCount()
            var kindsHash = 1
            for (i2 in 0 until count2) {
                val kind: DescriptorKind? = descriptor.getElementDescriptor(i2).getKind()
                kindsHash = kindsHash * 31 + (kind?.hashCode() ?: 0)
            }
            // With no elements, namesHash and kindsHash both stay 1 and the result is
            // (seed*31+1)*31+1; Int overflow wraps silently.
            return (seed * 31 + namesHash) * 31 + kindsHash
        }

        @JvmStatic
        fun isFeatureSupported(s: String): Boolean {
            val defaultFeature = FeatureDefinitions.defaultFeature
            // Matches names exactly against a read-only view of the registry; more than one entry
            // can match.
            val matches = Collections.unmodifiableSet(FeatureFlag.REGISTRY).filter { feature -> feature.name == s }
            if (matches.isNotEmpty()) {
                // The feature counts as supported if any matching entry evaluates true or is
                // enabled.
                return matches.any { feature -> feature.evaluate() || feature.isEnabled() }
            }
            // An unknown name is reported and treated as unsupported.
            ErrorReporter.report("Unknown feature $s")
            return false
        }

        @JvmStatic
        fun getErrorMessage(failure: RequestResult<*>): String? {
            // Each failure type falls back to fixed text when no message is available; for
            // HttpFailure, the error is cast to ErrorBody before its message is read.
            return when (failure) {
                is RequestResult.HttpFailure -> (failure.error as ErrorBody?)?.message
                    ?: "HTTP request failed"

                is RequestResult.NetworkFailure -> failure.exception.message ?: "Network request failed"
                is RequestResult.UnknownFailure -> failure.exception.message ?: "Unknown request failure"
                else -> {
                    Logger2.unreachable()
                    null
                }
            }
        }

        @JvmStatic
        fun removeKey(
            element: CoroutineContext.Element,
            key: CoroutineContext.Key<*>
        ): CoroutineContext {
            // Returns EmptyCoroutineContext when the element's key matches, otherwise the element
            // itself, unchanged.
            return if (element.key == key) EmptyCoroutineContext else element
        }

        @JvmStatic
        fun mapUriToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
            // Opens the Uri read-only; a provider that returns no descriptor yields null, and an
            // IOException anywhere also yields null, while other throwables propagate.
            val contentResolver = context.contentResolver
            return try {
                val openFileDescriptor: ParcelFileDescriptor =
                    contentResolver.openFileDescriptor(uri, "r", null)
                        ?: return null
                // use closes the descriptor once mapping finishes or fails; a MappedByteBuffer
                // stays valid after its channel and stream are closed.
                openFileDescriptor.use {
                    val fileInputStream = FileInputStream(openFileDescriptor.fileDescriptor)
                    val map = try {
                        val channel = fileInputStream.channel
                        // Maps the whole file, from offset 0 up to the channel's size.
                        channel.map(
                            FileChannel.MapMode.READ_ONLY, 0, channel.size()
                        )
                    } catch (error: Throwable) {
                        try {
                            fileInputStream.close()
                        } catch (closeError: Throwable) {
                            // A close failure is attached to the original error as a suppressed
                            // exception, so the mapping error is the one rethrown.
                            error.addSuppressed(closeError)
                        }
                        throw error
                    }
                    fileInputStream.close()
                    map
                }
            } catch (unused: IOException) {
                null
            }
        }

        // Bit 0 of the mask selects the default value (null) instead of the given string
        @JvmStatic
        fun setOptionalString(listener: Listener, s: String?, i: Int) {
            // Only bit 0 matters: i = 3 passes null, i = 2 passes s.
            listener.onValue(if ((i and 1) != 0) null else s)
        }

        @JvmStatic
        fun combineContext(element: CoroutineContext.Element, context: CoroutineContext): CoroutineContext {
            // An empty context is answered with the element itself; otherwise the context is
            // folded starting from the element, using ContextOperation(3) as the combining step.
            return if (context === EmptyCoroutineContext) {
                element
            } else context.fold<CoroutineContext>(
                element,
                ContextOperation(3) as (CoroutineContext, CoroutineContext.Element) -> CoroutineContext
            )
        }

        // Resumes the continuation with the task's result, optionally inside the delegate's thread context
        @JvmStatic
        fun resumeDirect(
            state: CompletionState,
            t: Continuation2<Any?>,
            withThreadContext: Boolean
        ) {
            // The state is taken once and used for both the exception and the result, so both come
            // from the same snapshot; a failure is passed on wrapped in FailureResult.
            val takeState = state.takeState()
            val exceptionOrNull = state.exceptionOrNull(takeState)
            val initFailure: Any? =
                if (exceptionOrNull != null) FailureResult(
                    exceptionOrNull
                ) else state.getResult(takeState)
            // Without the thread-context flag, the continuation is resumed directly on the current
            // thread context.
            if (!withThreadContext) {
                t.resumeWith(initFailure)
                return
            }
            // With the flag set, the continuation must be a ScopedContinuation, otherwise the cast
            // throws.
            val scoped = t as ScopedContinuation
            val delegate = scoped.delegate
            val contextState = scoped.contextState
            val context = delegate.context
            val updateThreadContext: Any? =
                ThreadContextUtils.updateThreadContext(context, contextState)
            var marker: ContextMarker? = null
            // A marker is created only when updateThreadContext actually changed something,
            // meaning its result is not UNDEFINED.
            if (updateThreadContext !== ThreadContextUtils.UNDEFINED) {
                marker = n70.D(delegate, context, updateThreadContext)
            }
            try {
                delegate.resumeWith(initFailure)
            } finally {
                // Sits in a finally block, so the thread context is restored even if resumeWith
                // throws, unless a marker exists and is no longer active.
                if (marker == null || marker.isActive) {
                    ThreadContextUtils.restoreThreadContext(
                        context,
                        updateThreadContext
                    )
                }
            }
        }

        @JvmStatic
        fun roundToLong(d: Double): Long {
            // NaN is reported and mapped to 0; otherwise Math.round rounds half up, so 2.5 becomes
            // 3 and -2.5 becomes -2.
            return if (d.isNaN()) {
                NumberErrors.report("Cannot round NaN value.")
                0L
            } else {
                java.lang.Math.round(d)
            }
        }

        @JvmStatic
        fun singletonSet(obj: Any?): Set<*> {
            // Returns an immutable one-element set; null is allowed as that element.
            return java.util.Collections.singleton(obj)
        }

        @JvmStatic
        fun collectValues(collector: ValueCollector, node: ValueNode) {
            // Walks the tree depth-first and adds leaf values in visiting order; a group with head
            // leaf a and rest [list[leaf b, empty]] collects a, then b. The recursion depth grows
            // with the nesting depth.
            when (node) {
                is ValueLeaf -> collector.add(node.value)
                is ValueList -> for (item in node.items) {
                    collectValues(collector, item)
                }

                is ValueEmpty -> {}
                is ValueWrapper -> collectValues(collector, node.inner)
                is ValueGroup -> {
                    // The head is visited before the rest, which keeps the group's order in the
                    // collected values.
                    collectValues(collector, node.head)
                    val iterator: Iterator<ValueNode> = node.rest.iterator()
                    while (iterator.hasNext()) {
                        collectValues(collector, iterator.next())
                    }
                }

                is ValueAlias -> collectValues(collector, node.target)
            }

        }

        @JvmStatic
        fun redirectFailure(code: HttpStatusCode): RequestResult.UnknownFailure {
            // The message carries the status code; executeRequest uses this for every 3xx
            // response.
            return RequestResult.UnknownFailure(
                IllegalStateException(
                    "Unexpected redirect response: $code"
                )
            )
        }
    }
}
