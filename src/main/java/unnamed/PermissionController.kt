/*
 * Packs many unrelated helpers into one class whose three untyped slots, first, second and third,
 * hold different objects chosen by the constructor, with kind recording which constructor ran.
 * Each method casts the slots to the types its constructor stored, so calling a method on an
 * instance built by another constructor throws. The roles include requesting camera, microphone
 * and Bluetooth permissions through a trampoline activity, turning section payloads into timed
 * samples, serving subtitle cues by time, providing view models from a store, reading styled
 * attributes and fonts, draining a direct byte buffer, and encoding objects with a class-keyed
 * encoder map. Some calls must be paired: b must run before a, and y must run after the last
 * attribute read.
 */
package unnamed

import androidx.media3.common.C
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import com.cloudflare.realtimekit.platform.RtkPermissionTrampolineActivity
import kotlinx.coroutines.suspendCancellableCoroutine
import org.xmlpull.v1.XmlPullParserException
import unnamed.DevicePermission as Permission2
import androidx.activity.ComponentActivity as HostActivity
import com.google.firebase.encoders.EncodingException
import unnamed.AppLog as LogTag
import unnamed.ComponentBag as AudioControllerHolder
import unnamed.Log2 as RtkLog
import unnamed.PermissionManifest as PermissionNames
import unnamed.ResourceResolver as DrawableResolver
import unnamed.SectionFormat as TrackFormat
import unnamed.StageProvider as StageController
import unnamed.TaskCompletionListener as CompletionListener
import unnamed.ToStringNode as LinkedNode
import unnamed.ToStringNode as ListNode
import unnamed.ViewModelKeys as OutputFormat
import androidx.media3.extractor.TrackOutput as SampleSink
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Future
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock

class PermissionController : ValueSource, SectionReader, SubtitleTrack, CompletionListener {
    /**
     * Records which constructor built the instance; only get and toString branch on it, so every
     * other method relies on the caller using the matching constructor.
     */
    @JvmField
    var kind = 0

