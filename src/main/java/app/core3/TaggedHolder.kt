/*
 * TaggedHolder wraps one payload object together with an int kind, and most of its methods cast
 * that payload to the type they need and then delegate to it. These delegates include barcode
 * result accessors on a RawResult, byte reading on an InputStream, a ReentrantLock, web view
 * provider bridging, bitmap cropping, task completion, camera feature group resolution and sign-in
 * storage. No state is shared between these methods beyond the payload, so a caller must pair each
 * holder with the methods that match its payload, because a mismatched `as` cast throws
 * ClassCastException. The companion keeps one process-wide holder built from the application
 * context, and also hosts a stateless check of which use case a camera feature needs.
 */
package app.core3

import adapters.TaggedCallable
import animatedfactory.AnimatedImageDecoder
import animation.AnimationSpecs
import animation.AnimationStates
import animation.DecaySpec
import animation.VectorSpec
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Region
import android.os.Build
import android.text.TextUtils
import android.util.Log
import barcode.AddressRecord
import barcode.ContactRecord
import barcode.EmailRecord
import barcode.GeoLocation
import barcode.LabelInfo
import barcode.OwnerRecord
import barcode.PhoneRecord
import barcode.ScanRecord
import barcode.SizeRecord
import barcode.UrlRecord
import barcodeapi.BarcodeData
import boundary.BoundaryReflection
import camera.CameraInfoSource
import camerasupport.CameraLogger
import capture.UnsupportedConfigException
import checks.Checks
import client.LocationClient
import collect.ResultCollector
import com.bumptech.glide.load.data.DataRewinder
import com.facebook.animated.gif.GifImage
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.location.LocationResult
import common.DescriptorConverters
import common.KTypeConverters
import common.RawResult
import common.SessionChecks
import common.UseCaseChecks
import composeprops.HolderProps
import app.bridge6.ConfigProvider
import cropping.CropRangeException
import decodeopts.DecodeOptions
import decoding.ImageDecoder
import deferred.SourceProvider
import deferredtask.TaskSource
import descriptors.ClassDescriptor
import entries.Entry
import errors.UnhandledCaseException
import expo.modules.imagemanipulator.CropRect
import expo.modules.kotlin.views.ComposeFunctionHolder
import failures.FailureListener
import feature.GroupableFeature
import featuregroup.FeatureSet
import featuregroup.UseCaseKind
import featuretype.ModeFeature
import gestures.GestureScope
import geometry.IntBounds
import graph.Neighbors
import headers.ByteReader
import headers.EndOfStreamException
import imaging.DecodedImage
import imaging.EncodedImageData
import imaging.ImageQuality
import inject.ValueProvider
import java.io.InputStream
import java.io.Serializable
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.functions.Function1
import kotlin.reflect.typeOf
import lazytypes.LazyType
import leaks.LeakTracker
import location.LocationListenerAdapter
import location.LocationRequestData
import locking.Lockable
import logging.LogUtil
import memory.PooledBuffer
import motion.FlingAnimator
import motion.FlingContinuation
import motion.FlingResult
import motion.Flings
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.json.JSONException
import output.CropRequest
import picker.PickRequest
import picker.PickResult
import pickerstate.ResultChannel
import pickerui.PickerController
import pickerui.PickerFailure
import platform.ClassMapper
import reactive.AsyncValue
import reactiveops.FromCallableSource
import reactiveops.JustFactory
import reactiveops.SubscribeOnSource
import references.LeakHandler
import references.ResourceReference
import references.TrackedReference
import reflection.PropertyRef
import registry.EntryRegistry
import remote.Notifier
import remote.RemoteCall
import resolution.ResolutionResult
import resolution.Resolved
import resolution.UnsupportedUseCase
import resolution.Unresolved
import results.ResultCallback
import schedulers.SchedulerPool
import suppliers.FactorySupplier
import tasks.CompletionSource
import tasks.FailureHandler
import typecache.CachedType
import typecache.TypeCache
import typedesc.TypeDescriptor
import typedesc.TypeDescriptors
import typeproviders.TypeProviders
import types.KotlinType
import usecase.AnalysisUseCase
import usecase.FeatureGroupRequest
import usecase.ImageCaptureUseCase
import usecase.PreviewUseCase
import usecase.UseCase
import viewdefs.ViewDefinitionBuilder
import webbridge.ProviderFactory
import webcontent.WebHost

