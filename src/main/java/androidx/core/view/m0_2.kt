/*
 * Bundles many unrelated callback roles into one class: the constructor that is used sets type,
 * and value holds the one collaborator that role works on. Most methods cast value straight to the
 * type their role expects, so calling a method built for another role fails with
 * ClassCastException. Only get(), onFailure and onSuccess branch on type at call time; the rest
 * assume a fitting value. In the bitmap role, get(size) creates and tracks each bitmap and release
 * untracks and recycles it, so the two must be used as a pair.
 */
package androidx.core.view

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.graphics.Typeface
import android.media.MediaCodec
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.util.Base64
import android.util.Log
import android.view.View
import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.RecyclerView
import ble.Priority2
import callbacks.CallbackAdapter
import camera.CameraProviderState
import cameras.CameraRegistry
import camerax.CameraXInstance
import camerax.InitStates
import chain.ChainNode
import chain.ChainStep
import codec.Decoder
import codes.FailureKind
import com.android.billingclient.api.ProxyBillingActivityV2
import com.bleplx.BlePlxModule
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.events.EventDispatcher
import com.google.android.gms.internal.play_billing.t_2
import com.zalnenex.abrpapp.MainActivity
import app.compat.BytesHelper
import app.compat.CallbackFutures
import compat.MainThread
import compat.StateChecks
import components.ComponentFactory
import components.ComponentGraph
import concurrent.CompletionTask
import concurrent.ImmediateFutures
import concurrent.Reader
import decoders.CompositeImageDecoder
import decoding.Consumer2
import decoding.DecodeException
import delivery.DeliveryTask
import deps.DependencySource
import dispatch.PropertyTable
import app.location.Dispatcher
import entities.UpdateRecord
import errors.TaggedException
import fonts.TextFontHelper
import formats.ImageFormatType
import formats.KnownImageFormats
import futures.PendingResult
import h.a_2
import h.b_2
import handlers.RequestHandler
import holders.CallbackHolder
import images.BaseDecodedImage
import images.DecodedImage
import images.EncodedImageData
import images.ImageQuality
import images.StaticBitmapImage
import inject.Listener
import io.sentry.B_2
import io.sentry.Breadcrumb
import io.sentry.C1_2
import io.sentry.Hint
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.b0_2
import io.sentry.o2_2
import io.sentry.android.core.SentryLogcatAdapter
import io.sentry.android.core.p_2
import io.sentry.android.replay.d_2
import listing.ListOps
import logging.UpdateLogger
import matchers.ProviderCallback
import media.EncoderErrorSink
import modules.ModuleBundle
import network.HandlerExecutor
import network.QueuedRequest
import network.RequestOutcome
import observe.Observer
import options.DecodeOptions
import platform.PlatformDecoder
import pooling.Releaser
import provision.SourceProvider
import quirks.QuirkLookup
import records.DeviceEntry
import references.CloseableReference2
import repository.DataRepository
import repository.DataSource
import resolvers.ShutdownResolver
import scan.Scanner
import scanning.AdvertisementInfo
import scanning.Loader
import scanning.ScannedDevice
import schedulers.DispatcherRegistry
import screenevents.TransitionProgressEvent
import screens.ScreenHost
import signals.RollbackSignal
import signals.StartSignal
import signals.UpdateCheckOutcome
import signals.UpdateSignal
import splash.SplashScreenApi31
import splashcompat.SplashScreenLegacy
import state.Stateful
import statemachine.CheckErrorEvent
import statemachine.DownloadCompleteEvent
import statemachine.DownloadErrorEvent
import statemachine.DownloadStartEvent
import statemachine.EventType
import statemachine.MachineState
import statemachine.RollbackEvent
import statemachine.StartEvent
import statemachine.TypedEvent
import statemachine.UpdateEvent
import statemachine.UpdateReadyEvent
import status.BackgroundStatus
import tasks.LatchRunnable
import transform.Transformer
import updates.UpdateManager
import app.util.BluetoothUuids
import util.Checks
import util.Event
import app.util.FloatRange
import util.Source
import java.io.File
import java.util.Collections
import java.util.IdentityHashMap
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Shared implementation of several callback roles; [type] selects which role an instance plays.
 */
