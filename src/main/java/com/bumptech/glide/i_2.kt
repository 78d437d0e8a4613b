/*
 * Wraps one untyped value and an integer tag behind many callback and visitor interfaces. The
 * constructors choose the value from their arguments or from the tag. Most methods cast that value
 * to the one kind they need, so an instance works only through the methods that match what it was
 * built with. Camera callbacks set up preview surfaces and stream observers on the main thread,
 * and drawing helpers apply transforms around points packed as two floats in a Long. The
 * serializer methods form a recursion: writeValue dispatches on runtime type and calls
 * writeCollection or writeMap, which call writeValue back for each element or String-keyed entry.
 */
package com.bumptech.glide

import camera.SurfaceProvider
import camera.SurfaceRequest

import scheduling.TaggedRunnable

import util.DateFormats
import util.Logger

import common.Threads
import common.VelocityPacking

import unit.Velocities

import android.content.Context
import android.content.IntentFilter
import android.hardware.camera2.params.StreamConfigurationMap
import android.os.Parcel
import android.util.Rational
import android.util.Size
import android.view.MenuItem
import android.view.View

import androidx.camera.camera2.compat.quirk.SmallDisplaySizeQuirk
import androidx.core.view.V_2

import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.firebase.messaging.v_2

import graphics.Preconditions

import serialization.ReflectionSerializer

import io.sentry.D0_2
import io.sentry.d2_2

import video.EncoderSessionHandle

import futures.FutureCallback

import java.io.File
import java.io.IOException
import java.lang.Float.intBitsToFloat
import java.net.InetAddress
import java.net.URI
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicIntegerArray
import java.util.concurrent.atomic.AtomicReference

import kotlin.jvm.functions.Function1

import org.json.JSONObject

import preview.CameraPreviewView
import preview.PreviewImplementation
import preview.StreamStateObserver
import preview.SurfaceViewImplementation
import preview.TextureViewImplementation

import requests.InfoController
import requests.RequestFactory
import requests.RequestParams

import providers.Supplier

import client.ResultCallbackBinder
import client.ServiceApi
import client.ServiceClient
import client.ServiceProxy
import client.ServiceRequest

import codec.ParcelCodec

import tasks.OnCompleteListener
import tasks.Task
import tasks.TaskCompletionSource

import config.Settings

import storage.FileStore
import storage.StoreExecutor

import input.VelocityTracker
import tracking.VelocityTracker1D

import quirks.QuirkRegistry

import collection.GrowableVector
import nodes.Node

import drawing.DrawContext

import metadata.ArrayVisitor
import metadata.HeaderReader

import visitors.ArgumentVisitor
import visitors.ArrayArgumentVisitor

import names.ClassId
import names.Name

import constants.ClassLiteralValue

import uiutil.InlineChecks

import runnables.DeferredCall

import executors.MainExecutors

import actions.Cancellable

import location.ReceiverCancellation

import disposables.CancelAction
import disposables.DisposableSupport

import settings.LocationStateProvider

import rx.Emitter

import reactive.OnSubscribe

import cleanup.ExpiryFilter

import work.StoreTask

import appbar.ToolbarActionBarState

import menus.MenuCallback
import menus.MenuModel

import media.OutputResult

import viewactions.ViewCommand

import functional.ValueConsumer

import remote.RemoteCall

/**
 * The value is cast afresh on each use, so pairing an instance with a method that expects another
 * kind of value fails with ClassCastException at that cast. The tag picks the behaviour only in
 * dispatch, clone and the secondary constructor.
 */
