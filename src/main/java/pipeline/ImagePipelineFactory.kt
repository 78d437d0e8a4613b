/*
 * Assembles an image pipeline lazily from an ImagePipelineConfig. The config constructor fills
 * four slots: the handoff queue, the reference factory, the config itself and the disk-cache
 * supplier. Each getter then builds its piece on first use and memoizes it, and imagePipeline
 * pulls the memory caches, decoders and factories into one shared ImagePipeline kept in the
 * companion. The same fifteen untyped slots are also filled by three other constructors, with
 * event values, text styles or providers. get() reads them back as InstanceProviders to produce a
 * ResultBundle. The getters need mConfig to hold an ImagePipelineConfig, and get() needs every
 * slot it casts to be an InstanceProvider.
 */
package pipeline

import androidx.core.view.m0_2

import animation.AnimatedFactoryLoader

import bindings.SessionStoreProvider

import bitmaps.PlatformBitmapFactory
import bitmaps.PoolingBitmapFactory

import cache.CountingMemoryCache

import app.calendar.bridge.CalendarBridgeHandler

import callback.TaggedCallback

import com.android.volley.toolbox.h_2
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl
import com.facebook.imagepipeline.producers.ThreadHandoffProducerQueueImpl

import common.MultiCallback
import common.SharedState

import decoder.CompositeImageDecoder

import deferred.DeferredProvider

import events.EventDispatcher
import events.EventSink

import expo.modules.kotlin.types.ValueOrUndefined

import format.FormatChecker

import frames.AnimationConfig

import handlers.RequestHandler
import handlers.ResponseHandler

import inject.Listener

import logging.Logger

import memory.CountingLruCache

import app.camera.capture.MultiplexListener

import options.PlatformDecoderOptions

import app.location.PayloadHolder

import platform.DefaultPlatformDecoder
import platform.PlatformDecoder

import pool.GenericByteArrayPool
import pool.PoolConfig

import pools.BufferPool

import provide.InstanceProvider

import result.ResultBundle
import result.ResultConfig
import result.ResultConfigProvider
import result.ResultMapperProvider
import result.ResultSourceProvider

import scheduling.TaskScheduler

import scroll.ScrollStateListener

import selection.SelectionArgs

import session.SessionDefaults
import session.SessionStore

import settings.SettingsSource

import sizing.ValueSizer

import state.StateHolder
import state.StateProvider

import supplier.FlagSupplier

import textstyle.FontSpec

import trace.Systrace

import tracking.TrackerBinding

import transcode.TranscoderFactory

import typography.TextDefaults
import typography.TextDefaultsHolder

import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService

/**
 * Implements Listener only through get(); every other member serves the config-driven pipeline
 * path.
 */
class ImagePipelineFactory : Listener {

    /**
     * Stores fifteen values by position, from title into mProducerQueue through to status into
     * mAnimatedFactory; only startDate, endDate, recurrenceRule, availability and status may be
     * null.
     */
    constructor(
        title: ValueOrUndefined<*>,
        description: ValueOrUndefined<*>,
        startDate: ValueOrUndefined<*>?,
        endDate: ValueOrUndefined<*>?,
        recurrenceRule: ValueOrUndefined<*>?,
        allDay: ValueOrUndefined<*>,
        eventLocation: ValueOrUndefined<*>,
        organizer: ValueOrUndefined<*>,
        guestsCanModify: ValueOrUndefined<*>,
        guestsCanInviteOthers: ValueOrUndefined<*>,
        guestsCanSeeGuests: ValueOrUndefined<*>,
        eventTimezone: ValueOrUndefined<*>,
        eventEndTimezone: ValueOrUndefined<*>,
        availability: ValueOrUndefined<*>?,
        status: ValueOrUndefined<*>?
    ) {
        // The order of these assignments is the whole mapping, so moving a parameter moves its
        // value into a different slot; no getter or get() reads these values as ValueOrUndefined.
        this.mProducerQueue = title
        this.mConfig = description
        this.mCloseableReferenceFactory = startDate
        this.mDiskCachesStoreSupplier = endDate
        this.mBitmapCountingMemoryCache = recurrenceRule
        this.mEncodedCountingMemoryCache = allDay
        this.mBitmapMemoryCache = eventLocation
        this.mEncodedMemoryCache = organizer
        this.mImageDecoder = guestsCanModify
        this.mLazyImageDecoder = guestsCanInviteOthers
        this.mProducerFactory = guestsCanSeeGuests
        this.mNetworkFetchProducer = eventTimezone
        this.mPlatformBitmapFactory = eventEndTimezone
        this.mPlatformDecoder = availability
        this.mAnimatedFactory = status
    }

