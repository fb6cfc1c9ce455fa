package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.LruCache
import androidx.activity.ComponentActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.ResourceManagerInternal
import androidx.core.content.ContextCompat
import androidx.core.content.res.FontResourcesParserCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.TypefaceCompat
import androidx.lifecycle.Lifecycle
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.text.Cue
import androidx.media3.extractor.TrackOutput
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.text.webvtt.WebvttCueInfo
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.xmlpull.v1.XmlPullParser

// The names PermissionController's merged kinds call their libraries by. Each kind is one
// library piece; its peers below forward to the real library where one is on the class path.

/** javax.inject-style provider: PermissionController's get(). */
interface ValueSource {
    fun get(): Any?
}

// --- kind 2: media3 SpliceInfoSectionReader (SCTE-35 sections of an MPEG-TS stream) ---

/** media3 SectionPayloadReader: b = init, a = consume. */
interface SectionReader {
    fun a(j: SectionData)
    fun b(m: PlaybackClock, dy: TrackSinkProvider, mm: TrackIds)
}

typealias SectionData = ParsableByteArray
typealias TrackSinkProvider = androidx.media3.extractor.ExtractorOutput
typealias TrackIds = androidx.media3.extractor.ts.TsPayloadReader.TrackIdGenerator

/** The generator's next id (generateNewId). */
fun TrackIds.nextId() = generateNewId()

/** Reading trackId throws while no id was generated, as the generator's own check does. */
fun TrackIds.ensureInitialized() {
    trackId
}

/** media3 TimestampAdjuster's state as the reader reads it. */
class PlaybackClock(@JvmField var firstSampleTimestampUs: Long) {
    @JvmField var lastTimestampUs = androidx.media3.common.C.TIME_UNSET
    @JvmField var offsetUs = androidx.media3.common.C.TIME_UNSET

    fun baseTimestampUs(): Long = firstSampleTimestampUs
}

/** media3 Format.Builder of the section track: primary the container MIME type, secondary the sample MIME type. */
class Permission2Builder {
    @JvmField var primary: String? = null
    @JvmField var secondary: String? = null
    @JvmField var offsetUs = Format.OFFSET_SAMPLE_RELATIVE
}

/** The section track's media3 Format. */
class SectionFormat(builder: Permission2Builder) {
    @JvmField
    val format: Format = Format.Builder()
        .setContainerMimeType(builder.primary)
        .setSampleMimeType(builder.secondary)
        .setSubsampleOffsetUs(builder.offsetUs)
        .build()

    val offsetUs: Long get() = format.subsampleOffsetUs

    fun toBuilder(): Permission2Builder = Permission2Builder().also {
        it.primary = format.containerMimeType
        it.secondary = format.sampleMimeType
        it.offsetUs = format.subsampleOffsetUs
    }
}

object MimeTypeUtil {
    @JvmStatic
    fun normalize(mimeType: String?): String? = mimeType?.let { MimeTypes.normalizeMimeType(it) }
}

fun TrackOutput.format(format: SectionFormat) = format(format.format)

fun TrackOutput.sampleData(size: Int, data: ParsableByteArray) = sampleData(data, size)

// --- kind 13: media3 WebvttSubtitle ---

/** media3 Subtitle: c = getNextEventTimeIndex, d = getEventTime, f = getCues, h = getEventTimeCount. */
interface SubtitleTrack {
    fun c(l: Long): Int
    fun d(i: Int): Long
    fun f(l: Long): List<Any?>
    fun h(): Int
}

typealias CueEntry = WebvttCueInfo

/** Orders cues by start time; kind 0 (BaseTrackSelection) orders track formats by decreasing bitrate. */
class CueComparator(@JvmField val kind: Int) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int = when (kind) {
        0 -> (second as TrackFormat).format.bitrate - (first as TrackFormat).format.bitrate
        else -> (first as CueEntry).startTimeUs.compareTo((second as CueEntry).startTimeUs)
    }
}

/** A copy of a cue with every field given (Cue's all-fields constructor). */
fun CueData(
    text: CharSequence?, textAlignment: android.text.Layout.Alignment?, multiRowAlignment: android.text.Layout.Alignment?,
    bitmap: android.graphics.Bitmap?, line: Float, lineType: Int, lineAnchor: Int, position: Float, positionAnchor: Int,
    textSizeType: Int, textSize: Float, size: Float, bitmapHeight: Float, windowColorSet: Boolean, windowColor: Int,
    verticalType: Int, shearDegrees: Float, zIndex: Int,
): Cue {
    val builder = Cue.Builder()
        .setTextAlignment(textAlignment)
        .setMultiRowAlignment(multiRowAlignment)
        .setLine(line, lineType)
        .setLineAnchor(lineAnchor)
        .setPosition(position)
        .setPositionAnchor(positionAnchor)
        .setTextSize(textSize, textSizeType)
        .setSize(size)
        .setBitmapHeight(bitmapHeight)
        .setVerticalType(verticalType)
        .setShearDegrees(shearDegrees)
        .setZIndex(zIndex)
    if (text != null) builder.setText(text)
    if (bitmap != null) builder.setBitmap(bitmap)
    if (windowColorSet) builder.setWindowColor(windowColor)
    return builder.build()
}