class m0_2 : Consumer2, Listener, b_2, Transformer, Stateful, Reader, Loader, C1_2, o2_2, Releaser, Decoder, Observer, Scanner {
    /**
     * Role code fixed at construction; get(), onFailure and onSuccess are the only methods that
     * read it, and every other method ignores it.
     */
    public val type: Int;
    /**
     * Collaborator for the active role, mutable and nullable; each method casts it directly, so it
     * must match the role chosen by type.
     */
    public var value: Any? = null;

    /**
     * Generic constructor: the caller pairs any collaborator with any role code, and nothing here
     * checks that the object suits that code.
     */
    public constructor(`object`: Any?, type: Int) {
        this.type = type;
        this.value = `object`;
    }

    /**
     * Code 12 leaves value null, code 24 stores the ExtraCroppingQuirk lookup result, and any
     * other code, for example 0, stores the bitmap tracking set that get(size) and release use.
     */
    public constructor(type: Int) {
        this.type = type;
        when (type) {
            12 -> {
            }
            24 -> {
                this.value = QuirkLookup.get(ExtraCroppingQuirk::class.java);
            }
            else -> {
                // Membership is by reference (===) rather than equals, so release removes exactly
                // the instance that get(size) added.
                val set: MutableSet<Bitmap> = Collections.newSetFromMap(IdentityHashMap());
                this.value = set;
            }
        }
    }

    /**
     * Role 7 wraps the handler in a HandlerExecutor, which postResponse later uses to run delivery
     * tasks.
     */
    public constructor(handler: Handler) {
        this.type = 7;
        this.value = HandlerExecutor(handler, 0);
    }

    /**
     * Role 11 does not keep owner; value holds the optional callback that e consults first, and it
     * may be null.
     */
    public constructor(owner: d_2, callback: o2_2?) {
        this.type = 11;
        this.value = callback;
    }

    /**
     * Role 20 picks the splash implementation by platform level: SplashScreenApi31 on API 31 or
     * higher, SplashScreenLegacy below that.
     */
    public constructor(activity: MainActivity) {
        this.type = 20;
        this.value = if (Build.VERSION.SDK_INT >= 31) SplashScreenApi31(activity) else SplashScreenLegacy(activity);
    }

    /**
     * Creates a bitmap 1 pixel wide and ceil(size / 2) rows tall in RGB_565, which uses 2 bytes
     * per pixel, so it holds at least size bytes; for size 7 that gives 4 rows and 8 bytes. The
     * new bitmap is added to the tracking set so that release can find it later.
     */
    override fun get(size: Int): Any {
        val bitmap: Bitmap = Bitmap.createBitmap(1, Math.ceil(size / 2.0).toInt(), Bitmap.Config.RGB_565);
        (this.value as MutableSet<Bitmap>).add(bitmap);
        return bitmap;
    }

    /**
     * Role 2 wraps the PropertyTable from the stored Source in an UpdateLogger. Every other role
     * treats value as a SourceProvider and builds a DataRepository on the background dispatcher.
     * BytesHelper.checkProvided is called on that dispatcher first, so a failing check stops
     * construction.
     */
    override fun get(): Any {
        when (this.type) {
            2 -> {
                val propertyTable: PropertyTable = (this.value as Source).get() as PropertyTable;
                return UpdateLogger(propertyTable, 4);
            }
            else -> {
                val dataSource: DataSource = (this.value as SourceProvider).get() as DataSource;
                val dispatcher: Dispatcher = DispatcherRegistry.background;
                BytesHelper.checkProvided(dispatcher);
                return DataRepository(dataSource, dispatcher);
            }
        }
    }