    // Builds the default text styles; only the first fifteen are kept.
    constructor() {
        // Every style below is a copy of this one base style, read once, so all thirty calls start
        // from the same defaults.
        val defaultStyle = TextDefaultsHolder.defaultStyle

        // Each copy differs only in the numbered size, weight, font, tracking and lineHeight; the
        // first call's result lands in mProducerQueue and the fifteenth in mAnimatedFactory, one
        // slot per style in field order.
        mProducerQueue = FontSpec.copyWithDefaults(
            defaultStyle, 0L, TextDefaults.size1, TextDefaults.weight1, TextDefaults.font1,
            TextDefaults.tracking1, TextDefaults.lineHeight1, null, 16645977
        )
        mConfig = FontSpec.copyWithDefaults(
            defaultStyle, 0L, TextDefaults.size2, TextDefaults.weight2, TextDefaults.font2,
            TextDefaults.tracking2, TextDefaults.lineHeight2, null, 16645977
        )
        mCloseableReferenceFactory = FontSpec.copyWithDefaults(
            defaultStyle, 0L, TextDefaults.size3, TextDefaults.weight3, TextDefaults.font3,
            TextDefaults.tracking3, TextDefaults.lineHeight3, null, 16645977
        )
        mDiskCachesStoreSupplier = FontSpec.copyWithDefaults(
            defaultStyle, 0L, TextDefaults.size4, TextDefaults.weight4, TextDefaults.font4,
            TextDefaults.tracking4, TextDefaults.lineHeight4, null, 16645977
        )
        mBitmapCountingMemoryCache = FontSpec.copyWithDefaults(
            defaultStyle, 0L, TextDefaults.size5, TextDefaults.weight5, TextDefaults.font5,
            TextDefaults.tracking5, TextDefaults.lineHeight5, null, 16645977
        )
        mEncodedCountingMemoryCache = FontSpec.copyWithDefaults(
            defaultStyle, 0L, TextDefaults.size6, TextDefaults.weight6, TextDefaults.font6,
            TextDefaults.tracking6, TextDefaults.lineHeight6, null, 16645977
        )
        mBitmapMemoryCache = FontSpec.copyWithDefaults(
            defaultStyle, 0L, TextDefaults.size7, TextDefaults.weight7, TextDefaults.font7,
            TextDefaults.tracking7, TextDefaults.lineHeight7, null, 16645977
        )
        mEncodedMemoryCache = FontSpec.copyWithDefaults(
            defaultStyle, 0L, TextDefaults.size8, TextDefaults.weight8, TextDefaults.font8,
            TextDefaults.tracking8, TextDefaults.lineHeight8, null, 16645977
        )
        mImageDecoder = FontSpec.copyWithDefaults(
            defaultStyle, 0L, TextDefaults.size9, TextDefaults.weight9, TextDefaults.font9,
            TextDefaults.tracking9, TextDefaults.lineHeight9, null, 16645977
        )
        mLazyImageDecoder = FontSpec.copyWithDefaults(
            defaultStyle, 0L, TextDefaults.size10, TextDefaults.weight10, TextDefaults.font10,
            TextDefaults.tracking10, TextDefaults.lineHeight10, null, 16645977
        )
        mProducerFactory = FontSpec.copyWithDefaults(
            defaultStyle, 0L, TextDefaults.size11, TextDefaults.weight11, TextDefaults.font11,
            TextDefaults.tracking11, TextDefaults.lineHeight11, null, 16645977
        )
        mNetworkFetchProducer = FontSpec.copyWithDefaults(
            defaultStyle, 0L, TextDefaults.size12, TextDefaults.weight12, TextDefaults.font12,
            TextDefaults.tracking12, TextDefaults.lineHeight12, null, 16645977
        )
        mPlatformBitmapFactory = FontSpec.copyWithDefaults(
            defaultStyle, 0L, TextDefaults.size13, TextDefaults.weight13, TextDefaults.font13,
            TextDefaults.tracking13, TextDefaults.lineHeight13, null, 16645977
        )
        mPlatformDecoder = FontSpec.copyWithDefaults(
            defaultStyle, 0L, TextDefaults.size14, TextDefaults.weight14, TextDefaults.font14,
            TextDefaults.tracking14, TextDefaults.lineHeight14, null, 16645977
        )
        mAnimatedFactory = FontSpec.copyWithDefaults(
            defaultStyle, 0L, TextDefaults.size15, TextDefaults.weight15, TextDefaults.font15,
            TextDefaults.tracking15, TextDefaults.lineHeight15, null, 16645977
        )
        // Styles sixteen to thirty are computed but never stored, so nothing in this object
        // depends on them; only whatever the calls themselves do remains.
        FontSpec.copyWithDefaults(
            defaultStyle, 0L, TextDefaults.size16, TextDefaults.weight16, TextDefaults.font16,
            TextDefaults.tracking16, TextDefaults.lineHeight16, null, 16645977
        )
        FontSpec.copyWithDefaults(
            defaultStyle, 0L, TextDefaults.size17, TextDefaults.weight17, TextDefaults.font17,
            TextDefaults.tracking17, TextDefaults.lineHeight17, null, 16645977
        )
        FontSpec.copyWithDefaults(
            defaultStyle, 0L, TextDefaults.size18, TextDefaults.weight18, TextDefaults.font18,
            TextDefaults.tracking18, TextDefaults.lineHeight18, null, 16645977
        )
        FontSpec.copyWithDefaults(
            defaultStyle, 0L, TextDefaults.size19, TextDefaults.weight19, TextDefaults.font19,
            TextDefaults.tracking19, TextDefaults.lineHeight19, null, 16645977
        )
        FontSpec.copyWithDefaults(
            defaultStyle, 0L, TextDefaults.size20, TextDefaults.weight20, TextDefaults.font20,
            TextDefaults.tracking20, TextDefaults.lineHeight20, null, 16645977
        )
        FontSpec.copyWithDefaults(
            defaultStyle, 0L, TextDefaults.size21, TextDefaults.weight21, TextDefaults.font21,
            TextDefaults.tracking21, TextDefaults.lineHeight21, null, 16645977
        )
        FontSpec.copyWithDefaults(
            defaultStyle, 0L, TextDefaults.size22, TextDefaults.weight22, TextDefaults.font22,
            TextDefaults.tracking22, TextDefaults.lineHeight22, null, 16645977
        )
        FontSpec.copyWithDefaults(
            defaultStyle, 0L, TextDefaults.size23, TextDefaults.weight23, TextDefaults.font23,
            TextDefaults.tracking23, TextDefaults.lineHeight23, null, 16645977
        )
        FontSpec.copyWithDefaults(
            defaultStyle, 0L, TextDefaults.size24, TextDefaults.weight24, TextDefaults.font24,
            TextDefaults.tracking24, TextDefaults.lineHeight24, null, 16645977
        )
        FontSpec.copyWithDefaults(
            defaultStyle, 0L, TextDefaults.size25, TextDefaults.weight25, TextDefaults.font25,
            TextDefaults.tracking25, TextDefaults.lineHeight25, null, 16645977
        )
        FontSpec.copyWithDefaults(
            defaultStyle, 0L, TextDefaults.size26, TextDefaults.weight26, TextDefaults.font26,
            TextDefaults.tracking26, TextDefaults.lineHeight26, null, 16645977
        )
        FontSpec.copyWithDefaults(
            defaultStyle, 0L, TextDefaults.size27, TextDefaults.weight27, TextDefaults.font27,
            TextDefaults.tracking27, TextDefaults.lineHeight27, null, 16645977
        )
        FontSpec.copyWithDefaults(
            defaultStyle, 0L, TextDefaults.size28, TextDefaults.weight28, TextDefaults.font28,
            TextDefaults.tracking28, TextDefaults.lineHeight28, null, 16645977
        )
        FontSpec.copyWithDefaults(
            defaultStyle, 0L, TextDefaults.size29, TextDefaults.weight29, TextDefaults.font29,
            TextDefaults.tracking29, TextDefaults.lineHeight29, null, 16645977
        )
        FontSpec.copyWithDefaults(
            defaultStyle, 0L, TextDefaults.size30, TextDefaults.weight30, TextDefaults.font30,
            TextDefaults.tracking30, TextDefaults.lineHeight30, null, 16645977
        )
    }