/** Static helpers the merged kinds call: precondition checks and coroutine scopes. */
object RuntimeHelpers {
    @JvmStatic
    fun checkArgument(expression: Boolean) {
        if (!expression) throw IllegalArgumentException()
    }

    @JvmStatic
    fun namedContext(name: String): CoroutineContext = CoroutineName(name)

    @JvmStatic
    fun scopeOf(context: CoroutineContext): CoroutineScope = CoroutineScope(SupervisorJob() + context)
}

// --- Guava MoreObjects.ToStringHelper value holders (kinds 1 and 15) ---

class ToStringNode(@JvmField val kind: Int, @JvmField val omitted: Boolean) {
    @JvmField var value: Any? = null
    @JvmField var next: Any? = null
}

// --- kind 3: RealtimeKit permission requests ---

/** Set once the request has been answered. */
class AtomicFlag : AtomicBoolean(false)

class PermissionEntry(@JvmField val permission: Permission2)

/** The request the trampoline activity answers. */
class PermissionRequest2(@JvmField val kind: Int, @JvmField val granted: Producer, @JvmField val denied: Producer)

/** Android permission names of the SDK's device permissions. */
object PermissionManifest {
    @JvmStatic
    fun manifestName(permission: Permission2): String = when (permission) {
        Permission2.CAMERA -> "android.permission.CAMERA"
        Permission2.MICROPHONE -> "android.permission.RECORD_AUDIO"
        Permission2.STORAGE -> "android.permission.READ_EXTERNAL_STORAGE"
        Permission2.BLUETOOTH -> "android.permission.BLUETOOTH_CONNECT"
    }
}

object ContextPermissions {
    @JvmStatic
    fun check(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)
}

/**
 * Answer of one permission request: kind 0 granted runs onGranted; kind 1 denied records the
 * requested permissions as refused (so they are not asked again) and runs onDenied. Only the first
 * answer counts.
 */
class PermissionCallback2(
    private val flag: AtomicFlag,
    private val controller: PermissionController,
    private val callback: Producer,
    private val requestVideo: Boolean,
    private val requestAudio: Boolean,
    private val kind: Int,
) : Producer {
    override fun invoke(): Any? {
        if (!flag.compareAndSet(false, true)) return Unit
        if (kind == 1) {
            val lock = controller.third as ReentrantLock
            lock.lock()
            try {
                @Suppress("UNCHECKED_CAST")
                val refused = controller.second as LinkedHashSet<Any?>
                if (requestVideo && !controller.v(Permission2.CAMERA)) refused.add(Permission2.CAMERA)
                if (requestAudio && !controller.v(Permission2.MICROPHONE)) refused.add(Permission2.MICROPHONE)
            } finally {
                lock.unlock()
            }
        }
        return callback.invoke()
    }
}

typealias PermissionResultHandler = () -> Unit

/** Runs the handler, then resumes the waiting request (kind 0 granted, 1 denied). */
class ResumingCallback(private val handler: PermissionResultHandler, private val continuation: CancellableContinuation<Any?>, private val kind: Int) : Producer {
    override fun invoke(): Any? {
        handler()
        if (continuation.isActive) continuation.resume(Unit)
        return Unit
    }
}

/** Resumes the waiting request with true (kind 0, granted) or false (kind 1, denied). */
class ResumeAction(private val continuation: CancellableContinuation<Any?>, private val kind: Int) : Producer {
    override fun invoke(): Any? {
        if (continuation.isActive) continuation.resume(kind == 0)
        return Unit
    }
}

/** On cancellation the request counts as denied. */
class CallbackCancelHandler(private val kind: Int, private val handler: PermissionResultHandler) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) = handler()
}

/** Nothing to release when the waiting request is cancelled. */
class ContinuationCancelHandler(private val continuation: CancellableContinuation<Any?>, private val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {}
}

// --- kind 7: a byte budget read through one direct buffer ---

class BufferConfig(@JvmField val bufferSizeKb: Int)

// --- kind 11: androidx ViewModelProvider ---

abstract class ViewModelHolder {
    open fun clear() {}
}

class ModelStore {
    @JvmField
    val models = LinkedHashMap<String, ViewModelHolder>()
}

typealias ModelExtras = MapContainer

object EmptyExtras {
    @JvmField
    val instance: MapContainer = MapDefaults.EMPTY
}

object ViewModelKeys {
    /** ViewModelProvider's VIEW_MODEL_KEY. */
    @JvmField
    val viewModelKey: Any = androidx.lifecycle.ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY
}

interface ViewModelFactory {
    fun create(c: Class<*>): ViewModelHolder

    fun create(c: Class<*>, extras: ModelExtras): ViewModelHolder = create(c)
}

/** A factory that also reattaches saved state (SavedStateViewModelFactory). */
abstract class SavedFactory : ViewModelFactory {
    @JvmField var lifecycle: Lifecycle? = null
    @JvmField var registry: Any? = null
}