    /**
     * Role 8 tears down the camera provider in this order: the main-thread step, CameraX shutdown,
     * clearing the provider state under its lock, and then reset. Every other role reports the
     * error to the holder's EncoderErrorSink, with code 1 for MediaCodec.CodecException and 0 for
     * anything else.
     */
    override fun onFailure(error: Throwable) {
        when (this.type) {
            8 -> {
                val provider: CameraProviderState = this.value as CameraProviderState;
                // This runnable must finish on the main thread before any shutdown step below
                // begins.
                val reset = com.facebook.react.views.scroll.a_2(provider, 23);
                if (MainThread.isCurrent()) {
                    reset.run();
                } else {
                    // Off the main thread the step is posted, and this thread blocks on the latch
                    // given to LatchRunnable. A failed post fails checkState, a wait longer than
                    // 30000 ms throws IllegalStateException, and an interrupt is rethrown as
                    // TaggedException(6).
                    val latch: CountDownLatch = CountDownLatch(1);
                    StateChecks.checkState(
                        "Unable to post to main thread",
                        Handler(Looper.getMainLooper()).post(LatchRunnable(reset, 16, latch))
                    );
                    try {
                        if (!latch.await(30000L, TimeUnit.MILLISECONDS)) {
                            throw IllegalStateException("Timeout to wait main thread execution");
                        }
                    } catch (e: InterruptedException) {
                        throw TaggedException(6, e);
                    }
                }
                val cameraX: CameraXInstance? = provider.cameraX as CameraXInstance?;
                var shutdownFuture: PendingResult? = null;
                if (cameraX != null) {
                    val registry: CameraRegistry = cameraX.cameraRegistry;
                    // Each registered camera is passed to a ProviderCallback before the instance's
                    // init state is examined.
                    ListOps.process(registry.cameras, ProviderCallback(provider, 8));
                    val instance: CameraXInstance = (provider.cameraX as CameraXInstance?)!!;
                    // The shutdown decision is made under initLock so it sees a stable initState.
                    // Callbacks posted with the retry_token token are removed from the scheduler
                    // handler first.
                    synchronized(instance.initLock) {
                        instance.schedulerHandler.removeCallbacksAndMessages("retry_token");
                        // State index 0 sets initState to 5 and uses ImmediateFutures.EMPTY. Index
                        // 1 throws, because shutdown during initialization is refused. Index 2 or
                        // 3 sets 5, quits the scheduler thread and creates a new shutdown future.
                        // Any other index reuses the instance's stored shutdownFuture.
                        val state: Int = InitStates.indexOf(instance.initState);
                        if (state != 0) {
                            if (state == 1) {
                                throw IllegalStateException("CameraX could not be shutdown when it is initializing.");
                            }
                            if (state == 2 || state == 3) {
                                instance.initState = 5;
                                CameraXInstance.quitThread(instance.schedulerThread);
                                instance.shutdownFuture = CallbackFutures.getFuture(ShutdownResolver(instance, 9));
                            }
                            shutdownFuture = instance.shutdownFuture;
                        } else {
                            instance.initState = 5;
                            shutdownFuture = ImmediateFutures.EMPTY;
                        }
                    }
                } else {
                    shutdownFuture = ImmediateFutures.EMPTY;
                }
                val future: PendingResult = shutdownFuture!!;
                // Provider fields are changed together under provider.lock, so readers see the new
                // shutdown future along with empty camera collections. reset(null, null) then runs
                // outside the lock.
                synchronized(provider.lock) {
                    provider.pendingInit = null;
                    provider.shutdownFuture = future;
                    (provider.cameraMap as HashMap<*, *>).clear();
                    (provider.cameraSet as HashSet<*>).clear();
                }
                provider.reset(null, null);
            }
            else -> {
                // The sink is read from the holder's target each time a failure arrives, not
                // captured at construction.
                val sink: EncoderErrorSink = (this.value as CallbackHolder).target as EncoderErrorSink;
                if (error is MediaCodec.CodecException) {
                    sink.onError(1, error.message, error);
                } else {
                    sink.onError(0, error.message, error);
                }
            }
        }
    }