    /**
     * Fills the slots with providers that get() later resolves; any slot get() casts to
     * InstanceProvider must be non-null here, or that cast throws.
     */
    constructor(
        scrollStateListener: ScrollStateListener?,
        sessionStoreProvider: SessionStoreProvider?,
        settingsProvider: InstanceProvider?,
        resultSourceProvider: ResultSourceProvider?,
        selectionArgs: SelectionArgs?,
        deferredProvider: DeferredProvider?,
        stateHolderProvider: InstanceProvider?,
        requestHandlerProvider: InstanceProvider?,
        responseSelectionArgs: SelectionArgs?,
        resultMapperProvider: ResultMapperProvider?,
        eventDispatcherProvider: InstanceProvider?,
        resultConfigProvider: ResultConfigProvider?,
        stateProvider: StateProvider?,
        infoProvider: InstanceProvider?,
        flagsProvider: InstanceProvider?
    ) {
        // The mapping by position drives get(): for example sessionStoreProvider ends up in
        // mConfig and yields the SessionStore, and flagsProvider ends up in mAnimatedFactory,
        // whose result is discarded.
        this.mProducerQueue = scrollStateListener
        this.mConfig = sessionStoreProvider
        this.mCloseableReferenceFactory = settingsProvider
        this.mDiskCachesStoreSupplier = resultSourceProvider
        this.mBitmapCountingMemoryCache = selectionArgs
        this.mEncodedCountingMemoryCache = deferredProvider
        this.mBitmapMemoryCache = stateHolderProvider
        this.mEncodedMemoryCache = requestHandlerProvider
        this.mImageDecoder = responseSelectionArgs
        this.mLazyImageDecoder = resultMapperProvider
        this.mProducerFactory = eventDispatcherProvider
        this.mNetworkFetchProducer = resultConfigProvider
        this.mPlatformBitmapFactory = stateProvider
        this.mPlatformDecoder = infoProvider
        this.mAnimatedFactory = flagsProvider
    }