/**
 * payload is a mutable field, so any caller can swap it; kind only changes behaviour inside get()
 * and in the kind-only constructor's choice of payload.
 */
class TaggedHolder(@JvmField var payload: Any?, @JvmField val kind: Int) : Lockable, ByteReader, DataRewinder<Any>, BarcodeData, Neighbors, ImageDecoder, AnimationSpecs, Notifier, RemoteCall, ResultCallback, FailureListener, ImageAction, ValueProvider, FlingAnimator, ProviderFactory, LeakHandler, FailureHandler {

    /**
     * The Boolean only distinguishes this overload; the payload starts as null.
     */
    constructor(kind: Int, ignored: Boolean) : this(null, kind)

    /**
     * Fixes kind 18 and stores the rect that cropBitmap later reads.
     */
    constructor(rect: CropRect) : this(rect, 18)

    /**
     * Picks a fresh payload from the kind: 29 gives a TaskSource for setError, 6 a Region for
     * setRegion, 8 a ResultCollector, and any other kind an empty HashMap. For example,
     * TaggedHolder(6).setRegion works, while TaggedHolder(7).setRegion throws ClassCastException.
     */
    constructor(kind: Int) : this(when (kind) {
        29 -> TaskSource()
        6 -> Region()
        8 -> ResultCollector()
        else -> HashMap<Any?, Any?>()
    }, kind)

    /**
     * Builds a PhoneRecord from the phone entry's number and type, or returns null when the result
     * has no phone entry.
     */
    override fun getCropRect(): PhoneRecord? = (payload as RawResult).phoneEntry?.let { PhoneRecord(it.number, it.type) }

    /**
     * Computes the bounding box of the corner points by tracking the min and max x and y; points
     * (2,5), (8,1), (4,9) give Rect(2, 1, 8, 9). An empty array leaves the start values, giving
     * left and top Int.MAX_VALUE and right and bottom Int.MIN_VALUE.
     */
    override fun getCropBounds(): Rect? = (payload as RawResult).cornerPoints?.let {
        var l = Int.MAX_VALUE
        var t = Int.MAX_VALUE
        var r = Int.MIN_VALUE
        var b = Int.MIN_VALUE
        for (item in it) {
            l = minOf(l, item.x)
            r = maxOf(r, item.x)
            t = minOf(t, item.y)
            b = maxOf(b, item.y)
        }
        // Right and bottom are the largest coordinates themselves, with no extra pixel added.
        Rect(l, t, r, b)
    }

    /**
     * Copies kind, title and value into a new ContactRecord; null when there is no owner entry.
     */
    override fun getOwnerInfo(): ContactRecord? = (payload as RawResult).ownerEntry?.let { ContactRecord(it.kind, it.title, it.value) }
    /**
     * Each list falls back to an empty ArrayList when its source is null, so callers never get a
     * null list inside the LabelInfo.
     */
    override fun getLabelInfo(): LabelInfo? {
        val myLabelInfo = (payload as RawResult).labelEntry ?: return null
        val name = myLabelInfo.name?.let { OwnerRecord(it.label, it.value, it.extra, 0) }
        // filterNotNull drops null phone entries before mapping, so the list can be shorter than
        // the source array.
        val phones = myLabelInfo.phones?.filterNotNull()?.map { PhoneRecord(it.number, it.type) } ?: ArrayList<PhoneRecord>()
        val emails = myLabelInfo.emails?.filterNotNull()?.map { EmailRecord(it.category, it.address, it.detail) } ?: ArrayList<EmailRecord>()
        // Unlike the other lists, this one is wrapped with Arrays.asList and not filtered, so null
        // strings stay and the list has the fixed size of the array.
        val urls: List<String> = myLabelInfo.languages?.let { Arrays.asList(*it) } ?: ArrayList<String>()
        val addresses = myLabelInfo.addresses?.filterNotNull()?.map { AddressRecord(it.lines) } ?: ArrayList<AddressRecord>()
        // Argument order is name, website, job title, phones, emails, the wrapped strings, then
        // addresses.
        return LabelInfo(name, myLabelInfo.website, myLabelInfo.jobTitle, phones, emails, urls, addresses)
    }
    // The two optional parts only mark presence; their content is not carried over.
    override fun getOutputInfo(): CropRequest? = (payload as RawResult).outputEntry?.let { CropRequest(it.height, it.width, it.sizeInBytes, if (it.mime == null) null else ConfigProvider(2), if (it.orientation != null) ConfigProvider(2) else null) }