    /**
     * Wraps the incoming node in a new ChainNode that carries the stored RequestHandler, passing
     * the constant 2 through unchanged.
     */
    override fun link(node: ChainNode): ChainStep {
        return ChainNode(node, 2, this.value as RequestHandler);
    }

    /**
     * Both branches only cast the result to Void?, so null or Void passes silently and any other
     * non-null result throws ClassCastException.
     */
    override fun onSuccess(result: Any?) {
        when (this.type) {
            8 -> {
                val done: Void? = result as Void?;
            }
            else -> {
                val done: Void? = result as Void?;
            }
        }
    }

    /**
     * Only writes a debug log line; it reads neither value nor type.
     */
    override fun onDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Builds the ComponentGraph positionally from the bundle. The first four slots must hold a
     * DependencySource, the fifth and sixth a ComponentFactory, and the seventh a ScopeHandle; any
     * mismatch throws ClassCastException.
     */
    override fun create(): Any {
        val bundle: ModuleBundle = this.value as ModuleBundle;
        return ComponentGraph(
            bundle.first as DependencySource,
            bundle.second as DependencySource,
            bundle.third as DependencySource,
            bundle.fourth as DependencySource,
            bundle.fifth as ComponentFactory,
            bundle.sixth as ComponentFactory,
            bundle.seventh as ScopeHandle
        );
    }