    /**
     * The only constructor under which the lazy getters and imagePipeline can run, because it is
     * the only one that puts an ImagePipelineConfig into mConfig.
     */
    constructor(config: ImagePipelineConfig) {
        Systrace.isTracing()
        // Assigned before anything else reads it; every getter casts this slot back to
        // ImagePipelineConfig.
        this.mConfig = config
        val experiments = config.experiments
        val service = config.executorSupplier.X as ExecutorService
        // This queue is later handed to both the ProducerSequenceFactory and the ImagePipeline, so
        // both share one handoff queue.
        mProducerQueue = ThreadHandoffProducerQueueImpl(service)
        val leakTracker = config.leakTracker
        // Its tracker wraps the config's leak tracker; platformBitmapFactory and the producer
        // factory cast mCloseableReferenceFactory back to CalendarBridgeHandler, so the slot must
        // keep this type.
        val referenceFactory = CalendarBridgeHandler()
        referenceFactory.tracker = TaggedCallback(leakTracker, 27)
        mCloseableReferenceFactory = referenceFactory
        Systrace.isTracing()
        // Kept as is and passed unchanged to both the producer factory and the pipeline.
        mDiskCachesStoreSupplier = config.diskCachesStoreSupplier
        // Forces the FormatChecker singleton's Lazy and sets its flag. The same experiment flag
        // later decides whether imagePipeline adds an xml decoder, so format checks and decoding
        // agree.
        if (experiments.binaryXmlEnabled) {
            ((FormatChecker.instance as Lazy<*>).value as FormatChecker).binaryXmlEnabled = true
        }
    }

    @JvmField
    val mProducerQueue: Any?
    @JvmField
    val mConfig: Any?
    @JvmField
    val mCloseableReferenceFactory: Any?
    @JvmField
    val mDiskCachesStoreSupplier: Any?
    @JvmField
    var mBitmapCountingMemoryCache: Any? = null
    /**
     * On the config path this holds the encoded CountingLruCache, which is created only inside
     * encodedMemoryCache; there is no getter of its own.
     */
    @JvmField
    var mEncodedCountingMemoryCache: Any? = null
    @JvmField
    var mBitmapMemoryCache: Any? = null
    @JvmField
    var mEncodedMemoryCache: Any? = null
    /**
     * On the config path this holds the CompositeImageDecoder built in imagePipeline.
     */
    @JvmField
    var mImageDecoder: Any? = null
    /**
     * On the config path this holds the TranscoderFactory passed to the sequence factory.
     */
    @JvmField
    var mLazyImageDecoder: Any? = null
    /**
     * On the config path this holds the ProducerFactory.
     */
    @JvmField
    var mProducerFactory: Any? = null
    /**
     * On the config path this holds the ProducerSequenceFactory, not a single producer.
     */
    @JvmField
    var mNetworkFetchProducer: Any? = null
    @JvmField
    var mPlatformBitmapFactory: Any? = null
    @JvmField
    var mPlatformDecoder: Any? = null
    @JvmField
    var mAnimatedFactory: Any? = null