    /**
     * Same mapping as used for emails in getLabelInfo, applied to the primary entry.
     */
    override fun getPrimaryInfo(): EmailRecord? = (payload as RawResult).primaryEntry?.let { EmailRecord(it.category, it.address, it.detail) }
    /**
     * Copies every field of the detection entry, in order, into a new ScanRecord.
     */
    override fun getDetectionInfo(): ScanRecord? = (payload as RawResult).detectionEntry?.let { ScanRecord(it.format, it.rawValue, it.displayValue, it.rawBytes, it.valueType, it.ocrInfo, it.spellingSuggestions, it.documentInfo, it.scanRegion) }
    /**
     * Returns the result's own array, not a copy, so writes to it change the wrapped result.
     */
    override fun getRawBytes(): ByteArray? = (payload as RawResult).rawBytes
    override fun getFormat(): Int = (payload as RawResult).format
    /**
     * Null when the result has no size entry.
     */
    override fun getSize(): SizeRecord? = (payload as RawResult).sizeEntry?.let { SizeRecord(it.sizeInBytes, it.uri) }

    /**
     * The second UrlRecord argument is always 0 here.
     */
    override fun getUrl(): UrlRecord? = (payload as RawResult).urlEntry?.let { UrlRecord(it.url, 0) }
    override fun getFlags(): Int = (payload as RawResult).flags
    /**
     * The first GeoLocation argument is always 0; latitude and longitude pass through unchanged.
     */
    override fun getLocation(): GeoLocation? = (payload as RawResult).locationEntry?.let { GeoLocation(0, it.latitude, it.longitude) }
    override fun getRawText(): String? = (payload as RawResult).rawText
    override fun getFormatName(): String? = (payload as RawResult).formatName
    /**
     * The same array getCropBounds scans, returned without copying.
     */
    override fun getCornerPoints(): Array<Point>? = (payload as RawResult).cornerPoints

    /**
     * Overwrites the Region payload with the rectangle; only holders whose payload is a Region,
     * such as kind 6 from the kind-only constructor, can call this.
     */
    fun setRegion(bounds: IntBounds) {
        (payload as Region).set(bounds.left, bounds.top, bounds.right, bounds.bottom)
    }

    /**
     * Both arguments must be a PickRequest and a PickResult, or the casts throw; only the
     * request's options reach the controller.
     */
    override fun completeResult(serializable: Serializable?, result: Any?) {
        val request = serializable as PickRequest
        val pickResult = result as PickResult
        PickerController.handleResult(payload as PickerController, pickResult, request.options)
    }

    // Kind 25 forwards to a provider that must be set; every other kind builds the async check.
    override fun get(): Any? = when (kind) {
        // 0x0019 is kind 25; a null provider throws IllegalStateException instead of returning
        // null.
        0x0019 -> {
            val provider = payload as SourceProvider?
            if (provider == null) throw IllegalStateException()
            provider.get()
        }
        else -> {
            // Every kind other than 25 reads the SDK level and the client before choosing a
            // branch.
            val sdkInt = Build.VERSION.SDK_INT
            // The client is fetched from the InstanceSource on both branches, even the one that
            // does not use it.
            val client = (payload as InstanceSource).get() as com.android.volley.toolbox.h_2
            val result: AsyncValue
            // 0x0017 is API 23; below it the result is an immediate true with no background work.
            if (sdkInt < 0x0017) {
                result = JustFactory.INSTANCE.just(true)
            } else {
                // From API 23 on, the callable runs on the background scheduler and its result is
                // also observed there.
                val source = FromCallableSource(TaggedCallable(com.bumptech.glide.i_2(client, 4), 3), 0)
                val scheduler = SchedulerPool.background
                // Throws with the message "scheduler is null" if the background pool is not set,
                // before any subscription is built.
                Checks.requireNonNull(scheduler, "scheduler is null")
                result = SubscribeOnSource(source, scheduler, 1).observeOn(scheduler)
            }
            result
        }
    }