    /**
     * Codes 9 and unknown codes log an empty message. Codes 6, 7 and 8 go to SentryLogcatAdapter.e with data cast
     * to Throwable, so data must be a Throwable or null for them. The code is always forwarded to
     * the receiver.
     */
    override fun onResult(resultCode: Int, data: Any?) {
        val message: String = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS";
            2 -> "RESULT_ALREADY_INSTALLED";
            3 -> "RESULT_UNSUPPORTED_ART_VERSION";
            4 -> "RESULT_NOT_WRITABLE";
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED";
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND";
            7 -> "RESULT_IO_EXCEPTION";
            8 -> "RESULT_PARSE_EXCEPTION";
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS";
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS";
            else -> "";
        };
        // For example, code 7 with an IOException logs RESULT_IO_EXCEPTION as an error with that
        // exception attached. Code 1 logs RESULT_INSTALL_SUCCESS at debug level and ignores data.
        if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
            Log.d("ProfileInstaller", message);
        } else {
            SentryLogcatAdapter.e("ProfileInstaller", message, data as Throwable?);
        }
        (this.value as ProfileInstallReceiver).setResultCode(resultCode);
    }

    /**
     * The optional callback runs first and may replace the breadcrumb or return null. A non-null
     * result whose X or Z equals http causes hint.b to be called with sentry:replayNetworkDetails
     * before that result is returned.
     */
    override fun e(breadcrumb: Breadcrumb, hint: Hint): Breadcrumb? {
        var result: Breadcrumb? = breadcrumb;
        val callback: o2_2? = this.value as o2_2?;
        if (callback != null) {
            result = callback.e(breadcrumb, hint);
        }
        if (result != null) {
            if (result.X != "http" && result.Z != "http") {
                return result;
            }
            hint.b("sentry:replayNetworkDetails");
        }
        return result;
    }

    /**
     * Converts a ScannedDevice into a two-element array, null followed by a device map, and passes
     * it to BlePlxModule.i with Priority2.ScanEvent. Byte fields are Base64-encoded with flag 2
     * and UUIDs go through BluetoothUuids.format. An absent advertisement field is written as an
     * explicit null rather than left out, so the map always carries the same keys.
     */
    override fun onScanResult(result: Any?) {
        val device: ScannedDevice = result as ScannedDevice;
        val module: BlePlxModule = this.value as BlePlxModule;
        // If f returns null for the module, the non-null assertion throws before anything is built
        // or sent.
        BlePlxModule.f(module)!!;
        val array: WritableArray = Arguments.createArray();
        array.pushNull();
        val map: WritableMap = Arguments.createMap();
        map.putString("id", device.id);
        map.putString("name", device.name);
        map.putInt("rssi", device.rssi);
        // mtu is written as the constant 23 rather than read from the device, and
        // overflowServiceUUIDs is always null.
        map.putInt("mtu", 23);
        map.putBoolean("isConnectable", device.isConnectable);
        val advertisement: AdvertisementInfo = device.advertisement;
        val manufacturerData: ByteArray? = advertisement.manufacturerData;
        map.putString("manufacturerData", if (manufacturerData != null) Base64.encodeToString(manufacturerData, 2) else null);
        if (advertisement.serviceData != null) {
            val serviceData: WritableMap = Arguments.createMap();
            for (entry in (advertisement.serviceData as Map<*, *>).entries) {
                // Each service-data key must be a UUID and each value a ByteArray, or the casts
                // throw partway through building the map.
                serviceData.putString(BluetoothUuids.format(entry.key as UUID), Base64.encodeToString(entry.value as ByteArray, 2));
            }
            map.putMap("serviceData", serviceData);
        } else {
            map.putNull("serviceData");
        }
        if (advertisement.serviceUuids != null) {
            val serviceUuids: WritableArray = Arguments.createArray();
            // The cast checks only that the list is an ArrayList. An element that is not a UUID
            // fails when it is used as one in the loop.
            for (uuid in advertisement.serviceUuids as ArrayList<UUID>) {
                serviceUuids.pushString(BluetoothUuids.format(uuid));
            }
            map.putArray("serviceUUIDs", serviceUuids);
        } else {
            map.putNull("serviceUUIDs");
        }
        val localName: String? = advertisement.localName;
        if (localName != null) {
            map.putString("localName", localName);
        } else {
            map.putNull("localName");
        }
        val txPowerLevel: Int? = advertisement.txPowerLevel;
        if (txPowerLevel != null) {
            map.putInt("txPowerLevel", txPowerLevel);
        } else {
            map.putNull("txPowerLevel");
        }
        if (advertisement.solicitedServiceUuids != null) {
            val solicitedUuids: WritableArray = Arguments.createArray();
            for (uuid in advertisement.solicitedServiceUuids as ArrayList<UUID>) {
                solicitedUuids.pushString(BluetoothUuids.format(uuid));
            }
            map.putArray("solicitedServiceUUIDs", solicitedUuids);
        } else {
            map.putNull("solicitedServiceUUIDs");
        }
        val rawScanRecord: ByteArray? = advertisement.rawScanRecord;
        if (rawScanRecord != null) {
            map.putString("rawScanRecord", Base64.encodeToString(rawScanRecord, 2));
        } else {
            map.putNull("rawScanRecord");
        }
        map.putNull("overflowServiceUUIDs");
        array.pushMap(map);
        BlePlxModule.i(module, Priority2.ScanEvent, array);
    }

    /**
     * refresh(false) runs only when applyTypeface returns true; otherwise the typeface call has no
     * further effect here.
     */
    override fun onFontRetrieved(typeface: Typeface) {
        val helper: TextFontHelper = this.value as TextFontHelper;
        if (helper.applyTypeface(typeface)) {
            helper.refresh(false);
        }
    }

    /**
     * Progress is clamped to 0..1 and mapped to a state: exactly 0 gives 1, exactly 1 gives 2, and
     * anything in between gives 3. For example, -0.2 clamps to 0 and sends state 1, while 0.5
     * sends state 3. Nothing is dispatched when the screen has no event dispatcher.
     */
    public fun dispatchTransitionProgress(progress: Float, closing: Boolean, goingForward: Boolean) {
        val screen: ScreenHost = this.value as ScreenHost;
        val clamped: Float = FloatRange.clamp(progress, 0.0f, 1.0f);
        val state: Short = (if (clamped == 0.0f) 1 else if (clamped == 1.0f) 2 else 3).toShort();
        val reactEventDispatcher: EventDispatcher? = screen.reactEventDispatcher;
        if (reactEventDispatcher != null) {
            reactEventDispatcher.dispatchEvent(
                TransitionProgressEvent(UIManagerHelper.getSurfaceId(screen), screen.id, clamped, closing, goingForward, state)
            );
        }
    }

    /**
     * The EndStartup event is processed before onComplete is called, so the procedure context
     * handles that event first.
     */
    public fun endStartup() {
        val manager: UpdateManager = this.value as UpdateManager;
        manager.procedureContext.processStateEvent(TypedEvent(EventType.EndStartup, 14));
        manager.procedureContext.onComplete();
    }

    /**
     * StartSignal, UpdateSignal and RollbackSignal each map to the matching state event, and the
     * last two carry their payload. Any other Event throws TaggedException(24) before the manager
     * is touched.
     */
    public fun onStateSignal(signal: Event) {
        val event: PropertyTable;
        if (signal is StartSignal) {
            event = StartEvent();
        } else if (signal is UpdateSignal) {
            event = UpdateEvent(signal.payload);
        } else {
            if (signal !is RollbackSignal) {
                throw TaggedException(24);
            }
            event = RollbackEvent(signal.payload);
        }
        (this.value as UpdateManager).procedureContext.processStateEvent(event);
    }

    /**
     * Outcome ordinal 0 is the error path and requires exception. Ordinal 1 sets IDLE. Ordinal 2
     * requires update, sets NEW_UPDATE_LOADED and posts UpdateReadyEvent with its manifest. Any
     * other ordinal throws TaggedException(24). Every path that does not throw ends by publishing
     * backgroundStatus.
     */
    public fun onBackgroundUpdateFinished(outcome: UpdateCheckOutcome, update: UpdateRecord?, exception: Exception?) {
        val manager: UpdateManager = this.value as UpdateManager;
        val logger: UpdateLogger = manager.logger;
        val ordinal: Int = outcome.ordinal;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw TaggedException(24);
                }
                if (update == null) {
                    throw AssertionError("Background update with error status must have a nonnull update object");
                }
                manager.backgroundStatus = BackgroundStatus.NEW_UPDATE_LOADED;
                logger.info("UpdatesController onBackgroundUpdateFinished: Update available", FailureKind.None);
                manager.procedureContext.processStateEvent(UpdateReadyEvent(update.manifest));
            } else {
                manager.backgroundStatus = BackgroundStatus.IDLE;
                logger.info("UpdatesController onBackgroundUpdateFinished: No update available", FailureKind.NoUpdatesAvailable);
                // DownloadCompleteEvent is sent only from the Downloading state; in any other
                // state this outcome only changes the status and writes the log.
                if (manager.procedureContext.currentState() == MachineState.Downloading) {
                    manager.procedureContext.processStateEvent(DownloadCompleteEvent());
                }
            }
        } else {
            if (exception == null) {
                throw AssertionError("Background update with error status must have a nonnull exception object");
            }
            logger.error("UpdatesController onBackgroundUpdateFinished", exception, FailureKind.Unknown);
            manager.backgroundStatus = BackgroundStatus.IDLE;
            // The event sent depends on the current state's ordinal. Ordinal 0 gets
            // DownloadStartEvent followed by DownloadErrorEvent, 1 gets CheckErrorEvent, and any
            // other gets DownloadErrorEvent alone. A null exception message becomes an empty
            // string.
            val stateOrdinal: Int = manager.procedureContext.currentState().ordinal;
            if (stateOrdinal != 0) {
                if (stateOrdinal != 1) {
                    manager.procedureContext.processStateEvent(DownloadErrorEvent(exception.message ?: ""));
                } else {
                    manager.procedureContext.processStateEvent(CheckErrorEvent(exception.message ?: ""));
                }
            } else {
                manager.procedureContext.processStateEvent(DownloadStartEvent());
                manager.procedureContext.processStateEvent(DownloadErrorEvent(exception.message ?: ""));
            }
        }
        manager.statusChannel.publish(manager.backgroundStatus);
    }

    /**
     * The request is marked delivered and tagged post-response on the calling thread before the
     * DeliveryTask is handed to the stored HandlerExecutor, so those marks come before any
     * delivery work.
     */
    public fun postResponse(request: QueuedRequest, response: RequestOutcome, completion: CompletionTask?) {
        request.markDelivered();
        request.addMarker("post-response");
        (this.value as HandlerExecutor).execute(DeliveryTask(request, response, completion, 27));
    }

    /**
     * Sends the code read through t_2.e from the result Intent, together with the Intent's extras
     * or null, to the activity's ResultReceiver Y when one is set. It calls t_2.h when resultCode
     * is not -1 or that code is not 0, and then finishes the activity.
     */
    override fun m(result: Any?) {
        val activity: ProxyBillingActivityV2 = this.value as ProxyBillingActivityV2;
        val activityResult: a_2 = result as a_2;
        val data: Intent? = activityResult.x;
        val responseCode: Int = t_2.e(data, "ProxyBillingActivityV2").a;
        val receiver: ResultReceiver? = activity.Y;
        if (receiver != null) {
            receiver.send(responseCode, if (data == null) null else data.extras);
        }
        val resultCode: Int = activityResult.w;
        if (resultCode != -1 || responseCode != 0) {
            t_2.h(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode
            );
        }
        activity.finish();
    }

    /**
     * Dispatches by the detected format. JPEG goes to the platform decoder and becomes a
     * StaticBitmapImage with the image's rotation and EXIF orientation. GIF needs a known width
     * and height, animated WebP and binary XML use their own decoders when present, and binary XML
     * without one returns null. UNKNOWN throws DecodeException, and every other case falls to
     * decodeStatic.
     */
    override fun decode(image: EncodedImageData, length: Int, quality: ImageQuality, options: DecodeOptions): DecodedImage? {
        image.ensureMetadata();
        val format: ImageFormatType = image.format;
        val decoders: CompositeImageDecoder = this.value as CompositeImageDecoder;
        val isRounded: Boolean = false;
        val colorSpace: ColorSpace?;
        if (isRounded) {
            image.ensureMetadata();
            colorSpace = image.colorSpace;
        } else {
            colorSpace = null;
        }
        if (format === KnownImageFormats.JPEG) {
            // decodeJpeg may return null; the non-null assertion inside the try then throws, and
            // the catch rethrows after closeSafely.
            val bitmapRef: CloseableReference2? =
                (decoders.platformDecoder as PlatformDecoder).decodeJpeg(image, options.bitmapConfig, length, colorSpace);
            val decoded: BaseDecodedImage;
            try {
                bitmapRef!!;
                image.ensureMetadata();
                val rotationAngle: Int = image.rotationAngle;
                image.ensureMetadata();
                val exifOrientation: Int = image.exifOrientation;
                val sharedValue: Int = StaticBitmapImage.sharedValue;
                decoded = StaticBitmapImage(bitmapRef, quality, rotationAngle, exifOrientation);
                // is_rounded is recorded only when BaseDecodedImage.extraKeys lists that key.
                if (BaseDecodedImage.extraKeys.contains("is_rounded")) {
                    decoded.extras.put("is_rounded", isRounded);
                }
            } catch (e: Throwable) {
                CloseableReference2.closeSafely(bitmapRef);
                throw e;
            }
            bitmapRef!!.close();
            return decoded;
        }
        if (format === KnownImageFormats.GIF) {
            image.ensureMetadata();
            // A width or height of -1 sends GIF input to the DecodeException below instead of to a
            // decoder.
            if (image.width != -1) {
                image.ensureMetadata();
                if (image.height != -1) {
                    val gifDecoder: Consumer2? = decoders.gifDecoder as Consumer2?;
                    if (gifDecoder != null) {
                        return gifDecoder.decode(image, length, quality, options);
                    }
                    return decoders.decodeStatic(image, options);
                }
            }
            throw DecodeException("image width or height is incorrect", image);
        }
        if (format === KnownImageFormats.WEBP_ANIMATED) {
            val animatedWebpDecoder: Consumer2? = decoders.animatedWebpDecoder as Consumer2?;
            if (animatedWebpDecoder != null) {
                return animatedWebpDecoder.decode(image, length, quality, options);
            }
            return decoders.decodeStatic(image, options);
        }
        if (format === KnownImageFormats.BINARY_XML) {
            val xmlDecoder: Consumer2? = decoders.xmlDecoder as Consumer2?;
            if (xmlDecoder != null) {
                return xmlDecoder.decode(image, length, quality, options);
            }
            return null;
        }
        if (format === ImageFormatType.UNKNOWN) {
            throw DecodeException("unknown image format", image);
        }
        return decoders.decodeStatic(image, options);
    }

    /**
     * When a child exists at index, it is passed to recyclerView.r and its animation is cleared
     * before removal. removeViewAt runs even when getChildAt returns null.
     */
    public fun removeChildAt(index: Int) {
        val recyclerView: RecyclerView = this.value as RecyclerView;
        val childAt: View? = recyclerView.getChildAt(index);
        if (childAt != null) {
            recyclerView.r(childAt);
            childAt.clearAnimation();
        }
        recyclerView.removeViewAt(index);
    }

    /**
     * Counterpart of get(size): the bitmap is dropped from the tracking set and then recycled, so
     * callers must not use it afterwards. A bitmap that is not in the set is still recycled.
     */
    override fun release(value: Any?) {
        val bitmap: Bitmap = value as Bitmap;
        (this.value as MutableSet<Bitmap>).remove(bitmap);
        bitmap.recycle();
    }

    /**
     * Requires non-null scopes and options, then reads the cache directory path from p_2's w. When
     * the path is non-null and C1_2.z returns true, it builds a B_2 from the options' serializer,
     * logger, flush timeout and queue size and wraps it in a CallbackAdapter for that directory.
     * Otherwise it logs an error and returns null.
     */
    override fun t(scopes: b0_2, options: SentryOptions): CallbackAdapter? {
        Checks.requireNonNull(scopes, "Scopes are required");
        Checks.requireNonNull(options, "SentryOptions is required");
        val cacheDirPath: String? = (this.value as p_2).w.getCacheDirPath();
        if (cacheDirPath != null && C1_2.z(options.getLogger(), cacheDirPath)) {
            val sender: B_2 = B_2(
                scopes,
                options.getSerializer(),
                options.getLogger(),
                options.getFlushTimeoutMillis(),
                options.getMaxQueueSize()
            );
            val logger: ILogger = options.getLogger();
            val file: File = File(cacheDirPath);
            return CallbackAdapter(logger, cacheDirPath, sender, file, 6);
        }
        options.getLogger().l(SentryLevel.ERROR, "No cache dir path is defined in options.");
        return null;
    }

    /**
     * Matches a DeviceEntry whose uuid equals the stored UUID. The argument must be a DeviceEntry
     * with a non-null UUID, or the casts throw.
     */
    override fun test(`object`: Any?): Boolean {
        return ((`object` as DeviceEntry).uuid as UUID).equals(this.value as UUID);
    }
}