    /**
     * Memoized per instance, but the factory itself comes from AnimatedFactoryLoader's global
     * state, so all factory instances share one animated factory once loading succeeds.
     */
    val animatedFactory: AnimatedFactoryV2Impl?
        get() {
            val imagePipelineConfig = mConfig as ImagePipelineConfig
            // A null factory leaves the slot null, so every later call repeats this branch and may
            // retry loading.
            if (mAnimatedFactory as AnimatedFactoryV2Impl? == null) {
                // These are read before the loaded check, so the bitmap factory and the counting
                // cache get built and memoized even when the shared factory already exists.
                val bitmapFactory = platformBitmapFactory
                val executorSupplier = imagePipelineConfig.executorSupplier
                val countingCache = bitmapCountingMemoryCache
                if (!AnimatedFactoryLoader.loaded) {
                    try {
                        // Looked up by reflection with eight parameter types in this exact order.
                        // A missing constructor, a failing newInstance or a failing cast below all
                        // end in the catch.
                        val constructor = AnimatedFactoryV2Impl::class.java.getConstructor(
                            PlatformBitmapFactory::class.java,
                            ExecutorSupplier::class.java,
                            CountingMemoryCache::class.java,
                            Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            AnimationConfig::class.java,
                        )
                        // The arguments must line up with the parameter types: the bitmap factory,
                        // the executor supplier and the counting cache, then false, false, 30,
                        // 1000 and a null AnimationConfig.
                        val instance: Any? = constructor.newInstance(
                            bitmapFactory, executorSupplier, countingCache, false, false, 30, 1000, null
                        )
                        // Written into global state, so a success here is visible to every
                        // ImagePipelineFactory.
                        AnimatedFactoryLoader.factory = instance as AnimatedFactoryV2Impl
                    } catch (e: Throwable) {
                        // Animated images stay unsupported when the factory cannot be created.
                    }
                    // loaded is set only after a non-null factory exists, so a failed attempt
                    // leaves it false and the next call with an empty slot tries again.
                    if (AnimatedFactoryLoader.factory != null) {
                        AnimatedFactoryLoader.loaded = true
                    }
                }
                // Copies the shared result, which may still be null, into this instance's slot.
                mAnimatedFactory = AnimatedFactoryLoader.factory
            }
            return mAnimatedFactory as AnimatedFactoryV2Impl?
        }

    /**
     * On the first call, builds one CountingLruCache from the config's params supplier and stores
     * it. Later calls return that same instance, which is also the one passed to the animated
     * factory and wrapped by bitmapMemoryCache.
     */
    val bitmapCountingMemoryCache: CountingMemoryCache
        get() {
            val imagePipelineConfig = mConfig as ImagePipelineConfig
            if (mBitmapCountingMemoryCache as CountingLruCache? == null) {
                val paramsSupplier = imagePipelineConfig.bitmapMemoryCacheParamsSupplier
                val countingCache = CountingLruCache(ValueSizer(10), paramsSupplier)
                mBitmapCountingMemoryCache = countingCache
            }
            return mBitmapCountingMemoryCache as CountingLruCache
        }

    /**
     * Wraps the shared bitmap counting cache instead of creating a new one, so the animated
     * factory and this wrapper work on one cache instance.
     */
    val bitmapMemoryCache: SelectionArgs
        get() {
            if (mBitmapMemoryCache as SelectionArgs? == null) {
                val countingCache = bitmapCountingMemoryCache
                val statsTracker = (mConfig as ImagePipelineConfig).cacheStatsTracker
                // The stats binding carries the config's cacheStatsTracker; the encoded cache
                // below uses a PayloadHolder instead, with its own tag.
                val binding = TrackerBinding(statsTracker, 18)
                mBitmapMemoryCache = SelectionArgs(countingCache, 13, binding)
            }
            return mBitmapMemoryCache as SelectionArgs
        }

    /**
     * Builds the encoded cache in two steps, the counting cache and then its wrapper, and reuses
     * either step if it was already stored.
     */
    val encodedMemoryCache: SelectionArgs
        get() {
            val imagePipelineConfig = mConfig as ImagePipelineConfig
            if (mEncodedMemoryCache as SelectionArgs? == null) {
                // This is the only place the encoded counting cache is created; it uses a
                // MultiCallback sizer, whereas the bitmap cache uses a ValueSizer.
                if (mEncodedCountingMemoryCache as CountingLruCache? == null) {
                    val paramsSupplier = imagePipelineConfig.encodedMemoryCacheParamsSupplier
                    val countingCache = CountingLruCache(MultiCallback(10), paramsSupplier)
                    mEncodedCountingMemoryCache = countingCache
                }
                val countingCache = mEncodedCountingMemoryCache as CountingLruCache
                val statsTracker = imagePipelineConfig.cacheStatsTracker
                val holder = PayloadHolder(statsTracker, 19)
                mEncodedMemoryCache = SelectionArgs(countingCache, 13, holder)
            }
            return mEncodedMemoryCache as SelectionArgs
        }