    /**
     * The exception is not inspected; every failure sends the same PickerFailure(20) to the
     * channel.
     */
    override fun onFailure(exception: Exception) {
        (payload as ResultChannel).send(PickerFailure(20))
    }

    /**
     * Under the task's lock, only the first completion is accepted. It stores the error, wakes any
     * threads waiting on the lock and runs the listeners. A second call finds complete already
     * true, leaves the lock, and then throws IllegalStateException.
     */
    fun setError(e: Exception) {
        val source = payload as TaskSource
        synchronized(source.lock) {
            if (!source.complete) {
                source.complete = true
                source.error = e
                (source.lock as java.lang.Object).notifyAll()
                // Listeners run while the lock is still held.
                source.flushListeners()
                return
            }
        }
        throw IllegalStateException("Cannot set the error on a completed task.")
    }

    /**
     * Pinned entries are never removed. remove deletes only the first entry that compares equal,
     * and a missing entry is a no-op.
     */
    fun removeListener(entry: Entry) {
        if (!entry.pinned) {
            val registry = payload as EntryRegistry
            // Locks on the list object itself, so removals serialise with any other code that
            // synchronises on the same list.
            synchronized(registry.entries as ArrayList<*>) { (registry.entries as ArrayList<Any?>).remove(entry) }
        }
    }

    /**
     * The payload must be the LocationResult to deliver, and the listener must be a
     * LocationListenerAdapter.
     */
    override fun deliverLocationResult(listener: Any?) = (listener as LocationListenerAdapter).onLocationResult(payload as LocationResult)

    /**
     * Starts a decay fling from a new animation state holding the velocity, and passes
     * initialValue and the DecaySpec payload to Flings.animate.
     */
    override fun applyTransform(scope: GestureScope, initialValue: Float, velocity: Float, onFrame: Function1<*, *>, continuation: FlingContinuation): Any? {
        val result = Flings.animate(scope, initialValue, AnimationStates.create(28, 0.0f, velocity), payload as DecaySpec, onFrame, continuation)
        // The suspension marker is passed back unchanged so the coroutine machinery resumes
        // through the continuation; any other value must be a FlingResult.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        return result as FlingResult
    }

    /**
     * Creates the factory's decoder lazily on first use and reuses it on later calls, then
     * requires the static GIF decoder to be present.
     */
    override fun decodeAnimatedImage(encodedImage: EncodedImageData, length: Int, quality: ImageQuality, options: DecodeOptions): DecodedImage {
        val factory = payload as AnimatedFactoryV2Impl
        if (factory.e == null) {
            factory.e = AnimatedImageDecoder(FactorySupplier(factory, 8), factory.a, factory.k)
        }
        factory.e!!
        if (AnimatedImageDecoder.gifDecoder == null) {
            // Thrown before any buffer is cloned, so no reference needs closing on this path.
            throw UnsupportedOperationException("To encode animated gif please add the dependency to the animated-gif module")
        }
        // Works on a clone of the buffer reference and closes it in finally, so the caller's
        // reference keeps its own count; a null clone throws NullPointerException here.
        val reference = ResourceReference.cloneOrNull(encodedImage.bufferRef)!!
        try {
            val buffer = reference.get() as PooledBuffer
            // Uses the Java byte buffer when the pooled buffer has one; otherwise it passes the
            // native pointer and size.
            val image = if (buffer.getByteBuffer() != null) GifImage.a(buffer.getByteBuffer(), options) else GifImage.b(buffer.getNativePtr(), buffer.size(), options)
            return AnimatedImageDecoder.createImage(encodedImage.sourceInfo, options, image)
        } finally {
            reference.close()
        }
    }