object SavedStateAttacher {
    @JvmStatic
    fun attach(model: ViewModelHolder, registry: Any?, lifecycle: Lifecycle) {}
}

/** Creates models with their no-argument constructor (NewInstanceFactory). */
object NewInstanceModelFactory : ViewModelFactory {
    override fun create(c: Class<*>): ViewModelHolder = c.getDeclaredConstructor().newInstance() as ViewModelHolder
}

private val modelStores = WeakHashMap<ComponentActivity, ModelStore>()

fun ComponentActivity.viewModelStore(): ModelStore = synchronized(modelStores) { modelStores.getOrPut(this) { ModelStore() } }

fun ComponentActivity.defaultFactory(): ViewModelFactory = NewInstanceModelFactory

fun ComponentActivity.defaultExtras(): ModelExtras = EmptyExtras.instance

// --- kind 8: appcompat TintTypedArray ---

object ResourceResolver {
    @JvmStatic
    fun colorStateList(context: Context, resourceId: Int): ColorStateList? = AppCompatResources.getColorStateList(context, resourceId)

    @JvmStatic
    fun drawable(context: Context, resourceId: Int): Drawable? = AppCompatResources.getDrawable(context, resourceId)
}

/** appcompat's drawable manager. */
class DrawableManager {
    fun getDrawable(context: Context, resourceId: Int, failIfNotKnown: Boolean): Drawable? =
        ResourceManagerInternal.get().getDrawable(context, resourceId)
}

class ResourcesCache private constructor() {
    @JvmField
    val manager = DrawableManager()

    companion object {
        private val INSTANCE = ResourcesCache()

        @JvmStatic
        fun get(): ResourcesCache = INSTANCE
    }
}

/** ResourcesCompat.FontCallback; onFailed reports a font load error on the main thread. */
abstract class FontCallback : ResourcesCompat.FontCallback() {
    fun onFailed() = callbackFailAsync(-3, null)
}

/** Delivers a loaded typeface to the callback. */
class CallbackRunnable(@JvmField val kind: Int, private val callback: FontCallback, private val typeface: Typeface) : Runnable {
    override fun run() = callback.onFontRetrieved(typeface)
}

object FamilyParser {
    @JvmStatic
    fun parse(parser: XmlPullParser, resources: Resources): FontResourcesParserCompat.FamilyResourceEntry? =
        FontResourcesParserCompat.parse(parser, resources)
}

/** TypefaceCompat's loader. */
class FontLoader {
    fun loadFont(context: Context, resources: Resources, resourceId: Int, path: String, style: Int): Typeface? =
        TypefaceCompat.createFromResourcesFontFile(context, resources, resourceId, path, style)
}

/** TypefaceCompat's typeface cache and loading. */
object FontsCache {
    @JvmField
    val cache = LruCache<String, Typeface>(16)

    @JvmField
    val compat = FontLoader()

    @JvmStatic
    fun cacheKey(resources: Resources, resourceId: Int, path: String, cookie: Int, style: Int): String =
        resources.getResourcePackageName(resourceId) + '-' + path + '-' + cookie + '-' + resourceId + '-' + style

    @JvmStatic
    fun loadFamily(
        context: Context, family: FontResourcesParserCompat.FamilyResourceEntry, resources: Resources, resourceId: Int,
        path: String, cookie: Int, style: Int, callback: FontCallback,
    ): Typeface? = TypefaceCompat.createFromResourcesFamilyXml(context, family, resources, resourceId, path, cookie, style, callback, null, true)
}

// --- kind 10: appcompat TwilightManager ---

/** TwilightManager's TwilightState. */
class LocationUpdates {
    @JvmField var isNight = false
    @JvmField var nextUpdate = 0L
}

// --- kind 12: a request client and its endpoint ---

class RequestClient

// --- kinds 6 and default: Dagger providers of firebase datatransport ---

interface BindingProvider : ValueSource
interface DelegateProvider : ValueSource
interface SingletonProvider : ValueSource
interface FactoryProvider : ValueSource
interface StageProvider : ValueSource
interface EventStore
interface ConfigSource
interface Repository

class ContextComponent(@JvmField val context: Context, @JvmField val events: EventStore, @JvmField val config: ConfigSource)

class IntOption(@JvmField val value: Int)

class Continuation2Holder(
    @JvmField val first: IntOption,
    @JvmField val second: IntOption,
    @JvmField val repository: Repository,
    @JvmField val queue: TaskQueue,
    @JvmField val stage: Any?,
)

// --- g: gms Task completion ---

interface CompletedTask

/** gms OnCompleteListener: g = onComplete. */
interface TaskCompletionListener {
    fun g(ng: CompletedTask)
}

class TaskRegistry {
    @JvmField
    val pending = HashMap<String, Any?>()
}

// --- z: Play Billing override service ---

class BillingPayload private constructor() {
    companion object {
        @JvmField
        val overrideFailure = BillingPayload()
    }
}

interface BillingHolder {
    fun reportFailure(code: Int, apiType: Int, payload: BillingPayload)
}