    /**
     * Memoized in the companion's sImagePipeline, not per instance, so a factory created by a
     * later initialize returns the pipeline built first. The build runs in dependency order: pools
     * and decoders, then the producer factory, then the sequence factory, then the pipeline. The
     * getter takes no lock.
     */
    val imagePipeline: ImagePipeline?
        get() {
            if (sImagePipeline == null) {
                // These casts need the slots set by the config constructor; any other constructor
                // makes them throw.
                val producerQueue = mProducerQueue as ThreadHandoffProducerQueueImpl
                val diskCachesStoreSupplier = mDiskCachesStoreSupplier as DiskCachesStoreSupplier
                ImagePipeline.shared
                val imagePipelineConfig = mConfig as ImagePipelineConfig
                val context = imagePipelineConfig.context
                // If a sequence factory already exists, all the producer-factory work below is
                // skipped.
                if (mNetworkFetchProducer as ProducerSequenceFactory? == null) {
                    val contentResolver = context.applicationContext.contentResolver
                    if (mProducerFactory as ProducerFactory? == null) {
                        val poolFactory = imagePipelineConfig.poolFactory
                        // The pool is stored back on the config's pool factory, so it is created
                        // at most once and shared with anything else using that pool factory.
                        if (poolFactory.byteArrayPool as GenericByteArrayPool? == null) {
                            val poolConfig = poolFactory.poolConfig as PoolConfig
                            val trimRegistry = poolConfig.trimRegistry
                            val poolParams = poolConfig.byteArrayPoolParams
                            val statsTracker = poolConfig.byteArrayPoolStatsTracker
                            poolFactory.byteArrayPool = GenericByteArrayPool(trimRegistry, poolParams, statsTracker)
                        }
                        val byteArrayPool = poolFactory.byteArrayPool as GenericByteArrayPool
                        if (mImageDecoder as CompositeImageDecoder? == null) {
                            // When animated support failed to load, this is null, and both
                            // animated decoders stay null in the composite.
                            val factory = animatedFactory
                            var xmlDecoder: h_2? = null
                            val gifDecoder: TaggedCallback?
                            val webpDecoder: MultiplexListener?
                            if (factory != null) {
                                gifDecoder = TaggedCallback(factory, 11)
                                webpDecoder = MultiplexListener(factory, 15)
                            } else {
                                gifDecoder = null
                                webpDecoder = null
                            }
                            // Matches the FormatChecker flag set in the constructor; without the
                            // experiment, xmlDecoder stays null.
                            if (imagePipelineConfig.experiments.binaryXmlEnabled) {
                                val resources = imagePipelineConfig.context.applicationContext.resources
                                xmlDecoder = h_2(resources)
                            }
                            // Builds the platform decoder, and its buffer pool, if that has not
                            // happened yet.
                            val decoderForPlatform = platformDecoder
                            val compositeDecoder = CompositeImageDecoder()
                            // Set before the other decoders. It is constructed from the composite
                            // itself, so it holds a reference back to its owner.
                            compositeDecoder.defaultDecoder = m0_2(compositeDecoder, 1)
                            compositeDecoder.gifDecoder = gifDecoder
                            compositeDecoder.webpDecoder = webpDecoder
                            compositeDecoder.xmlDecoder = xmlDecoder
                            compositeDecoder.platformDecoder = decoderForPlatform
                            mImageDecoder = compositeDecoder
                        }
                        val imageDecoder = mImageDecoder as CompositeImageDecoder
                        val progressiveJpegConfig = imagePipelineConfig.progressiveJpegConfig
                        val downsampleMode = imagePipelineConfig.downsampleMode
                        val resizeAndRotateEnabled = imagePipelineConfig.resizeAndRotateEnabled
                        val executorSupplier = imagePipelineConfig.executorSupplier
                        val pooledByteBufferFactory = poolFactory.getPooledByteBufferFactory(0)
                        val pooledByteStreams = poolFactory.getPooledByteStreams()
                        // These getters return the same memoized caches that the pipeline receives
                        // below, so the producers and the pipeline share one cache per kind.
                        val bitmapCache = bitmapMemoryCache
                        val encodedCache = encodedMemoryCache
                        val cacheKeyFactory = imagePipelineConfig.cacheKeyFactory
                        val bitmapFactory = platformBitmapFactory
                        val closeableReferenceFactory = mCloseableReferenceFactory as CalendarBridgeHandler
                        // Positional arguments; their order must match the ProducerFactory
                        // constructor exactly.
                        mProducerFactory = ProducerFactory(
                            context,
                            byteArrayPool,
                            imageDecoder,
                            progressiveJpegConfig,
                            downsampleMode,
                            resizeAndRotateEnabled,
                            executorSupplier,
                            pooledByteBufferFactory,
                            pooledByteStreams,
                            bitmapCache,
                            encodedCache,
                            diskCachesStoreSupplier,
                            cacheKeyFactory,
                            bitmapFactory,
                            closeableReferenceFactory,
                        )
                    }
                    val producerFactory = mProducerFactory as ProducerFactory
                    val networkFetcher = imagePipelineConfig.networkFetcher
                    val resizeAndRotateEnabled = imagePipelineConfig.resizeAndRotateEnabled
                    val downsampleMode = imagePipelineConfig.downsampleMode
                    val bitmapPrepareToDrawEnabled = imagePipelineConfig.bitmapPrepareToDrawEnabled
                    // Created once and kept in mLazyImageDecoder, so a rebuilt sequence factory
                    // would reuse it.
                    if (mLazyImageDecoder as TranscoderFactory? == null) {
                        mLazyImageDecoder = TranscoderFactory()
                    }
                    val transcoderFactory = mLazyImageDecoder as TranscoderFactory
                    val customFactories = imagePipelineConfig.customProducerSequenceFactories
                    // Shares the producer queue and the producer factory with the rest of the
                    // pipeline.
                    mNetworkFetchProducer = ProducerSequenceFactory(
                        contentResolver,
                        producerFactory,
                        networkFetcher,
                        resizeAndRotateEnabled,
                        producerQueue,
                        downsampleMode,
                        bitmapPrepareToDrawEnabled,
                        transcoderFactory,
                        customFactories,
                    )
                }
                val sequenceFactory = mNetworkFetchProducer as ProducerSequenceFactory
                val requestListeners = imagePipelineConfig.requestListeners
                val requestListener2s = imagePipelineConfig.requestListener2s
                val prefetchEnabledSupplier = imagePipelineConfig.prefetchEnabledSupplier
                val bitmapCache = bitmapMemoryCache
                val encodedCache = encodedMemoryCache
                val cacheKeyFactory = imagePipelineConfig.cacheKeyFactory
                // The supplier must be a FlagSupplier, or this cast throws before any pipeline is
                // stored.
                val suppressPrefetchSupplier =
                    imagePipelineConfig.experiments.suppressBitmapPrefetchingSupplier as FlagSupplier
                // Stored globally, so this first successful build is what every later call
                // returns.
                sImagePipeline = ImagePipeline(
                    sequenceFactory,
                    requestListeners,
                    requestListener2s,
                    prefetchEnabledSupplier,
                    bitmapCache,
                    encodedCache,
                    diskCachesStoreSupplier,
                    cacheKeyFactory,
                    producerQueue,
                    suppressPrefetchSupplier,
                    mConfig as ImagePipelineConfig,
                )
            }
            // May be a pipeline built by another factory instance, because the cache is static.
            return sImagePipeline
        }