    /**
     * InputStream.read returns 0 to 255 or -1 at end of stream; -1 becomes EndOfStreamException,
     * so the result always fits in 0 to 255.
     */
    override fun readUnsignedByte(): Short = (payload as InputStream).read().let { if (it == -1) throw EndOfStreamException() else it.toShort() }

    /**
     * Big-endian: Kotlin evaluates the left operand first, so the first byte read is the high
     * byte. Bytes 0x12, 0x34 give 0x1234, which is 4660.
     */
    override fun readUnsignedShort(): Int = (readUnsignedByte().toInt() shl 8) or readUnsignedByte().toInt()

    /**
     * Loops because one InputStream.read may return fewer bytes than asked. It stops at length or
     * at end of stream, so the result can be short: length 10 on a stream with 4 bytes left
     * returns 4.
     */
    override fun read(buffer: ByteArray, length: Int): Int {
        var total = 0
        var count = 0
        while (total < length) {
            count = (payload as InputStream).read(buffer, total, length - total)
            if (count == -1) {
                break
            }
            total += count
        }
        // Throws only when nothing was read and end of stream was hit; length 0 skips the loop and
        // returns 0.
        if (total == 0 && count == -1) {
            throw EndOfStreamException()
        }
        return total
    }

    /**
     * Returns how many bytes were skipped, which can be less than l at end of stream; a negative
     * count skips nothing and returns 0.
     */
    override fun skip(l: Long): Long {
        val stream = payload as InputStream
        if (l < 0L) {
            return 0L
        }
        var remaining = l
        while (remaining > 0L) {
            var skipped = stream.skip(remaining)
            if (skipped <= 0L) {
                // skip() made no progress; fall back to reading a single byte
                if (stream.read() == -1) {
                    break
                }
                // A successful single-byte read counts as one skipped byte.
                skipped = 1L
            }
            remaining -= skipped
        }
        // Example: l = 100 with 30 bytes left gives remaining 70 and a return value of 30.
        return l - remaining
    }

    /**
     * Requests location updates on the client for the stored request and completes the given
     * completion source.
     */
    override fun accept(client: Any?, taskSource: Any?) {
        val completionSource = taskSource as CompletionSource
        (client as LocationClient).requestUpdates(payload as LocationRequestData, completionSource)
    }

    override fun cleanup() {}

