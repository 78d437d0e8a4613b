/*
 * Bundles many unrelated callback interfaces into one class whose integer kind picks the behaviour
 * of the few members that branch on it. The companion holds stateless helpers: two-way
 * alarm-method conversions, a camera stream config chooser that ends in createConfig, a line path
 * builder, and a CharSequence coercion. The companion also keeps preallocated instances for kinds
 * 7 and 12 to 20. The other overrides ignore kind, so any instance gives the same result from
 * them. No call order is required, because nothing shared is written except the mutable shared
 * slot.
 */
package app.support2

import A7.CalendarDataSource
import D2.IllegalActivityModeException
import H5.GifDrawable
import H5.GifState
import Le.AlarmMethodKind
import Le.ReminderEntity
import Qh.ConnectionHandle
import Q5.GifWriter
import R.ConfigSource
import R.ImageFormat2
import R.ProfileLevel
import R.QualityLevel
import R.StreamSizes
import R.VideoResolution
import T8.BytesHelper
import Th.Stateful
import V5.ScriptProperties
import W6.ObjectFactory
import X4.Listener
import Yb.CodedException
import Yb.ErrorKind
import a0.SizeHelper
import a9.ConfigValues
import a9.EventSink
import aa.Subscriber
import aa.Types
import android.graphics.Path
import android.util.Log
import android.util.Size
import com.facebook.soloader.SoLoader
import com.google.android.gms.internal.measurement.G3_2
import com.google.android.gms.internal.measurement.H3_2
import com.google.android.gms.internal.measurement.I3_2
import com.google.android.gms.internal.measurement.M3_2
import com.google.android.gms.internal.measurement.O3_2
import com.google.android.gms.internal.measurement.c3_2
import com.google.android.gms.internal.measurement.e3_2
import com.google.android.gms.internal.measurement.i3_2
import com.google.android.gms.internal.measurement.j3_2
import com.google.android.gms.internal.measurement.k3_2
import d5.MimeTypeRegistry
import d7.AnimatedImageResult
import expo.modules.calendar.next.records.AlarmMethod
import expo.modules.calendar.next.records.AlarmRecord
import f9.LocationListenerAdapter
import f9.TaskResult
import fe.ConnectionWrapper
import io.sentry.android.core.SentryLogcatAdapter
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Objects
import mi.ResourceHolder
import u5.Matcher
import u5.TranscodeOptions
import w5.Resource
import xd.Observer
import y5.DigestWrapper
import R5.ValueSource
import ya.MultiBindingKey
import ya.SetProvider

/**
 * The kind is fixed at construction and is read only by resolveValue, eventName and callbackName.
 */