    /**
     * Wraps the pool factory's bitmap pool together with the CalendarBridgeHandler reference
     * factory; it is memoized in mPlatformBitmapFactory.
     */
    val platformBitmapFactory: PlatformBitmapFactory
        get() {
            if (mPlatformBitmapFactory as PoolingBitmapFactory? == null) {
                val poolFactory = (mConfig as ImagePipelineConfig).poolFactory
                // The platform decoder is created first.
                platformDecoder
                // The cast needs the config constructor's reference factory in this slot.
                val closeableReferenceFactory = mCloseableReferenceFactory as CalendarBridgeHandler
                val bitmapPool = poolFactory.getBitmapPool()
                mPlatformBitmapFactory = PoolingBitmapFactory(bitmapPool, closeableReferenceFactory)
            }
            return mPlatformBitmapFactory as PoolingBitmapFactory
        }

    /**
     * Memoized in mPlatformDecoder. The buffer pool is sized and pre-filled from maxNumThreads:
     * with maxNumThreads = 4, four buffers totaling 65536 bytes are allocated up front, and with 0
     * the loop is skipped and the pool starts empty.
     */
    val platformDecoder: PlatformDecoder
        get() {
            val imagePipelineConfig = mConfig as ImagePipelineConfig
            if (mPlatformDecoder as DefaultPlatformDecoder? == null) {
                val poolFactory = imagePipelineConfig.poolFactory
                val platformDecoderOptions =
                    imagePipelineConfig.experiments.platformDecoderOptions as PlatformDecoderOptions
                val bitmapPool = poolFactory.getBitmapPool()
                val maxNumThreads = (poolFactory.poolConfig as PoolConfig).flexByteArrayPoolParams.maxNumThreads
                // Capacity and buffer count both come from maxNumThreads, so the pool starts
                // exactly full.
                val bufferPool = BufferPool(maxNumThreads)
                // One 16 KiB decode buffer per thread.
                for (index in 0 until maxNumThreads) {
                    SharedState.current
                    val buffer = ByteBuffer.allocate(16384)
                    bufferPool.release(buffer)
                }
                // The decoder gets the pre-filled buffer pool and the experiment's decoder
                // options.
                mPlatformDecoder = DefaultPlatformDecoder(bitmapPool, bufferPool, platformDecoderOptions)
            }
            return mPlatformDecoder as DefaultPlatformDecoder
        }