open class i_2(
    var value: Any?,
    val type: Int,
) : OnSubscribe, FutureCallback, ViewCommand, MenuCallback, ValueConsumer, ArgumentVisitor, OnCompleteListener,
    SurfaceProvider, RequestFactory, RemoteCall, io.sentry.featureflags.b_2, Cloneable {

    /**
     * Stores the file wrapped in a FileStore under tag 14, which is the kind of value purgeBefore
     * casts to.
     */
    constructor(file: File) : this(FileStore(file), type = 14)

    /**
     * HashMap copies the options before they are wrapped read-only, so later changes to the
     * Settings options do not show through this instance; tag 0.
     */
    constructor(value: Settings): this(Collections.unmodifiableMap(HashMap(value.options)), 0)

    /**
     * Keeps the binder as the value under tag 23; accept later reads it back as the ServiceRequest
     * to send.
     */
    constructor(nodeProvider: ServiceApi, binder: ServiceRequest): this(binder, 23)

    /**
     * Logs the configuration failure, then calls fail on the held EncoderSessionHandle, so the
     * value must be that handle.
     */
    override fun onFailure(exception: Throwable) {
        Logger
            .warn(
                "VideoEncoderSession",
                "VideoEncoder configuration failed.",
                exception,
            )
        (value as EncoderSessionHandle).fail()
    }

    companion object {
        /**
         * Any parse error or missing or non-numeric key is caught by runCatching and yields false.
         * Example: {"timestamp":100} gives true for threshold 100 and false for 101; text that is
         * not JSON gives false.
         */
        @JvmStatic
        fun isTimestampAtLeast(
            json: String,
            thresholdTs: Long,
        ): Boolean {
            val tsString = runCatching { JSONObject(json).getLong("timestamp") }

            val ts = tsString.getOrNull()

            return ts != null && ts >= thresholdTs
        }
    }

    /**
     * Builds one parcel in a fixed order (interface token, then a callback binder tied to the
     * completion source, then the request) and sends it with transaction code 1. The source is
     * completed only through that callback, not here.
     */
    override fun accept(
        client: Any?,
        completionSource: Any?,
    ) {
        val serviceClient = client as ServiceClient
        val source = completionSource as TaskCompletionSource

        val callback = ResultCallbackBinder(0, source)

        val proxy = serviceClient.getService() as ServiceProxy
        val request = value as ServiceRequest

        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(proxy.descriptor)
        val marker = ParcelCodec.marker
        parcel.writeStrongBinder(callback)
        ParcelCodec.writeParcelable(parcel, request)
        proxy.transact(parcel, 1)
    }

    /**
     * View work must run on the main thread, so a call from any other thread reposts itself
     * through DeferredCall to the view's main executor and returns at once; the repost then takes
     * the path below.
     */
    override fun onSurfaceRequested(surfaceRequest: SurfaceRequest) {
        if (!Threads.isMainThread()) {
            MainExecutors.getMainExecutor((value as CameraPreviewView).context)
                .execute(DeferredCall(this, 16, surfaceRequest))
            return
        }

        Logger.debug("PreviewView", "Surface requested by Preview.")

        val cameraInternal = surfaceRequest.camera

        // The camera info is stored on the view before any implementation is chosen.
        val resolutionInfo = cameraInternal.cameraInfo()
        (value as CameraPreviewView).cameraInfo = resolutionInfo

        val meteringPointFactory = (value as CameraPreviewView).meteringPointFactory
        val sensorRect = cameraInternal.cameraInfo().sensorRect()
        Rational(sensorRect.width(), sensorRect.height())

        // The sensor rect is written while holding the factory's monitor.
        synchronized(meteringPointFactory) {
            meteringPointFactory.sensorRect = sensorRect
        }

        // Cancellation of the request is handled on the main executor by a Cancellable with tag 26
        // that carries the camera and the request.
        surfaceRequest.addCancellationListener(
            MainExecutors.getMainExecutor((value as CameraPreviewView).context),
            Cancellable(this, cameraInternal, surfaceRequest, 26)
        )

        // replace the implementation unless the current one still fits the request
        val implementation: PreviewImplementation
        val previewView = value as CameraPreviewView
        val current = previewView.implementation
        val mode = previewView.implementationMode
        // The current implementation is kept only when it is a SurfaceViewImplementation and the
        // request does not call for a texture view. Example: a SurfaceView with
        // shouldUseTextureView true becomes a new TextureViewImplementation; a null or TextureView
        // current is always rebuilt.
        if (!(current is SurfaceViewImplementation) || CameraPreviewView.shouldUseTextureView(surfaceRequest, mode)) {
            implementation = if (CameraPreviewView.shouldUseTextureView(surfaceRequest, (value as CameraPreviewView).implementationMode)) {
                // A new texture implementation starts attached and gets a fresh, empty
                // frameCompleter reference.
                TextureViewImplementation((value as CameraPreviewView), (value as CameraPreviewView).previewTransform)
                    .also { it.detached = false; it.frameCompleter = AtomicReference() }
            } else {
                SurfaceViewImplementation((value as CameraPreviewView), (value as CameraPreviewView).previewTransform)
            }
            (value as CameraPreviewView).implementation = implementation
        } else {
            implementation = (value as CameraPreviewView).implementation
        }

        // The observer reads the view's implementation field, which the branch above has just set,
        // so it tracks the implementation in use.
        val observer = StreamStateObserver(
            cameraInternal.cameraInfo(),
            (value as CameraPreviewView).previewStreamState,
            (value as CameraPreviewView).implementation
        )
        (value as CameraPreviewView).activeStreamStateObserver.set(observer)
        // The observer is stored on the view and also registered on the camera state, with
        // callbacks delivered on the main executor.
        cameraInternal.getCameraState().addObserver(
            MainExecutors.getMainExecutor((value as CameraPreviewView).context),
            observer
        )

        // The request goes to the chosen implementation together with a Cancellable with tag 27
        // that holds the observer and camera.
        implementation.onSurfaceRequested(surfaceRequest, Cancellable(this, observer, cameraInternal, 27))

        // The overlay is added only when it is not already a child, since re-adding a view that
        // already has a parent throws IllegalStateException on Android.
        if ((value as CameraPreviewView).indexOfChild((value as CameraPreviewView).overlayView) == -1) {
            previewView.addView((value as CameraPreviewView).overlayView)
        }
    }

    /**
     * Only tag 6 acts on the result: it calls J with null on the held value. Any other tag only
     * casts the result to OutputResult.
     */
    override fun dispatch(result: Any?) {
        if (type == 6) {
            val r = result as Void?
            (value as com.android.volley.toolbox.h_2).J(null)
        } else {
            val g = result as OutputResult?
        }
    }

    /**
     * When the toolbar's overflow menu is showing, the window callback gets onPanelClosed;
     * otherwise it gets onMenuOpened only if onPreparePanel for panel 0 returns true.
     */
    override fun onPreparePanelMenu(menu: MenuModel) {
        val x = value as ToolbarActionBarState
        val b = x.windowCallback
        val d2 = x.toolbarHost.toolbar.isOverflowMenuShowing()
        if (d2) {
            b.onPanelClosed(108, menu)
        } else if (b.onPreparePanel(0, null, menu)) {
            b.onMenuOpened(108, menu)
        }
    }

    /**
     * Returning null means nested annotation arguments are not visited.
     */
    override fun visitAnnotation(
        classId: ClassId,
        name: Name,
    ): ArgumentVisitor? {
        return null
    }

    /**
     * Both packed components must be greater than zero, or an IllegalArgumentException path is
     * taken; a NaN component also fails the check. Each tracker receives its own axis component,
     * and the two results are packed into one Long.
     */
    fun getMaximumVelocity(selectorSize: Long): Long {
        val p = value as VelocityTracker

        if (!(Velocities.xOf(selectorSize) > 0.0f) || !(Velocities.yOf(selectorSize) > 0.0f)) {
            InlineChecks.throwIllegalArgument("maximumVelocity should be a positive value. You specified=" + Velocities.format(selectorSize))
        }

        val xVelocity = (p.xTracker as VelocityTracker1D).calculateVelocity(Velocities.xOf(selectorSize))
        val yVelocity = (p.yTracker as VelocityTracker1D).calculateVelocity(Velocities.yOf(selectorSize))

        return VelocityPacking.pack(xVelocity, yVelocity)

    }

    /**
     * Enum arguments are ignored.
     */
    override fun visitEnum(
        name: Name,
        enumClassId: ClassId,
        enumEntryName: Name,
    ) {
    }

    /**
     * Class literal arguments are ignored.
     */
    override fun visitClassLiteral(
        name: Name,
        literal: ClassLiteralValue,
    ) {
    }

    override fun visitEnd() {
    }

    /**
     * The current enabled state is emitted first, and only then is a receiver registered for
     * location mode changes, so a subscriber receives a value even if no change ever arrives.
     */
    override fun observeLocationModes(emitter: Emitter) {
        val locationState = value as com.android.volley.toolbox.h_2

        val stateRepository = locationState.y as LocationStateProvider
        val enabled = stateRepository.isLocationEnabled()
        val modeReceiver = v_2(this, emitter)

        emitter.onNext(enabled)

        val receiver = locationState.x as Context
        receiver.registerReceiver(modeReceiver, IntentFilter("android.location.MODE_CHANGED"))

        // The receiver is tied to the emitter's disposal through a CancelAction wrapping a
        // ReceiverCancellation with tag 3.
        val delegate = ReceiverCancellation(this, 3, modeReceiver)
        DisposableSupport.set(emitter, CancelAction(delegate))
    }

    /**
     * The latch counts down on any completion, whatever the task's outcome, so a waiting thread
     * resumes either way.
     */
    override fun onComplete(task: Task) {
        (value as CountDownLatch).countDown()
    }

    /**
     * Returning false leaves the selection for other handlers.
     */
    override fun onMenuItemSelected(
        menu: MenuModel,
        item: MenuItem,
    ): Boolean {
        return false
    }

    /**
     * Only when w on the behavior returns true is the view dismissed; otherwise nothing changes
     * and false is returned.
     */
    override fun perform(view: View): Boolean {
        @Suppress("UNCHECKED_CAST")
        val behavior = value as SwipeDismissBehavior<View>
        val canDismiss = behavior.w(view)
        if (canDismiss) {
            val isRtl = view.layoutDirection == 1
            val direction = behavior.d
            // move the view a full width out of place before hiding it
            val offset = if (direction == 0 && isRtl || direction == 1 && !isRtl) -view.width else view.width
            val viewMap = V_2.a
            view.offsetLeftAndRight(offset)
            view.alpha = 0.0f
            // The view is moved and made transparent before the listener is told, so the listener
            // sees the dismissed state.
            behavior.listener?.onDismiss(view)
            return true
        }
        return false
    }

    /**
     * "data" and "filePartClassNames" both get an ArrayVisitor with tag 0, "strings" gets one with
     * tag 1, and any other name gets null, so its array is skipped.
     */
    override fun getPartSerializer(name: Name): ArrayArgumentVisitor? {
        val argumentName = name.asString()
        if (!"data".equals(argumentName)) {
            if (!"filePartClassNames".equals(argumentName)) {
                return if ("strings".equals(argumentName)) {
                    ArrayVisitor(this, 1)
                } else {
                    null
                }
            }
        }

        return ArrayVisitor(this, 0)
    }

    /**
     * "version" is stored only when the argument is an IntArray; "multifileClassName" is stored
     * with as?, so a non-String argument sets it to null. Any other name is ignored.
     */
    override fun applyPartMetadata(
        name: Name,
        argument: Any?,
    ) {
        val x = value as HeaderReader

        val argumentName = name.asString()
        if ("version" == argumentName) {
            if (argument is IntArray) {
                x.metadataVersion = argument
            }
        } else if ("multifileClassName" == argumentName) {
            x.multifileClassName = argument as? String
        }
    }

    /**
     * Calls a on the held value, closes what that returns, and always returns null.
     */
    override fun n(): io.sentry.protocol.h_2? {
        (value as io.sentry.util.a_2).a().close()
        return null
    }

    /**
     * Delegates to InfoController with the held value as the lifecycle argument.
     */
    override fun createRequest(params: RequestParams): Supplier {
        return InfoController.create(params, value as androidx.lifecycle.o_2)
    }

    /**
     * A NullPointerException or IllegalArgumentException from the map is logged and turned into
     * null, as is a null map. Otherwise the int formats are boxed, so [1, 2] becomes Array<Int>
     * [1, 2].
     */
    fun getOutputFormats(): Array<Int>? {
        val outputFormats = try {
            (value as StreamConfigurationMap?)?.getOutputFormats()
        } catch (e: NullPointerException) {
            Logger
                .warn(
                    "StreamConfigurationMapCompatBaseImpl",
                    "Failed to get output formats from StreamConfigurationMap",
                    e,
                )
            null
        } catch (e: IllegalArgumentException) {
            Logger
                .warn(
                    "StreamConfigurationMapCompatBaseImpl",
                    "Failed to get output formats from StreamConfigurationMap",
                    e,
                )
            null
        }
        val output: Array<Int>?
        if (outputFormats != null) {
            output = outputFormats.map { it }.toTypedArray()
        } else {
            output = null
        }
        return output
    }

    /**
     * A null map gives 0 rather than an error.
     */
    fun getOutputMinFrameDuration(
        format: Int,
        size: Size,
    ): Long {
        (value as StreamConfigurationMap?)?.let {
            return it.getOutputMinFrameDuration(format, size)
        }
        return 0L
    }

    /**
     * A null map gives null.
     */
    fun getSupportedSizes(format: Int): Array<out Size?>? {
        (value as StreamConfigurationMap?)?.let {
            return it.getOutputSizes(format)
        }
        return null
    }

    fun purgeBefore(
        clock: Date,
        delay: Function1<Any?, Unit>,
    ) {
        val twentyFourHoursMs = 86400000L
        // The cutoff is the later of the given time and 24 hours before now, so it is never older
        // than a day. Example: a clock three days back becomes now minus 86400000 ms; a clock one
        // hour back is kept as it is.
        val timeBeyondFiveMinutes = maxOf(
            clock.time,
            Date().time - twentyFourHoursMs,
        )

        val x = value as FileStore
        val filter = ExpiryFilter(this, timeBeyondFiveMinutes)

        // The filtering runs asynchronously on the store executor, wrapped with tag 11, so this
        // method returns before anything is purged.
        val task = StoreTask(x, filter, delay, 15)
        StoreExecutor.EXECUTOR.execute(TaggedRunnable(11, task))
    }

    /**
     * Returns a fresh tag 8 instance with a new value rather than a copy of this one's state.
     */
    override fun clone_2(): io.sentry.featureflags.b_2 {
        val copy = i_2(8, 0.toByte())
        return copy
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return when (type) {
            8 -> i_2(8, 0.toByte())
            else -> super.clone()
        }
    }

    /**
     * The centroid packs x in its high 32 bits and y in its low 32 bits as float bits. Translating
     * there, rotating and translating back turns the drawing about that point; for (10, 20) the
     * steps are translate(10, 20), rotate, translate(-10, -20).
     */
    fun rotate(
        centroid: Long,
        degress: Float,
    ) {
        val cg = (value as DrawContext).transform()
        cg.translate(intBitsToFloat((centroid shr 32).toInt()), intBitsToFloat((centroid and 0xffffffffL).toInt()))
        cg.rotate(degress)
        cg.translate(-intBitsToFloat((centroid shr 32).toInt()), -intBitsToFloat((centroid and 0xffffffffL).toInt()))
    }

    /**
     * Uses the same translate, apply, translate-back pattern as rotate, so scaling is about the
     * unpacked origin rather than about zero.
     */
    fun scaleAbout(
        x_scale: Float,
        y_scale: Float,
        origin: Long,
    ) {
        val cg = (value as DrawContext).transform()
        cg.translate(intBitsToFloat((origin shr 32).toInt()), intBitsToFloat((origin and 0xffffffffL).toInt()))
        cg.scale(x_scale, y_scale)
        cg.translate(-intBitsToFloat((origin shr 32).toInt()), -intBitsToFloat((origin and 0xffffffffL).toInt()))
    }

    fun translate(
        x_offset: Float,
        y_offset: Float,
    ) {
        val cg = (value as DrawContext).transform()
        cg.translate(x_offset, y_offset)
    }

    /**
     * The new size is the current size minus each inset pair. Example: current 100x80 with offsets
     * 10 and 5, width 20 and height 15 gives 100-(20+10)=70 by 80-(15+5)=60.
     */
    fun resize(
        x_top_left_offset: Float,
        y_top_left_offset: Float,
        width: Float,
        height: Float,
    ) {
        val cg = (value as DrawContext).transform()
        val bg = (value as DrawContext)
        val localWidth = intBitsToFloat((bg.currentSize() shr 32).toInt()) - (width + x_top_left_offset)
        val localHeight = intBitsToFloat((bg.currentSize() and 0xffffffffL).toInt()) - (height + y_top_left_offset)

        // Masking the low half stops the sign extension of a negative float's bits from
        // overwriting the high half.
        val newSize = (localWidth.toRawBits().toLong() shl 32) or (localHeight.toRawBits().toLong() and 0xffffffffL)

        // A negative result in either dimension is rejected before applySize, so the size is never
        // set below zero; the translate afterwards moves the origin by the top-left offsets.
        if (!(intBitsToFloat((newSize shr 32).toInt()) >= 0.0f &&
                intBitsToFloat((newSize and 0xffffffffL).toInt()) >= 0.0f)) {
            Preconditions
                .throwIllegalArgument(
                    "Width and height must be greater than or equal to zero",
                )
        }

        bg.applySize(newSize)

        cg.translate(x_top_left_offset, y_top_left_offset)
    }

    /**
     * Holds a ReflectionSerializer under tag 7; writeValue needs this value for objects it has no
     * case for.
     */
    constructor(nIconSize: Int) : this(
        ReflectionSerializer(nIconSize),
        7
    )

    /**
     * Tags 3, 5, 8, 12, 16 and 21 each choose their own starting value, with 5 holding null and 21
     * possibly null if the quirk is absent. Any other tag gets a GrowableVector backed by 16 null
     * nodes.
     */
    constructor(type: Int, variant: Byte): this(
        when (type) {
            3 -> PriorityBlockingQueue<Any?>()
            5 -> null
            8 -> io.sentry.util.a_2()
            12 -> LinkedHashMap<Any?, Any?>()
            16 -> VelocityTracker()
            21 -> QuirkRegistry.lookup(SmallDisplaySizeQuirk::class.java) as SmallDisplaySizeQuirk?
            else -> GrowableVector(0, arrayOfNulls<Node>(2 * 8))
        },
        type
    )

    /**
     * Cases are checked in order, so Char and String come before Number, and Collection comes
     * before the array cases. Date and TimeZone failures are logged and end with D on the writer
     * instead of throwing.
     */
    @Throws(IOException::class)
    fun writeValue(
        writer: com.android.volley.toolbox.h_2,
        logger: io.sentry.T_2,
        value: Any?,
    ) {
        // A null value calls D on the writer and returns before any type check.
        if (value == null) {
            writer.D()
            return
        }

        when (value) {
            is Char -> writer.o(value.toString())
            is String -> writer.o(value)
            is kotlin.Boolean -> writer.e(value)
            is Number -> writer.v(value)
            is Date -> {
                try {
                    writer.o(DateFormats.toIsoTimestamp(value))
                } catch (e: Exception) {
                    logger.i(d2_2.ERROR, "Error when serializing Date", e)
                    writer.D()
                }
            }
            is TimeZone -> {
                try {
                    writer.o(value.id)
                } catch (e: Exception) {
                    logger.i(d2_2.ERROR, "Error when serializing TimeZone", e)
                    writer.D()
                }
            }
            is D0_2 -> value.serialize(writer, logger)
            is Collection<*> -> {
                writeCollection(writer, logger, value)
            }
            is BooleanArray -> {
                val list: List<Boolean> = value.toList()
                writeCollection(writer, logger, list)
            }
            is ByteArray -> {
                val list: List<Byte> = value.toList()
                writeCollection(writer, logger, list)
            }
            is ShortArray -> {
                val list: List<Short> = value.toList()
                writeCollection(writer, logger, list)
            }
            is CharArray -> {
                val list: List<Char> = value.toList()
                writeCollection(writer, logger, list)
            }
            is IntArray -> {
                val list: List<Int> = value.toList()
                writeCollection(writer, logger, list)
            }
            is LongArray -> {
                val list: List<Long> = value.toList()
                writeCollection(writer, logger, list)
            }
            is FloatArray -> {
                val list: List<Float> = value.toList()
                writeCollection(writer, logger, list)
            }
            is DoubleArray -> {
                val list: List<Double> = value.toList()
                writeCollection(writer, logger, list)
            }
            is Array<*> -> {
                // Object arrays are copied to a list so they can share the collection path.
                val list: MutableList<Any?> = value.toMutableList()
                writeCollection(writer, logger, list)
            }
            is Map<*, *> -> {
                writeMap(writer, logger, value)
            }
            is Locale -> {
                writer.o(value.toString())
            }
            is AtomicIntegerArray -> {
                // The result of c_2.a is passed on as a collection, so the atomic array is written
                // element by element.
                val list = io.sentry.util.c_2.a(value)
                writeCollection(writer, logger, list)
            }
            is AtomicBoolean -> {
                writer.e(value.get())
            }
            is URI -> {
                writer.o(value.toString())
            }
            is InetAddress -> {
                writer.o(value.toString())
            }
            is UUID -> {
                writer.o(value.toString())
            }
            is Currency -> {
                writer.o(value.toString())
            }
            is Calendar -> {
                // A Calendar goes through c_2.d and is written as a map, not as a single string.
                writeMap(writer, logger, io.sentry.util.c_2.d(value))
            }
            else -> {
                // Enums are written through toString, which gives the constant name unless the
                // enum overrides it.
                if (value::class.java.isEnum) {
                    writer.o(value.toString())
                } else {
                    try {
                        // the held serializer turns unknown objects into serializable values
                        val mapValue = (this.value as ReflectionSerializer).serialize(logger, value)
                        writeValue(writer, logger, mapValue)
                    } catch (e: Exception) {
                        logger.i(d2_2.ERROR, "Failed serializing unknown object.", e)
                        writer.o("[OBJECT]")
                    }
                }
            }
        }
    }

    @Throws(IOException::class)
    fun writeCollection(
        writer: com.android.volley.toolbox.h_2,
        logger: io.sentry.T_2,
        collection: Collection<*>,
    ) {
        val jsonWriter = writer.x as io.sentry.vendor.gson.stream.c_2
        jsonWriter.I()
        jsonWriter.a()

        // push an array scope, growing the scope stack when it is full
        val depth = jsonWriter.y
        val stack = jsonWriter.x
        if (depth == stack.size) {
            // Example: depth 32 with a stack of length 32 is copied to length 64 before the push,
            // so the store below stays in bounds.
            jsonWriter.x = Arrays.copyOf(stack, depth * 2)
        }
        jsonWriter.x[jsonWriter.y++] = 1
        // '['
        jsonWriter.w.write(91)

        // Each element goes back through writeValue, so nested collections and maps recurse to any
        // depth.
        for (element in collection) {
            writeValue(writer, logger, element)
        }
        // f closes the scope with ']', given 1 and 2.
        jsonWriter.f(1, 2, ']')
    }

    @Throws(IOException::class)
    fun writeMap(
        writer: com.android.volley.toolbox.h_2,
        logger: io.sentry.T_2,
        value: Map<*, *>,
    ) {
        // k and t bracket the entries.
        writer.k()

        // Only String keys are written; other keys are skipped without notice. Example: {"a": 1,
        // 2: "b"} writes only "a".
        for (k in value.keys) {
            if (k is String) {
                writer.l(k)
                writeValue(writer, logger, value[k])
            }
        }
        writer.t()
    }


}
