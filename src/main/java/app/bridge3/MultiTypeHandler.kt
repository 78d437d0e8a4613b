/*
 * Serves many small roles from one class, and the constructor's `kind` picks the branch taken in
 * getConfigValue, getCallbackName, getEventName and apply. The other interface methods ignore
 * `kind` and are fixed: some are no-op frame-cache stubs, and some wrap the clock, bitmap or media
 * platform calls. The companion object holds one preset instance for each config kind from 13 to
 * 20. It also has pure enum mappers between attendee entities and records, and a main-thread
 * check. For kind 7, apply turns a capture input into an ImagePacket, reading EXIF from JPEG bytes
 * and adjusting size, crop and transform for rotation.
 */
package app.bridge3

import android.bluetooth.BluetoothGattDescriptor
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.util.Size
import androidx.camera.core.internal.compat.quirk.ImageCaptureRotationOptionQuirk
import androidx.fragment.app.j0_2
import bitmaps.BitmapAllocator
import bitmaps.BitmapCreator
import calendar.AttendeeRecord
import calendarentity.AttendeeEntity
import calendarentity.AttendeeRoleEntity
import calendarentity.AttendeeStatusEntity
import calendarentity.AttendeeTypeEntity
import camera.CaptureFailure
import cameraimpl.CaptureResult
import cameraimpl.CaptureResultDefaults
import camerainfo.CaptureBackedImageInfo
import camerapacket.ImagePacket
import cameraprocessing.CaptureInput
import cameraquirks.QuirkRegistry
import camerautils.ExifData
import camerautils.Transforms
import checks.Guards
import checks.ProvisionChecks
import com.google.android.gms.internal.measurement.M3_2
import com.google.android.gms.internal.measurement.O3_2
import com.google.android.gms.internal.measurement.Y3_2
import com.google.android.gms.internal.measurement.Z3_2
import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.c3_2
import com.google.android.gms.internal.measurement.e3_2
import events.EventCallback
import events.ScreenEvent
import exifio.ExifStreamReader
import expo.modules.calendar.next.records.AttendeeRole
import expo.modules.calendar.next.records.AttendeeStatus
import expo.modules.calendar.next.records.AttendeeType
import fallback.FallbackCaptureResult
import flags.FlagCatalog
import flags.FlagSupplier
import frames.BitmapReference
import frames.FrameCache
import functions.Mapper
import imageformat.ImageFormats
import io.sentry.internal.debugmeta.c_2
import java.io.ByteArrayInputStream
import java.io.IOException
import media.ExtractorSource
import media.RetrieverSource
import pools.ItemFactory
import pools.PooledItem
import predicates.Condition
import providers.ValueProvider
import timing.Clock