class Dispatcher(@JvmField val kind: Int) :
    Observer,
    Matcher,
    LocationListenerAdapter,
    ObjectFactory,
    EventSink,
    Stateful,
    CalendarDataSource,
    Listener,
    Subscriber,
    ValueSource {
    companion object {
        @JvmStatic
        fun createConfig(format: ImageFormat2?, size: VideoResolution, streamUseCase: ProfileLevel): QualityLevel {
            return QualityLevel(format, size, streamUseCase)
        }

        @JvmStatic
        fun createDefaultConfig(format: ImageFormat2?, size: VideoResolution): QualityLevel {
            // Fills the stream use case from QualityLevel.defaultStreamUseCase, so callers without
            // one still get a complete QualityLevel.
            return createConfig(format, size, QualityLevel.defaultStreamUseCase)
        }

        /**
         * Helper method to construct line path.
         */
        @JvmStatic
        fun createLine(x1: Float, y1: Float, x2: Float, y2: Float): Path {
            val line = Path()
            line.moveTo(x1, y1)
            line.lineTo(x2, y2)
            return line
        }

        @JvmStatic
        fun toReminder(record: AlarmRecord): MimeTypeRegistry {
            val recordMethod = record.method
            var method: AlarmMethodKind? = null
            if (recordMethod != null) {
                when (recordMethod) {
                    AlarmMethod.ALARM -> method = AlarmMethodKind.ALARM
                    AlarmMethod.ALERT -> method = AlarmMethodKind.ALERT
                    AlarmMethod.EMAIL -> method = AlarmMethodKind.EMAIL
                    AlarmMethod.SMS -> method = AlarmMethodKind.SMS
                    AlarmMethod.DEFAULT -> method = AlarmMethodKind.DEFAULT
                    else -> throw IllegalActivityModeException(24)
                }
            }
            // The offset is mandatory while the method is optional. For example, method EMAIL with
            // offset 15 yields MimeTypeRegistry(EMAIL, 15, 6), but a null offset throws before
            // anything is built.
            val minutes = record.relativeOffset
                ?: throw IllegalArgumentException("AlarmRecord must have relativeOffset defined")
            return MimeTypeRegistry(method, minutes, 6)
        }

        @JvmStatic
        fun toAlarmRecord(entity: ReminderEntity): AlarmRecord {
            var method: AlarmMethod? = null
            val minutes = (entity.minutes)
            val entityMethod = entity.method
            if (entityMethod != null) {
                when (entityMethod) {
                    AlarmMethodKind.ALARM -> method = AlarmMethod.ALARM
                    AlarmMethodKind.ALERT -> method = AlarmMethod.ALERT
                    AlarmMethodKind.EMAIL -> method = AlarmMethod.EMAIL
                    AlarmMethodKind.SMS -> method = AlarmMethod.SMS
                    AlarmMethodKind.DEFAULT -> method = AlarmMethod.DEFAULT
                    else -> throw IllegalActivityModeException(24)
                }
            }
            return AlarmRecord(minutes, method)
        }

        @JvmStatic
        fun selectStreamConfig(
            stream: Int, size: Size, sizes: StreamSizes,
            configMatch: Int, configSource: ConfigSource, streamUseCase: ProfileLevel
        ): QualityLevel {
            var targetSize: VideoResolution

            val maxSizes = sizes.sizes
            // A stream id missing from formatsById falls back to PRIV rather than failing.
            val format = QualityLevel.formatsById.get(stream) ?: ImageFormat2.PRIV

            targetSize = VideoResolution.NOT_SUPPORT
            val targetImageSize = SizeHelper.defaultSize
            // Buckets are compared by pixel count, not by width and height, so 1280x720 gives
            // 921,600.
            val targetArea = size.width * size.height
            // Only two buckets exist here, so an area larger than the 1440p bound for this stream
            // stays NOT_SUPPORT.
            if (configMatch == 1) {
                if (targetArea <= SizeHelper.pixelCount(sizes.s720pSizes.get(stream))) {
                    targetSize = VideoResolution.S720P_16_9
                } else if (targetArea <= SizeHelper.pixelCount(sizes.s1440pSizes.get(stream))) {
                    targetSize = VideoResolution.S1440P_4_3
                }
            } else if (configSource === ConfigSource.FEATURE_COMBINATION_TABLE) {
                val maxSize_R = maxSizes.get(stream)
                val values = QualityLevel.resolutions
                // Find the resolution that equals the requested size.
                for (resolution in values) {
                    // Requires an exact resolution match, so a size one pixel off any listed
                    // resolution matches nothing.
                    if (size.equals(resolution.resolution)) {
                        targetSize = resolution
                        break
                    }
                }
                // MAXIMUM is used only when no listed resolution matched and the size equals the
                // stream's maximum exactly.
                if (targetSize === VideoResolution.NOT_SUPPORT &&
                    size.equals(maxSize_R)
                ) {
                    targetSize = VideoResolution.MAXIMUM
                }
            } else {
                // Check satisfaction in this particular order
                if (targetArea <= SizeHelper.pixelCount(sizes.vgaSize)) {
                    targetSize = VideoResolution.VGA
                } else if (targetArea <= sizes.previewSize.width * sizes.previewSize.height) {
                    targetSize = VideoResolution.PREVIEW
                } else if (targetArea <= sizes.recordSize.width * sizes.recordSize.height) {
                    targetSize = VideoResolution.RECORD
                } else {
                    val referenceSize = maxSizes.get(stream)
                    val ultraMaxSize = sizes.ultraMaxSizes.get(stream)
                    // A missing maximum size accepts any area as MAXIMUM. With configMatch 2,
                    // MAXIMUM is skipped, so large sizes become ULTRA_MAXIMUM when they fit that
                    // bound and NOT_SUPPORT otherwise.
                    if ((referenceSize == null || targetArea <= referenceSize.width * referenceSize.height) &&
                        configMatch != 2
                    ) {
                        targetSize = VideoResolution.MAXIMUM
                    } else if (ultraMaxSize != null &&
                        targetArea <= ultraMaxSize.width * ultraMaxSize.height
                    ) {
                        targetSize = VideoResolution.ULTRA_MAXIMUM
                    }
                }
            }
            return createConfig(format, targetSize, streamUseCase)
        }

        @JvmStatic
        fun toCharSequence(o: Any?): CharSequence {
            // Null input throws NullPointerException here instead of later producing the text
            // "null" from toString.
            Objects.requireNonNull<Any?>(o)
            if (o is CharSequence) {
                // An existing CharSequence is returned as the same object, so spans or mutability
                // are kept. Anything else goes through toString.
                return o as CharSequence
            }
            return o.toString()
        }

        /**
         * This mutable static slot starts null and is not assigned in this class.
         */
        @JvmField var shared: Dispatcher? = null
        /**
         * These instances carry no state besides kind, so they can be shared freely.
         */
        @kotlin.jvm.JvmField val kindSeven: Dispatcher = Dispatcher(7)
        @kotlin.jvm.JvmField val kindTwelve: Dispatcher = Dispatcher(12)
        @kotlin.jvm.JvmField val kindThirteen: Dispatcher = Dispatcher(13)
        @kotlin.jvm.JvmField val kindFourteen: Dispatcher = Dispatcher(14)
        @kotlin.jvm.JvmField val kindFifteen: Dispatcher = Dispatcher(15)
        @kotlin.jvm.JvmField val kindSixteen: Dispatcher = Dispatcher(16)
        @kotlin.jvm.JvmField val kindSeventeen: Dispatcher = Dispatcher(17)
        @kotlin.jvm.JvmField val kindEighteen: Dispatcher = Dispatcher(18)
        @kotlin.jvm.JvmField val kindNineteen: Dispatcher = Dispatcher(19)
        @kotlin.jvm.JvmField val kindTwenty: Dispatcher = Dispatcher(20)
    }

    // Reads the measurement flag selected by kind.
    override fun resolveValue(): Any? = when (kind) {
        13 -> {
            ConfigValues.allValues
            c3_2.x.get()
            (e3_2.q0.b() as Long).toInt()
        }
        12 -> {
            i3_2.x.w.w as j3_2
            k3_2.b.b() as Boolean
        }
        14 -> {
            ConfigValues.allValues
            c3_2.x.get()
            e3_2.S.b() as Long
        }
        15 -> {
            ConfigValues.allValues
            c3_2.x.get()
            e3_2.g0.b() as Long
        }
        16 -> {
            ConfigValues.allValues
            M3_2.x.get()
            O3_2.b.b() as Long
        }
        17 -> {
            ConfigValues.allValues
            c3_2.x.get()
            e3_2.a0.b() as String?
        }
        18 -> {
            ConfigValues.allValues
            c3_2.x.get()
            (e3_2.B.b() as Long).toInt()
        }
        19 -> {
            ConfigValues.allValues
            c3_2.x.get()
            (e3_2.m0.b() as Long).toInt()
        }
        else -> {
            G3_2.x.w.w as H3_2
            I3_2.a.b() as Boolean
        }
    }
    override fun loadLibrary(p0: String): Boolean = SoLoader.n(0, p0)
    /**
     * Throws ClassCastException for anything that is not an AnimatedImageResult.
     */
    override fun getCount(p0: Any): Int = (p0 as AnimatedImageResult).count()
    /**
     * Each call builds a new digest, so callers never share MessageDigest state. SHA-256 is a
     * standard Java algorithm, so the checked exception is only rewrapped as unchecked.
     */
    override fun create(): Any = try {
        DigestWrapper(MessageDigest.getInstance("SHA-256"))
    } catch (e: NoSuchAlgorithmException) {
        throw RuntimeException(e)
    }
    /**
     * Always returns null, whatever task result it is given.
     */
    override fun createNothing(p0: TaskResult): Any? = null
    override fun provideSet(p0: ScriptProperties): Any {
        // Looks up the set bound under MultiBindingKey and wraps it in a SetProvider.
        val set = p0.getSet(Types.of(MultiBindingKey::class.java))
        return SetProvider(set)
    }
    override fun get(): Any {
        // Reads the handle held in ResourceHolder and checks it for null before wrapping it. Each
        // call therefore returns a new ConnectionWrapper around that handle.
        val oneHandle: ConnectionHandle = ResourceHolder.handle
        BytesHelper.checkNotNull(oneHandle)
        return ConnectionWrapper(oneHandle)
    }
    /**
     * Kind 1 selects the SyncFlush name, pairing with callbackName. The companion's preallocated
     * kinds all take the else branch.
     */
    override val eventName: String
        get() = when (kind) {
            1 -> "topSyncFlush"
            else -> "topDidDisappear"
        }

    override fun writeGifTo(o: Any?, file: File, options: TranscodeOptions): Boolean {
        // Both casts throw ClassCastException if the resource does not hold a GifDrawable.
        val data = o as Resource<*>
        val gifDrawable: GifDrawable = data.get() as GifDrawable

        try {
            // Writes the decoder's existing bytes as they are instead of encoding frames again.
            // The read-only view has its own position, so the decoder's buffer position is left
            // unchanged.
            GifWriter.toFile(
                (gifDrawable.state.gifState as GifState).decoder.data.asReadOnlyBuffer(), file
            )
            return true
        } catch (e: IOException) {
            // An IOException is logged only when the GifEncoder tag allows WARN, and the method
            // then returns false. Other exceptions propagate to the caller.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                SentryLogcatAdapter.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
        }
        return false
    }
    /**
     * Returns the same encode type for every option set.
     */
    override fun getEncodeType(options: TranscodeOptions): Int = 1
    override val callbackName: String
        get() = when (kind) {
            1 -> "onSyncFlush"
            else -> "onDidDisappear"
        }

    /**
     * Returns true only for a CodedException whose code is FILTERED. Null and other throwables
     * give false, while a non-Throwable argument fails the cast.
     */
    override fun test(p0: Any?): Boolean {
        val oneThrowable: Throwable? = p0 as Throwable?
        return if (oneThrowable is CodedException) {
            val codedException: CodedException = oneThrowable
            codedException.code == ErrorKind.FILTERED
        } else false
    }
}