    /**
     * Keeps only supertypes whose original declaration is a class, so type parameters and null
     * classifiers are dropped. Each class is replaced by the mapper's result when it has one.
     * Order follows the supertypes, and duplicates are kept.
     */
    override fun collectSupertypes(descriptor: Any?): Iterable<Any?> {
        val mapper = payload as ClassMapper
        val supertypes = (descriptor as ClassDescriptor).getTypeConstructor().getSupertypes()
        val list = ArrayList<Any?>()
        for (supertype in supertypes) {
            val classifier = (supertype as KotlinType).getConstructor().getDeclarationDescriptor()
            val original = classifier?.getOriginal()
            val classDescriptor = original as? ClassDescriptor
            var mapped: ClassDescriptor? = null
            if (classDescriptor != null) {
                mapped = mapper.map(classDescriptor) ?: classDescriptor
            }
            if (mapped != null) {
                list.add(mapped)
            }
        }
        return list
    }
    /**
     * Like ReentrantLock.unlock, this throws IllegalMonitorStateException when called by a thread
     * that does not hold the lock taken by lock().
     */
    override fun unlock() = (payload as ReentrantLock).unlock()
    /**
     * Wraps the factory's raw converter object in the boundary interface through
     * BoundaryReflection.
     */
    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface = BoundaryReflection.castTo(WebkitToCompatConverterBoundaryInterface::class.java, (payload as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter) as WebkitToCompatConverterBoundaryInterface
    /**
     * Resets only the position, leaving the limit as is, and returns the same buffer rather than a
     * copy.
     */
    override fun rewindAndGet(): Any {
        val buffer = payload as ByteBuffer
        (buffer as Buffer).position(0)
        return buffer
    }
    /**
     * Has no effect except the cast, which throws ClassCastException if the payload is not a
     * LeakTracker.
     */
    override fun checkTracker() {
        (payload as LeakTracker).javaClass
    }

    /**
     * Logs the identity hashes of this holder and the reference, the value's class name or "<value
     * is null>", and the stack trace, or an empty string when e is null.
     */
    override fun logFinalizedWithoutClose(reference: TrackedReference, e: Throwable?) {
        (payload as LeakTracker).javaClass
        val value = reference.getValue()
        val typeName = if (value != null) value.javaClass.name else "<value is null>"
        LogUtil.w("Fresco", "Finalized without closing: %x %x (type = %s).\nStack:\n%s", System.identityHashCode(this), System.identityHashCode(reference), typeName, if (e == null) "" else Log.getStackTraceString(e))
    }

    /**
     * Returns the factory's feature name array directly.
     */
    override fun getSupportedFeatures2(): Array<String> = (payload as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    /**
     * Must be paired with unlock on the same thread, as ReentrantLock requires.
     */
    override fun lock() = (payload as ReentrantLock).lock()

    /**
     * Same BoundaryReflection wrapping, applied to the statics object.
     */
    override fun getStatics(): StaticsBoundaryInterface = BoundaryReflection.castTo(StaticsBoundaryInterface::class.java, (payload as WebViewProviderFactoryBoundaryInterface).statics) as StaticsBoundaryInterface

    /**
     * The web view is created by the factory for the given host, then wrapped in the boundary
     * interface.
     */
    override fun createWebViewProvider(host: WebHost): WebViewProviderBoundaryInterface = BoundaryReflection.castTo(WebViewProviderBoundaryInterface::class.java, (payload as WebViewProviderFactoryBoundaryInterface).createWebView(host)) as WebViewProviderBoundaryInterface

    override fun cropBitmap(bitmap: Bitmap): Bitmap {
        val rect = payload as CropRect
        // The origin and the origin plus size are compared with the bitmap dimension. Any value
        // beyond it throws CropRangeException before createBitmap is reached.
        return if (!(rect.originX <= bitmap.width) || !(rect.originY <= bitmap.height) || !(rect.originX.toInt() + rect.width.toInt() <= bitmap.width) || !(rect.originY.toInt() + rect.height.toInt() <= bitmap.height)) {
            // Example: a 100x80 bitmap with origin (20,10) and width 90 fails, since 20 + 90 = 110
            // is more than 100.
            throw CropRangeException(24)
        } else {
            // Offsets and sizes are truncated by toInt() before the pixels are copied.
            Bitmap.createBitmap(bitmap, rect.originX.toInt(), rect.originY.toInt(), rect.width.toInt(), rect.height.toInt())
        }
    }

    /**
     * The index is ignored; every index gets the same VectorSpec payload.
     */
    override fun get(index: Int): VectorSpec = payload as VectorSpec

    // Registers the property with the converter types for a compose holder and two ints.
    fun registerProperty(property: PropertyRef): Any {
        // Three converter types are resolved, in the order holder, int, int, then registered on
        // the builder payload under the property name.
        val builder = payload as ViewDefinitionBuilder
        val name = property.name
        // Looks in the shared type cache under the key (class, false). On a miss it builds a
        // CachedType that is not stored back. If building the LazyType throws, runCatching catches
        // it and the KTypeConverters form from typeOf is used.
        val holderType = (TypeCache.entries as Map<*, *>)[Pair(ComposeFunctionHolder::class, false)] as CachedType?
            ?: CachedType(
                runCatching {
                    LazyType(
                        DescriptorConverters.create(TypeDescriptors.parameterized(ComposeFunctionHolder::class.java, false, Arrays.asList<TypeDescriptor>(TypeDescriptors.of(HolderProps::class.java, false, null)))),
                        TypeProviders.COMPOSE_HOLDER
                    )
                }.getOrNull() ?: KTypeConverters.fromType(typeOf<ComposeFunctionHolder<HolderProps>>()),
                null
            )
        // Same lookup and fallback for Int, with the first int provider.
        val firstIntType = (TypeCache.entries as Map<*, *>)[Pair(Int::class, false)] as CachedType?
            ?: CachedType(
                runCatching { LazyType(DescriptorConverters.create(TypeDescriptors.INT), TypeProviders.FIRST_INT) }.getOrNull()
                    ?: KTypeConverters.fromType(typeOf<Int>()),
                null
            )
        // Uses the same cache key as the first int, so on a cache hit both ints get the same
        // entry; only on a miss do they differ, through their provider.
        val secondIntType = (TypeCache.entries as Map<*, *>)[Pair(Int::class, false)] as CachedType?
            ?: CachedType(
                runCatching { LazyType(DescriptorConverters.create(TypeDescriptors.INT), TypeProviders.SECOND_INT) }.getOrNull()
                    ?: KTypeConverters.fromType(typeOf<Int>()),
                null
            )
        builder.addProperty(name, arrayOf(holderType, firstIntType, secondIntType))
        // Returns a new UrlRecord holding the property name.
        return UrlRecord(property.name)
    }

    // Tries each optional feature first included, then left out, until a supported combination is found.
    fun resolveFeatureGroup(request: FeatureGroupRequest, list: ArrayList<GroupableFeature>, i: Int, list2: List<GroupableFeature>): ResolutionResult {
        // Base case: every optional feature has been either added to list2 or skipped.
        if (i >= list.size) {
            // Adding the list to the required Set gives a Set, so a feature that is both required
            // and chosen counts once.
            val h = (request.requiredFeatures as Set<GroupableFeature>) + list2
            CameraLogger.debug("DefaultFeatureGroupResolver", "getFeatureListResolvedByPriority: features = $h, useCases = ${request.useCases as List<*>}")
            // A combination may hold at most one feature of each type; two features of the same
            // type make it unresolved without asking the camera.
            val featureTypes = h.map { it.getFeatureType() }.distinct()
            for (type in featureTypes) {
                val sameType = h.filter { it.getFeatureType() == type }
                if (sameType.size > 1) {
                    return Unresolved.INSTANCE
                }
            }

            val cameraInfo = payload as CameraInfoSource
            val featureSet = FeatureSet(h)
            // Stops at the first feature the camera reports as unsupported.
            for (feature in h) {
                if (!feature.isSupported(request, cameraInfo)) {
                    CameraLogger.debug("CameraInfoInternal", "$feature is not supported.")
                    return Unresolved.INSTANCE
                }
            }

            // Only IllegalArgumentException and UnsupportedConfigException mean the combination is
            // unresolved; any other exception is rethrown to the caller.
            try {
                SessionChecks.validate(cameraInfo, request, featureSet)
            } catch (e: Exception) {
                if (e !is IllegalArgumentException && e !is UnsupportedConfigException) {
                    throw e
                }
                // Level 3 is the debug level, so the stack trace is logged only when debug logging
                // is on for this tag.
                if (CameraLogger.isLoggable(3, "CameraInfoInternal")) {
                    Log.d("CameraInfoInternal", "CameraInfoInternal.isResolvedFeatureGroupSupported failed", e)
                }
                return Unresolved.INSTANCE
            }

            return Resolved(FeatureSet(h))
        } else {
            // Includes list[i] before trying without it, so earlier optional features win. For
            // optional [A, B], the order is {A,B}, {A}, {B}, {}. Up to 2^n combinations are
            // checked for n optional features.
            val i2 = i + 1
            val featureListResolvedByPriority = resolveFeatureGroup(request, list, i2, list2 + list[i])
            return if (featureListResolvedByPriority is Resolved) {
                featureListResolvedByPriority
            } else {
                resolveFeatureGroup(request, list, i2, list2)
            }
        }
    }

    /**
     * Uses the storage singleton as payload with kind 0. Construction loads the stored values and,
     * when a default account key is present, reads the options JSON saved under the key derived
     * from it.
     */
    constructor(context: Context) : this(SignInStorage.getInstance(context), 0) {
        val storage = payload as SignInStorage
        storage.load()
        val accountKey = storage.readValue("defaultGoogleSignInAccount")
        if (!TextUtils.isEmpty(accountKey)) {
            val optionsJson = storage.readValue(SignInStorage.keyFor("googleSignInOptions", accountKey))
            if (optionsJson != null) {
                try {
                    // A JSONException from parsing is swallowed, so malformed stored options never
                    // stop construction.
                    GoogleSignInOptions.c(optionsJson)
                } catch (ignored: JSONException) {
                }
            }
        }
    }

    /**
     * Holds both this holder's monitor and the storage lock while clearing.
     * SharedPreferences.Editor.apply commits to memory at once and writes to disk in the
     * background.
     */
    @Synchronized
    fun clearPreferences() {
        val storage = payload as SignInStorage
        val lock = storage.lock
        lock.lock()
        try {
            storage.prefs.edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }

    companion object {
        /**
         * Public and mutable, so assigning it directly bypasses getInstance.
         */
        @JvmField
        var sInstance: TaggedHolder? = null

        /**
         * Creates the holder once, on first call, from the application context, so no Activity is
         * retained; later calls ignore their context. Both the companion monitor and the
         * TaggedHolder class monitor are held during creation.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): TaggedHolder {
            val applicationContext = context.applicationContext
            synchronized(TaggedHolder::class.java) {
                var instance = sInstance
                if (instance == null) {
                    instance = TaggedHolder(applicationContext)
                    sInstance = instance
                }
                return instance
            }
        }

        // Names the use case a feature needs when none of the given use cases provides it.
        @JvmStatic
        fun resolveCaptureRequest(feature: GroupableFeature, useCases: List<UseCase>): UnsupportedUseCase? {
            // Each flag records whether at least one given use case satisfies a category; video
            // capture is recognised through UseCaseChecks, not by type.
            val hasImageCapture = useCases.any { it is ImageCaptureUseCase }
            val hasPreviewOrVideo = useCases.any { it is PreviewUseCase || UseCaseChecks.isVideoCapture(it) }
            val hasStreamingUseCase = useCases.any { it is PreviewUseCase || it is AnalysisUseCase || UseCaseChecks.isVideoCapture(it) }
            val hasVideoCapture = useCases.any { UseCaseChecks.isVideoCapture(it) }
            // Chooses by the ordinal of the feature type, and an unknown ordinal throws
            // UnhandledCaseException. Example: an ordinal-3 feature with only a PreviewUseCase has
            // no image capture, so it yields UnsupportedUseCase naming IMAGE_CAPTURE.
            val message: String? = when (feature.getFeatureType().ordinal) {
                0 -> if (hasPreviewOrVideo) null else "${UseCaseKind.PREVIEW} or ${UseCaseKind.VIDEO_CAPTURE}"
                1 -> if (hasStreamingUseCase) null else "${UseCaseKind.PREVIEW} or ${UseCaseKind.VIDEO_CAPTURE} or ${UseCaseKind.IMAGE_ANALYSIS}"
                // Only mode ordinals 2 and 3 need a use case; any other mode returns null.
                2 -> when ((feature as ModeFeature).mode.ordinal) {
                    2 -> if (hasVideoCapture) null else UseCaseKind.VIDEO_CAPTURE.toString()
                    3 -> if (hasStreamingUseCase) null else "${UseCaseKind.PREVIEW} or ${UseCaseKind.VIDEO_CAPTURE} or ${UseCaseKind.IMAGE_ANALYSIS}"
                    else -> null
                }
                3 -> if (hasImageCapture) null else UseCaseKind.IMAGE_CAPTURE.toString()
                4 -> if (hasVideoCapture) null else UseCaseKind.VIDEO_CAPTURE.toString()
                else -> throw UnhandledCaseException(24)
            }
            // A null message means a suitable use case exists, so the method returns null.
            if (message != null) {
                return UnsupportedUseCase(message, feature)
            }
            return null
        }
    }
}