// One class serving many small roles; `kind` selects the behaviour of each instance.
class MultiTypeHandler(val kind: Int) :
    ScreenEvent,
    Clock,
    FrameCache,
    ExtractorSource,
    ItemFactory,
    Mapper,
    BitmapAllocator,
    FlagSupplier,
    ValueProvider,
    BitmapCreator,
    Condition,
    RetrieverSource,
    EventCallback {

    companion object {
        @JvmField
        var primaryInstance: MultiTypeHandler? = null
        @JvmField
        var secondaryInstance: MultiTypeHandler? = null

        /**
         * Each preset fixes one getConfigValue branch, so callers share these instances and never
         * construct them. Kind 13 reads a Long and narrows it to Int.
         */
        @JvmField
        val kindIntLong = MultiTypeHandler(13)
        @JvmField
        val kindIntTwo = MultiTypeHandler(14)
        @JvmField
        val kindLongBoxed = MultiTypeHandler(15)
        @JvmField
        val kindString = MultiTypeHandler(16)
        @JvmField
        val kindIntSeventeen = MultiTypeHandler(17)
        @JvmField
        val kindIntEighteen = MultiTypeHandler(18)
        /**
         * Kind 19 is the only preset whose getConfigValue result is a Boolean.
         */
        @JvmField
        val kindBooleanBoxed = MultiTypeHandler(19)
        /**
         * Kind 20 has no explicit branch, so it reaches the else case of getConfigValue.
         */
        @JvmField
        val kindIntDefault = MultiTypeHandler(20)

        /**
         * Copies name and email as they are and turns the numeric id into a String. Each null
         * role, status or type becomes null, so an attendee with no role still converts.
         */
        @JvmStatic
        fun convertAttendee(dbAttendee: AttendeeEntity): AttendeeRecord =
            AttendeeRecord(
                dbAttendee.id.toString(),
                dbAttendee.name,
                when (dbAttendee.role) {
                    AttendeeRoleEntity.ATTENDEE -> AttendeeRole.ATTENDEE
                    AttendeeRoleEntity.NONE -> AttendeeRole.NONE
                    AttendeeRoleEntity.ORGANIZER -> AttendeeRole.ORGANIZER
                    AttendeeRoleEntity.PERFORMER -> AttendeeRole.PERFORMER
                    AttendeeRoleEntity.SPEAKER -> AttendeeRole.SPEAKER
                    null -> null
                },
                when (dbAttendee.status) {
                    AttendeeStatusEntity.ACCEPTED -> AttendeeStatus.ACCEPTED
                    AttendeeStatusEntity.DECLINED -> AttendeeStatus.DECLINED
                    AttendeeStatusEntity.INVITED -> AttendeeStatus.INVITED
                    AttendeeStatusEntity.NONE -> AttendeeStatus.NONE
                    AttendeeStatusEntity.TENTATIVE -> AttendeeStatus.TENTATIVE
                    null -> null
                },
                when (dbAttendee.type) {
                    AttendeeTypeEntity.NONE -> AttendeeType.NONE
                    AttendeeTypeEntity.OPTIONAL -> AttendeeType.OPTIONAL
                    AttendeeTypeEntity.REQUIRED -> AttendeeType.REQUIRED
                    AttendeeTypeEntity.RESOURCE -> AttendeeType.RESOURCE
                    null -> null
                },
                dbAttendee.email
            )

        /**
         * Takes a non-null role, so it needs no null branch. The when is exhaustive, so adding an
         * AttendeeRole constant stops compilation until it is mapped here.
         */
        @JvmStatic
        fun toEntityRole(role: AttendeeRole): AttendeeRoleEntity =
            when (role) {
                AttendeeRole.ATTENDEE -> AttendeeRoleEntity.ATTENDEE
                AttendeeRole.ORGANIZER -> AttendeeRoleEntity.ORGANIZER
                AttendeeRole.PERFORMER -> AttendeeRoleEntity.PERFORMER
                AttendeeRole.SPEAKER -> AttendeeRoleEntity.SPEAKER
                AttendeeRole.NONE -> AttendeeRoleEntity.NONE
            }

        @JvmStatic
        fun toEntityStatus(status: AttendeeStatus): AttendeeStatusEntity =
            when (status) {
                AttendeeStatus.ACCEPTED -> AttendeeStatusEntity.ACCEPTED
                AttendeeStatus.DECLINED -> AttendeeStatusEntity.DECLINED
                AttendeeStatus.INVITED -> AttendeeStatusEntity.INVITED
                AttendeeStatus.TENTATIVE -> AttendeeStatusEntity.TENTATIVE
                AttendeeStatus.NONE -> AttendeeStatusEntity.NONE
            }

        @JvmStatic
        fun toEntityType(type: AttendeeType): AttendeeTypeEntity =
            when (type) {
                AttendeeType.RESOURCE -> AttendeeTypeEntity.RESOURCE
                AttendeeType.OPTIONAL -> AttendeeTypeEntity.OPTIONAL
                AttendeeType.REQUIRED -> AttendeeTypeEntity.REQUIRED
                AttendeeType.NONE -> AttendeeTypeEntity.NONE
            }

        /**
         * A thread without a Looper gets null from myLooper, which never equals the main looper,
         * so the result is false.
         */
        @JvmStatic
        fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
    }

    /**
     * Ignores both arguments and fixes kind 4. Kind 4 matches no explicit branch, so apply returns
     * its input unchanged and the name methods give the rejection names.
     */
    constructor(debugMeta: c_2, fragmentState: j0_2) : this(4)

    /**
     * In every branch only the last expression is returned, and the results of the first two are
     * discarded. A value of the wrong type makes the cast throw ClassCastException. Narrowing a
     * Long with toInt keeps the low 32 bits, so 4294967297L becomes 1.
     */
    override fun getConfigValue(): Any? {
        return when (kind) {
            13 -> {
                FlagCatalog.entries
                c3_2.x.get()
                (e3_2.l0.b() as Long).toInt()
            }
            14 -> {
                FlagCatalog.entries
                c3_2.x.get()
                (e3_2.K.b() as Long).toInt()
            }
            15 -> {
                FlagCatalog.entries
                c3_2.x.get()
                e3_2.y.b() as Long
            }
            // Kind 16 reads through a different holder than the Long kinds and may return null.
            16 -> {
                FlagCatalog.entries
                M3_2.x.get()
                O3_2.f.b() as String?
            }
            17 -> {
                FlagCatalog.entries
                c3_2.x.get()
                (e3_2.p.b() as Long).toInt()
            }
            18 -> {
                FlagCatalog.entries
                c3_2.x.get()
                (e3_2.v.b() as Long).toInt()
            }
            19 -> {
                FlagCatalog.entries
                // The cast is evaluated only for its check: it throws if the value is not a Z3_2,
                // and the result is dropped.
                Y3_2.x.w.w as Z3_2
                a4_2.a.b() as Boolean
            }
            else -> {
                FlagCatalog.entries
                c3_2.x.get()
                (e3_2.n0.b() as Long).toInt()
            }
        }
    }

    /**
     * Only kind 1 gets the appear name. Each name matches getEventName for the same kind, with the
     * prefix changed from "top" to "on".
     */
    fun getCallbackName(): String =
        when (kind) {
            1 -> "onDidAppear"
            else -> "onTabSelectionRejected"
        }.let { it }

    override fun getEventName(): String =
        when (kind) {
            1 -> "topDidAppear"
            else -> "topTabSelectionRejected"
        }

    /**
     * The frame-cache methods keep nothing: lookups return null, contains is false, and the store,
     * mark and release calls do nothing.
     */
    override fun getLastBitmapReference(): BitmapReference? = null

    override fun takeBitmapReference(): BitmapReference? = null

    override fun releaseAll() {}

    override fun markFrame(index: Int) {}

    override fun setBitmapReference(index: Int, bitmapReference: BitmapReference) {}

    override fun putBitmapReference(index: Int, bitmapReference: BitmapReference) {}

    override fun getBitmapReference(index: Int): BitmapReference? = null

    /**
     * Returns the platform byte value that enables GATT notifications, checked for null first.
     */
    override fun get(): Any {
        val bytes = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        ProvisionChecks.checkNotNull(bytes)
        return bytes
    }

    override fun contains(index: Int): Boolean = false

    /**
     * Builds a new PooledItem on each call; nothing here reuses instances.
     */
    override fun create(): Any {
        val instance = PooledItem()
        return instance
    }

    override fun elapsedRealtime(): Long {
        val realtime = SystemClock.elapsedRealtime()
        return realtime
    }

    /**
     * Negates the input. It throws if t is null or not a Boolean.
     */
    override fun test(t: Any?): Boolean = !(t as Boolean)

    @Throws(IOException::class)
    override fun setExtractorSource(extractor: MediaExtractor, source: Any?) {
        // The source must be a ParcelFileDescriptor, and only its file descriptor is handed on.
        // Any other type throws ClassCastException.
        extractor.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
    }

    override fun setRetrieverSource(retriever: MediaMetadataRetriever, source: Any?) {
        retriever.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
    }

    /**
     * A null config throws NullPointerException before any bitmap is made.
     */
    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config?): Bitmap =
        Bitmap.createBitmap(width, height, config!!)

    override fun recycleBitmap(bitmap: Bitmap?) {
        // A null bitmap throws instead of being skipped.
        bitmap!!.recycle()
    }

    override fun clear() {}

    override fun createEmptyBitmap(width: Int, height: Int, config: Bitmap.Config?): Bitmap =
        Bitmap.createBitmap(width, height, config!!)

    /**
     * Only kind 7 transforms its input; every other kind returns it as given.
     */
    override fun apply(imageProxy: Any?): Any? {
        when (kind) {
            7 -> {
                val input = imageProxy as CaptureInput
                val image = input.image
                val request = input.request
                val exif: ExifData?
                if (ImageFormats.isJpeg(image.format)) {
                    try {
                        ExifData.shared
                        val buffer = image.planes[0].buffer
                        // Rewinds so the copy starts at byte 0 and takes the buffer's full
                        // capacity.
                        buffer.rewind()
                        val bytes = ByteArray(buffer.capacity())
                        buffer.get(bytes)
                        val stream = ByteArrayInputStream(bytes)
                        exif = ExifData(ExifStreamReader(stream))
                        // Rewinds again because the copy moved the position, and later readers of
                        // the image expect the buffer from the start.
                        image.planes[0].buffer.rewind()
                    } catch (exception: IOException) {
                        // Wraps the read failure in a CaptureFailure with code 1, keeping the
                        // IOException as the cause.
                        throw CaptureFailure(1, "Failed to extract EXIF data.", exception)
                    }
                } else {
                    exif = null
                }
                // When the rotation quirk is registered, the JPEG adjustment is skipped. Control
                // falls through to the unadjusted packet below, and the placeholder value is
                // discarded.
                if (QuirkRegistry.instance.get(ImageCaptureRotationOptionQuirk::class.java) != null) {
                    CaptureResultDefaults.placeholder
                } else if (ImageFormats.isJpeg(image.format)) {
                    Guards.requireNonNull(exif, "JPEG image must have exif.")
                    val size = Size(image.width, image.height)
                    // The rotation still owed is the requested rotation minus the rotation EXIF
                    // already records. For example, a request of 90 with an EXIF of 0 gives 90, a
                    // quarter turn, so 4000x3000 becomes 3000x4000. With 90 in both, the result is
                    // 0 and the size stays.
                    val rotation = request.rotationDegrees - exif!!.rotation
                    val rotatedSize = if (Transforms.isQuarterTurn(Transforms.normalizeRotation(rotation))) {
                        Size(size.height, size.width)
                    } else {
                        size
                    }
                    // Maps the original image rectangle onto the rotated one, so the crop and the
                    // transform follow the same rotation.
                    val matrix = Transforms.rectToRectMatrix(
                        RectF(0.0f, 0.0f, size.width.toFloat(), size.height.toFloat()),
                        RectF(0.0f, 0.0f, rotatedSize.width.toFloat(), rotatedSize.height.toFloat()),
                        rotation,
                        false
                    )
                    val cropRect = request.cropRect
                    val mappedRect = RectF(cropRect)
                    matrix.mapRect(mappedRect)
                    // Rotation can swap the edges, so sort restores left <= right and top <=
                    // bottom before rounding to whole pixels.
                    mappedRect.sort()
                    val rect = Rect()
                    mappedRect.round(rect)
                    val exifRotation = exif.rotation
                    // Copies the request's matrix so postConcat does not change the request. The
                    // rotation is applied after the sensor-to-buffer mapping.
                    val transform = Matrix(request.sensorToBufferTransform)
                    transform.postConcat(matrix)
                    val captureResult: CaptureResult = if (image.imageInfo is CaptureBackedImageInfo) {
                        (image.imageInfo as CaptureBackedImageInfo).captureResult
                    } else {
                        // Used when the image info carries no capture result.
                        FallbackCaptureResult(8)
                    }
                    image.format
                    return ImagePacket(image, exif, image.format, rotatedSize, rect, exifRotation, transform, captureResult)
                }
                // Non-JPEG images and the quirk case pass the request's crop, rotation and
                // transform through unchanged, with the size taken from the image.
                val cropRect = request.cropRect
                val rotationDegrees = request.rotationDegrees
                val transform = request.sensorToBufferTransform
                val captureResult: CaptureResult = if (image.imageInfo is CaptureBackedImageInfo) {
                    (image.imageInfo as CaptureBackedImageInfo).captureResult
                } else {
                    FallbackCaptureResult(8)
                }
                val size = Size(image.width, image.height)
                if (ImageFormats.isJpeg(image.format)) {
                    Guards.requireNonNull(exif, "JPEG image must have Exif.")
                }
                return ImagePacket(image, exif, image.format, size, cropRect, rotationDegrees, transform, captureResult)
            }
            else -> return imageProxy
        }
    }
}