    /**
     * Calls each slot's provider in slot order, including the first, fifth, thirteenth, fourteenth
     * and fifteenth, whose results are discarded, so their providers still run. Any slot that is
     * not an InstanceProvider, or a result of the wrong type, makes a cast throw.
     */
    override fun get(): Any {
        (mProducerQueue as InstanceProvider).get()
        // The cast requires this provider to return a SessionStore; the same rule applies to each
        // typed get() below.
        val sessionStore = (mConfig as InstanceProvider).get() as SessionStore
        val settings = (mCloseableReferenceFactory as InstanceProvider).get() as SettingsSource
        val eventSink = (mDiskCachesStoreSupplier as InstanceProvider).get() as EventSink
        SessionDefaults.value
        (mBitmapCountingMemoryCache as InstanceProvider).get()
        // Only checked here, the value itself is not requested.
        mEncodedCountingMemoryCache as InstanceProvider
        // The seventh to twelfth slots supply the state holder, the handlers, the scheduler, the
        // dispatcher and the result config, in that order.
        val stateHolder = (mBitmapMemoryCache as InstanceProvider).get() as StateHolder
        val requestHandler = (mEncodedMemoryCache as InstanceProvider).get() as RequestHandler
        val responseHandler = (mImageDecoder as InstanceProvider).get() as ResponseHandler
        val taskScheduler = (mLazyImageDecoder as InstanceProvider).get() as TaskScheduler
        val eventDispatcher = (mProducerFactory as InstanceProvider).get() as EventDispatcher
        val resultConfig = (mNetworkFetchProducer as InstanceProvider).get() as ResultConfig
        (mPlatformBitmapFactory as InstanceProvider).get()
        (mPlatformDecoder as InstanceProvider).get()
        (mAnimatedFactory as InstanceProvider).get()
        // The bundle takes the nine typed results in slot order, from the second slot to the
        // twelfth, skipping the fifth and sixth.
        return ResultBundle(
            sessionStore,
            settings,
            eventSink,
            stateHolder,
            requestHandler,
            responseHandler,
            taskScheduler,
            eventDispatcher,
            resultConfig,
        )
    }

    /**
     * Holds the process-wide factory and the pipeline cache shared by all instances.
     */
    companion object {
        @JvmStatic
        @Synchronized
        fun initialize(config: ImagePipelineConfig) {
            // A repeat call only logs a warning. It still replaces sInstance but leaves
            // sImagePipeline untouched, so a pipeline already built keeps its older config.
            if (sInstance != null) {
                Logger.warn(
                    ImagePipelineFactory::class.java,
                    ("ImagePipelineFactory has already been initialized! `ImagePipelineFactory.initialize(...)` should only be called once to avoid "
                            + "unexpected behavior.")
                )
            }
            // Runs the config constructor, so the new instance's getters are ready for use.
            sInstance = ImagePipelineFactory(config)
        }

        /**
         * Set by initialize; the field is public, so it can also be written directly.
         */
        @JvmField
        var sInstance: ImagePipelineFactory? = null

        /**
         * Written by the imagePipeline getter without any lock and never cleared here.
         */
        @JvmField
        var sImagePipeline: ImagePipeline? = null
    }
}