    /**
     * Primary slot whose type depends on the constructor, e.g. a track format for kind 2, the cue
     * list for kind 13, a Context for kind 8 or the holder for kind 3.
     */
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    companion object {
        @JvmField
        var instance: PermissionController? = null

        /**
         * Builds the permission list in a fixed order: camera, then microphone, then Bluetooth on
         * API 31 and above only if it is not yet granted. The list goes to the trampoline activity
         * as manifest names. For example, audio only on API 30 sends just MICROPHONE. Only one
         * request may be pending at a time: the shared slot RtkPermissionTrampolineActivity.k is
         * claimed with compareAndSet, and when it is already held the call logs a warning and
         * reports denial instead of queuing.
         */
        @JvmStatic
        fun e(controller: PermissionController, requestAudio: Boolean, requestVideo: Boolean, onGranted: Producer, onDenied: Producer) {
            val holder = controller.first as AudioControllerHolder
            // One flag shared by both callbacks below, which differ only in the callback they wrap
            // and their index, 0 for grant and 1 for denial.
            val flag = AtomicFlag()
            val permissions = ArrayList<Permission2>()
            if (requestVideo) {
                permissions.add(Permission2.CAMERA)
            }
            if (requestAudio) {
                permissions.add(Permission2.MICROPHONE)
            }
            holder.permissionNames()
            if (Build.VERSION.SDK_INT >= 31) {
                val bluetooth = Permission2.BLUETOOTH
                if (!controller.v(bluetooth)) {
                    permissions.add(bluetooth)
                }
            }
            val entries = permissions.map { permission -> PermissionEntry(permission) }
            val names = holder.permissionNames()
            val grantedCallback = PermissionCallback2(flag, controller, onGranted, requestVideo, requestAudio, 0)
            val deniedCallback = PermissionCallback2(flag, controller, onDenied, requestVideo, requestAudio, 1)
            val requested = entries.map { entry -> entry.permission }
            // Each permission is turned into its manifest string; this array is the only payload
            // the activity receives through the intent extra.
            val manifestNames = requested.map { permission -> PermissionNames.manifestName(permission) }
            val permissionArray = manifestNames.toTypedArray()
            val context: Context = names.context as HostActivity
            // The request object carrying both callbacks is what the activity later reads back
            // from the shared slot.
            val request = PermissionRequest2(1, grantedCallback, deniedCallback)
            val pending = RtkPermissionTrampolineActivity.k
            // The loop retries only when compareAndSet failed but the slot reads null afterwards,
            // meaning the earlier request was cleared between the two reads; while the slot stays
            // held, the loop exits to the rejection path.
            do {
                if (pending.compareAndSet(null, request)) {
                    val intent = Intent(context, RtkPermissionTrampolineActivity::class.java)
                    intent.putExtra("rtk_permissions", permissionArray)
                    intent.addFlags(268435456)
                    context.startActivity(intent)
                    return
                }
            } while (pending.get() == null)
            // Another request is already pending; this call is not forwarded
            RtkLog.warn(LogTag.DEFAULT, "RtkPermissionTrampolineActivity: permission request already in-flight, ignoring concurrent call")
            // Every path from here ends by invoking onDenied, so a rejected concurrent call still
            // reports back to its caller.
            if (!requestAudio && !requestVideo) {
                if (requestAudio || requestVideo) {
                    return
                }
                onDenied.invoke()
                return
            }
            if (requestAudio) {
                holder.permissionNames()
            }
            if (requestVideo) {
                holder.permissionNames()
            }
            onDenied.invoke()
        }

        /**
         * Obtains the attributes with no default style resource (0); the returned wrapper owns the
         * TypedArray, and y must recycle it after the last read.
         */
        @JvmStatic
        fun x(context: Context, set: AttributeSet?, attrs: IntArray, defStyleAttr: Int): PermissionController {
            return PermissionController(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0))
        }
    }

    /**
     * Kind 2 builds a format whose primary MIME is video/mp2t and whose secondary MIME is name.
     * Every other kind creates a head node that both second and third point at, with name as the
     * label toString prints.
     */
    constructor(name: String, type: Int) {
        kind = type
        when (type) {
            2 -> {
                val builder = Permission2Builder()
                builder.primary = MimeTypeUtil.normalize("video/mp2t")
                builder.secondary = MimeTypeUtil.normalize(name)
                first = TrackFormat(builder)
            }

            15 -> {
                // toString skips this head and starts from its next node.
                val head = LinkedNode(16, false)
                second = head
                third = head
                first = name
            }

            else -> {
                val head = ListNode(19, false)
                second = head
                third = head
                first = name
            }
        }
    }

    /**
     * Stores its arguments rotated: o1 goes to third, o2 to first and o3 to second, so callers
     * must order the arguments by role rather than by slot name.
     */
    constructor(o1: Any?, o2: Any?, o3: Any?, type: Int) {
        kind = type
        third = o1
        first = o2
        second = o3
    }

    /**
     * Permission role: the holder supplies the activity, and the set in second is only read under
     * the lock in third (see w).
     */
    constructor(holder: AudioControllerHolder) {
        kind = 3
        first = holder
        second = LinkedHashSet<Any?>()
        third = ReentrantLock()
    }

    /**
     * Keeps the participants controller, a coroutine scope named for room participants, and the
     * participants' state object.
     */
    constructor(participants: ParticipantController, host: HostController, waitlist: WaitlistController) {
        kind = 5
        first = participants
        second = RuntimeHelpers.scopeOf(RuntimeHelpers.namedContext("RealtimeKitRoomParticipants"))
        third = participants.state
    }

    /**
     * Buffer size is bufferSizeKb times 1024, so 64 gives 65536 bytes. flip on a fresh buffer sets
     * the limit to zero, so the buffer starts with nothing readable until o resets it.
     */
    constructor(config: BufferConfig) {
        kind = 7
        first = config
        val buffer = ByteBuffer.allocateDirect(config.bufferSizeKb * 1024).order(ByteOrder.nativeOrder())
        second = buffer
        (buffer as Buffer).flip()
        third = AtomicLong()
    }

    /**
     * Stores each cue's start and end interleaved in second, then a sorted copy of all those times
     * in third. For example, cues (0,5) and (2,3) give second [0,5,2,3] and third [0,2,3,5]. Every
     * entry must be a CueEntry or the cast throws.
     */
    constructor(list: ArrayList<*>) {
        kind = 13
        // Copies the list, so later changes to the caller's list do not reach the stored cues.
        first = Collections.unmodifiableList(ArrayList<Any?>(list))
        second = LongArray(list.size * 2)
        for (i in 0 until list.size) {
            val entry = list[i] as CueEntry
            val j = i * 2
            val times = second as LongArray
            times[j] = entry.startTimeUs
            times[j + 1] = entry.endTimeUs
        }
        val times = second as LongArray
        val sorted = Arrays.copyOf(times, times.size)
        third = sorted
        Arrays.sort(sorted)
    }

    /**
     * Uses the empty extras instance when the caller supplies none.
     */
    constructor(store: ModelStore, factory: ViewModelFactory) : this(store, factory, EmptyExtras.instance)

    constructor(store: ModelStore, factory: ViewModelFactory, extras: ModelExtras) {
        kind = 11
        first = store
        second = factory
        third = extras
    }

    /**
     * Takes the store, factory and extras from the activity itself.
     */
    constructor(activity: HostActivity) : this(
        activity.viewModelStore(), activity.defaultFactory(), activity.defaultExtras()
    )

    /**
     * Attribute-reading role used by p, q, r, s and y; third stays null until s creates its
     * TypedValue.
     */
    constructor(context: Context, typed: TypedArray) {
        kind = 8
        first = context
        second = typed
    }

    constructor(r: Runnable) {
        kind = 0
        second = CopyOnWriteArrayList<Any?>()
        third = HashMap<Any?, Any?>()
        first = r
    }

    constructor(context: Context, lm: LocationManager) {
        kind = 10
        third = LocationUpdates()
        first = context
        second = lm
    }

    /**
     * Request role: the header map starts with a no-cache Cache-Control entry, and k hands out
     * copies of it.
     */
    constructor(client: RequestClient, endpoint: String) {
        kind = 12
        third = client
        second = endpoint
        val headers = HashMap<Any?, Any?>()
        headers.put("Cache-Control", "no-cache")
        first = headers
    }

    constructor(type: Int, o1: Any?, o2: Any?, o3: Any?, flag: Boolean) {
        kind = type
        first = o1
        second = o2
        third = o3
    }

    /**
     * C.TIME_UNSET serves as the unset marker for both the timestamp and the offset.
     * Samples arriving before both are known are dropped, not queued.
     */
    override fun a(j: SectionData) {
        // The timestamp is last plus offset when a last timestamp is set, otherwise the clock's
        // base timestamp; for example, last 1000 and offset 500 give 1500. The read holds the
        // clock's monitor.
        val clock = second as PlaybackClock
        val timestampUs = synchronized(clock) {
            val last = clock.lastTimestampUs
            if (last != C.TIME_UNSET) last + clock.offsetUs else clock.baseTimestampUs()
        }
        val clock2 = second as PlaybackClock
        // The offset is read again for the checks below.
        val offsetUs = synchronized(clock2) {
            clock2.offsetUs
        }
        if (timestampUs != C.TIME_UNSET && offsetUs != C.TIME_UNSET) {
            val format = first as TrackFormat
            // Re-announces the format only when the offset changed, so the sink receives the
            // updated format before the sample it applies to.
            if (offsetUs != format.offsetUs) {
                val builder = format.toBuilder()
                builder.offsetUs = offsetUs
                val updated = TrackFormat(builder)
                first = updated
                (third as SampleSink).format(updated)
            }
            // The whole remaining payload becomes one sample; its metadata is written after the
            // data, with offset 0 and no encryption data.
            val size = j.bytesLeft()
            (third as SampleSink).sampleData(size, j)
            (third as SampleSink).sampleMetadata(timestampUs, 1, size, 0, null)
        }
    }

    /**
     * Must run before a, because it stores the clock and the sink that a casts. It reserves the
     * next id from mm, opens the track for it and sends the initial format before any sample.
     */
    override fun b(m: PlaybackClock, dy: TrackSinkProvider, mm: TrackIds) {
        second = m
        mm.nextId()
        mm.ensureInitialized()
        val sink = dy.track(mm.trackId, 5)
        third = sink
        sink.format(first as TrackFormat)
    }

    override fun c(l: Long): Int {
        val times = third as LongArray
        // Returns the index produced by Checks.binarySearchCeil into the sorted times, or -1 when
        // that index is at or past the end; with four times, an index of 4 gives -1.
        val index = Checks.binarySearchCeil(times, l, false)
        if (index < times.size) {
            return index
        }
        return -1
    }

    override fun d(i: Int): Long {
        val times = third as LongArray
        // Both checks reject indexes outside 0 until the array size; with times [0,2,3,5], d(1)
        // returns 2.
        RuntimeHelpers.checkArgument(i >= 0)
        RuntimeHelpers.checkArgument(i < times.size)
        return times[i]
    }

    /**
     * A cue is active when start <= l < end, so cue (2,3) is active at 2 but not at 3. Cues with a
     * set line are returned as they are, while the rest are held back, sorted and given stacked
     * lines after them.
     */
    override fun f(l: Long): List<Any?> {
        val entries = first as List<*>
        val result = ArrayList<Any?>()
        val unpositioned = ArrayList<CueEntry>()
        var i = 0
        for (index in 0 until entries.size) {
            val times = second as LongArray
            var j = index * 2
            if (times[j] <= l) {
                j++
                if (l < times[j]) {
                    val entry = entries[index] as CueEntry
                    val cue = entry.cue
                    // Cues whose line equals this value are held back instead of being returned
                    // directly.
                    if (cue.line == -3.4028235E38f) {
                        unpositioned.add(entry)
                    } else {
                        result.add(cue)
                    }
                }
            }
        }
        Collections.sort(unpositioned, CueComparator(16))
        // Each held-back cue is rebuilt with line -1 - i and line type 1, so in sorted order the
        // first gets -1 and the second -2; every other field is copied unchanged.
        while (i < unpositioned.size) {
            val cue = unpositioned[i].cue
            result.add(
                CueData(
                    cue.text, cue.textAlignment, cue.multiRowAlignment, cue.bitmap, (-1 - i).toFloat(), 1,
                    cue.lineAnchor, cue.position, cue.positionAnchor, cue.textSizeType, cue.textSize, cue.size,
                    cue.bitmapHeight, cue.windowColorSet, cue.windowColor, cue.verticalType, cue.shearDegrees, cue.zIndex
                )
            )
            i++
        }
        // Cues with a line come first in entry order, followed by the rebuilt cues in sorted
        // order.
        return result
    }

    /**
     * Removes the key from the registry's pending map under that map's monitor, then cancels the
     * scheduled future; cancel(false) does not interrupt it if it is already running.
     */
    override fun g(ng: CompletedTask) {
        val registry = first as TaskRegistry
        val key = second as String
        val job: Future<*> = third as ScheduledFuture<*>
        synchronized(registry.pending) {
            registry.pending.remove(key)
        }
        job.cancel(false)
    }

    /**
     * Kind 6 builds a ContextComponent from three providers, and any other kind builds a
     * Continuation2Holder. Each call creates a new object from the providers' current values.
     */
    override fun get(): Any? {
        when (kind) {
            6 -> {
                val ctx = (first as BindingProvider).get() as Context
                val events = (second as BindingProvider).get() as EventStore
                val config = (third as DelegateProvider).get() as ConfigSource
                return ContextComponent(ctx, events, config)
            }

            else -> {
                val option = IntOption(11)
                val option1 = IntOption(9)
                val repository = (first as SingletonProvider).get() as Repository
                val queue = (second as FactoryProvider).get() as TaskQueue
                val stage = (third as StageController).get() as StageController
                return Continuation2Holder(option, option1, repository, queue, stage)
            }
        }
    }

    /**
     * Counts the event times, which is twice the number of cues, e.g. 4 for two cues.
     */
    override fun h(): Int {
        return (third as LongArray).size
    }

    /**
     * Suspends until one of the wrapped callbacks resumes the continuation. On cancellation,
     * CallbackCancelHandler receives onDenied; the two ResumingCallback wrappers carry index 0 for
     * grant and 1 for denial.
     */
    suspend fun i(requestAudio: Boolean, requestVideo: Boolean, onGranted: PermissionResultHandler, onDenied: PermissionResultHandler) {
        suspendCancellableCoroutine<Any?> { continuation ->
            continuation.invokeOnCancellation(CallbackCancelHandler(0, onDenied))
            e(this, requestAudio, requestVideo, ResumingCallback(onGranted, continuation, 0), ResumingCallback(onDenied, continuation, 1))
        }
    }

    /**
     * Returns whatever value the ResumeAction callbacks resume with; request treats only true as
     * granted.
     */
    suspend fun j(requestAudio: Boolean, requestVideo: Boolean): Any? {
        return suspendCancellableCoroutine<Any?> { continuation ->
            continuation.invokeOnCancellation(ContinuationCancelHandler(continuation, 0))
            e(this, requestAudio, requestVideo, ResumeAction(continuation, 0), ResumeAction(continuation, 1))
        }
    }

    /**
     * Returns a shallow copy, so callers can add headers without changing the stored map.
     */
    fun k(): HashMap<Any?, Any?> {
        @Suppress("UNCHECKED_CAST")
        return HashMap<Any?, Any?>(first as Map<Any?, Any?>)
    }

    /**
     * Builds the writer over the stream from third, first and second, then looks up the encoder by
     * the object's exact runtime class. A subclass without its own entry therefore throws
     * EncodingException.
     */
    @Throws(IOException::class)
    fun l(o: Any, stream: ByteArrayOutputStream) {
        val encoders = third as HashMap<*, *>
        val writer = ProtoWriter2(
            stream,
            encoders,
            first as HashMap<*, *>,
            second as Serializer2
        )
        val encoder: ObjectEncoder? = encoders[o.javaClass] as Serializer2?
        if (encoder == null) {
            throw EncodingException("No encoder for " + o.javaClass.toString())
        }
        encoder.encode(o, writer)
    }

    /**
     * Java gives local and anonymous classes a null canonical name, so they are rejected here; any
     * other class is keyed by the prefix plus its canonical name, e.g. the prefix followed by a.B.
     */
    fun m(c: Class<*>): ViewModelHolder? {
        val canonicalName: String? = c.canonicalName
        if (canonicalName != null) {
            return n(c, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName)
        }
        Logger2.illegalArgument("Local and anonymous classes can not be ViewModels")
        return null
    }

    /**
     * Returns the stored model when it is an instance of c, attaching saved state when the factory
     * is a SavedFactory with a lifecycle. A missing entry fails isInstance because null is never
     * an instance, and goes on to creation.
     */
    fun n(c: Class<*>, s: String): ViewModelHolder {
        val factory = second as ViewModelFactory
        val store = first as ModelStore
        val models = store.models
        val existing = models[s] as ViewModelHolder?
        if (c.isInstance(existing)) {
            val saved: SavedFactory? = if (factory is SavedFactory) factory else null
            if (saved != null) {
                val lifecycle: androidx.lifecycle.Lifecycle? = saved.lifecycle
                if (lifecycle != null) {
                    val registry = saved.registry
                    SavedStateAttacher.attach(existing!!, registry, lifecycle)
                }
            }
            return existing!!
        }
        // Copies the extras and adds the key so the factory can read it; the stored extras are
        // left unchanged.
        val extras = OrderedStringMap(third as ModelExtras)
        @Suppress("UNCHECKED_CAST")
        (extras.values as LinkedHashMap<Any?, Any?>).put(OutputFormat.viewModelKey, s)
        // A factory whose class lacks the two-argument create throws AbstractMethodError at the
        // call, so the single-argument create is used instead.
        val created: ViewModelHolder = try {
            factory.create(c, extras)
        } catch (e: AbstractMethodError) {
            factory.create(c)
        }
        // Storing replaces any older model under the same key, and that older model is cleared.
        val previous = models.put(s, created) as ViewModelHolder?
        if (previous != null) {
            previous.clear()
        }
        return created
    }

    /**
     * Refills only once the buffer is drained. clear resets the position, the counter then caps
     * the limit, and the counter drops by the bytes now readable. With capacity 65536 and counter
     * 100000, one refill gives limit 65536 and counter 34464, and the next gives limit 34464 and
     * counter 0. With a zero counter the limit becomes 0, so the buffer stays empty.
     */
    fun o(): ByteBuffer {
        val remaining = third as AtomicLong
        val current = remaining.get()
        val buffer = second as ByteBuffer
        if (!buffer.hasRemaining()) {
            (buffer as Buffer).clear()
            if (current < buffer.capacity()) {
                (buffer as Buffer).limit(current.toInt())
            }
            remaining.addAndGet((-buffer.remaining()).toLong())
        }
        return buffer
    }

    /**
     * Tries the resolver with the resource id first. It falls back to the TypedArray's own lookup
     * when the attribute is missing, has no resource id, or the resolver returns null.
     */
    fun p(i: Int): ColorStateList? {
        val typed = second as TypedArray
        if (typed.hasValue(i)) {
            val resourceId = typed.getResourceId(i, 0)
            if (resourceId != 0) {
                val list = DrawableResolver.colorStateList(first as Context, resourceId)
                if (list != null) {
                    return list
                }
            }
        }
        return typed.getColorStateList(i)
    }

    /**
     * Unlike p, a null from the resolver is returned as is; the TypedArray is consulted only when
     * there is no resource id.
     */
    fun q(i: Int): Drawable? {
        val typed = second as TypedArray
        if (typed.hasValue(i)) {
            val resourceId = typed.getResourceId(i, 0)
            if (resourceId != 0) {
                return DrawableResolver.drawable(first as Context, resourceId)
            }
        }
        return typed.getDrawable(i)
    }

    /**
     * Resolves only through the shared resource manager while holding the cache's monitor; an
     * attribute without a resource id gives null rather than an inline value.
     */
    fun r(i: Int): Drawable? {
        if ((second as TypedArray).hasValue(i)) {
            val resourceId = (second as TypedArray).getResourceId(i, 0)
            if (resourceId != 0) {
                val cache = ResourcesCache.get()
                val context = first as Context
                val drawable: Drawable? = synchronized(cache) {
                    cache.manager.getDrawable(context, resourceId, true)
                }
                return drawable
            }
        }
        return null
    }

    /**
     * Returns null without any callback when the attribute has no resource id or the context is
     * restricted. Otherwise each path posts the typeface to the callback, calls onFailed, or, for
     * a font family, hands the callback to FontsCache.loadFamily.
     */
    fun s(i: Int, style: Int, callback: FontCallback): Typeface? {
        val resourceId = (second as TypedArray).getResourceId(i, 0)
        var typeface: Typeface? = null
        if (resourceId != 0) {
            // Created once and reused in third across calls.
            if (third == null) {
                third = TypedValue()
            }
            val context = first as Context
            val value = third as TypedValue
            if (!context.isRestricted) {
                val resources = context.resources
                resources.getValue(resourceId, value, true)
                val string = value.string
                if (string == null) {
                    throw Resources.NotFoundException(
                        "Resource \"" + resources.getResourceName(resourceId) + "\" (" +
                                Integer.toHexString(resourceId) + ") is not a Font: " + value
                    )
                }
                val path = string.toString()
                // Only paths under res/ are loaded; any other path fails at once and returns null.
                if (!path.startsWith("res/")) {
                    callback.onFailed()
                } else {
                    val assetCookie = value.assetCookie
                    val cache = FontsCache.cache
                    // The key combines resources, id, path, asset cookie and style, so the same
                    // font at another style is loaded and cached separately.
                    val cached = cache.get(FontsCache.cacheKey(resources, resourceId, path, assetCookie, style)) as Typeface?
                    if (cached != null) {
                        // Even a cache hit reports through a posted runnable, so the callback runs
                        // on the main looper after s has returned.
                        Handler(Looper.getMainLooper()).post(CallbackRunnable(28, callback, cached))
                        typeface = cached
                    } else {
                        try {
                            // An .xml path describes a font family and is parsed; a missing family
                            // tag reports failure and returns null.
                            if (path.lowercase(Locale.getDefault()).endsWith(".xml")) {
                                val family = FamilyParser.parse(resources.getXml(resourceId), resources)
                                if (family == null) {
                                    Log.e("ResourcesCompat", "Failed to find font-family tag")
                                    callback.onFailed()
                                    return typeface
                                }
                                return FontsCache.loadFamily(context, family, resources, resourceId, path, value.assetCookie, style, callback)
                            }
                            val assetCookie1 = value.assetCookie
                            val loaded = FontsCache.compat.loadFont(context, resources, resourceId, path, style)
                            if (loaded != null) {
                                // Only successful loads are cached.
                                cache.put(FontsCache.cacheKey(resources, resourceId, path, assetCookie1, style), loaded)
                            }
                            if (loaded != null) {
                                Handler(Looper.getMainLooper()).post(CallbackRunnable(28, callback, loaded))
                            } else {
                                callback.onFailed()
                            }
                            return loaded
                        } catch (xmlpullparserexception: XmlPullParserException) {
                            Log.e("ResourcesCompat", "Failed to parse xml resource " + path, xmlpullparserexception)
                        } catch (ioexception: IOException) {
                            Log.e("ResourcesCompat", "Failed to read xml resource " + path, ioexception)
                        }
                        // Reached only after a parse or read exception, with typeface still null.
                        callback.onFailed()
                    }
                }
                return typeface
            }
        }
        return null
    }

    /**
     * Copies the list under the participants' lock, so callers get a snapshot they can iterate
     * after the lock is released.
     */
    fun t(): List<Any?> {
        val participants = (first as ParticipantController).participants
        val lock = participants.lock
        lock.lock()
        try {
            return (participants.items as ArrayList<*>).toList()
        } finally {
            lock.unlock()
        }
    }

    /**
     * Kinds 1 and 15 print name{v1, v2}, walking from the head's next node; the two branches
     * differ only in the node alias. Every other kind uses the default Object text.
     */
    override fun toString(): String {
        return when (kind) {
            1 -> {
                var separator = ""
                val builder = StringBuilder(32)
                builder.append(first as String)
                builder.append('{')
                var node = (second as ListNode).next as ListNode?
                while (node != null) {
                    val value = node.value
                    builder.append(separator)
                    if (value != null && value.javaClass.isArray) {
                        // Wrapping the array lets deepToString print its contents: an int array of
                        // 1 and 2 gives [[1, 2]], and trimming the first and last characters
                        // leaves [1, 2].
                        val text = Arrays.deepToString(arrayOf(value))
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(value)
                    }
                    node = node.next as ListNode?
                    separator = ", "
                }
                builder.append('}').toString()
            }

            15 -> {
                var separator = ""
                val builder = StringBuilder(32)
                builder.append(first as String)
                builder.append('{')
                var node = (second as LinkedNode).next as LinkedNode?
                while (node != null) {
                    val value = node.value
                    builder.append(separator)
                    if (value != null && value.javaClass.isArray) {
                        val text = Arrays.deepToString(arrayOf(value))
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(value)
                    }
                    node = node.next as LinkedNode?
                    separator = ", "
                }
                builder.append('}').toString()
            }

            else -> {
                super.toString()
            }
        }
    }

    /**
     * True while the buffer still has bytes or the counter still holds bytes for a later o call.
     */
    fun u(): Boolean {
        val bytes = second as ByteBuffer
        return bytes.hasRemaining() || (third as AtomicLong).get() > 0L
    }

    /** SelfController's names for v, w and j. */
    fun isGranted(permission: Permission2): Boolean = v(permission)

    fun canRequest(permission: Permission2): Boolean = w(permission)

    suspend fun request(requestAudio: Boolean, requestVideo: Boolean): Boolean = j(requestAudio, requestVideo) == true

    /**
     * Compares the check result with 0, the value Android uses for a granted permission.
     */
    fun v(zd: Permission2): Boolean {
        val holder = first as AudioControllerHolder
        return ContextPermissions.check(holder.permissionNames().context as HostActivity, PermissionNames.manifestName(zd)) == 0
    }

    /**
     * A permission can be requested only when it is not in the lock-guarded set and is not already
     * granted. The set is read under the lock, and the grant check runs after the lock is
     * released.
     */
    fun w(zd: Permission2): Boolean {
        (first as AudioControllerHolder).permissionNames()
        val lock = third as ReentrantLock
        lock.lock()
        val contains = try {
            (second as LinkedHashSet<*>).contains(zd)
        } finally {
            lock.unlock()
        }
        return !contains && !v(zd)
    }

    /**
     * After this the TypedArray is recycled, so p, q, r and s must not run on this instance again.
     */
    fun y() {
        (second as TypedArray).recycle()
    }

    /**
     * Timeouts and other errors report different failure codes, and the background task in second
     * runs in both cases.
     */
    fun z(e: Throwable) {
        val timedOut = e is TimeoutException
        val billing = third as BillingHolder
        if (timedOut) {
            billing.reportFailure(102, 28, BillingPayload.overrideFailure)
            BillingLog.warn("BillingClientTesting", "Asynchronous call to Billing Override Service timed out.", e)
        } else {
            billing.reportFailure(95, 28, BillingPayload.overrideFailure)
            BillingLog.warn("BillingClientTesting", "An error occurred while retrieving billing override.", e)
        }
        (second as BackgroundTask).run()
    }
}
