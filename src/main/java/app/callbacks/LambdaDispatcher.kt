/*
 * Bundles many small callbacks into one object that holds two captured values and an integer kind,
 * and implements a long list of listener and function interfaces so it can be passed wherever one
 * of them is expected. Each override casts first and second to the types its use needs, then
 * either does the work inline or forwards them with its own arguments to a static helper of the
 * owning class. Only onImageAvailable, execute, onFailure and attachCompleter read kind to choose
 * among several uses of the same method; every other override ignores it. Callers must pair kind
 * with values of the matching types, since a mismatch fails with ClassCastException at the cast.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.os.Bundle
import android.os.CancellationSignal
import android.os.SystemClock
import android.view.MenuItem
import androidx.appcompat.widget.r1_2
import androidx.camera.extensions.`ExtensionsManager$Companion`
import androidx.car.app.IStartCarApp
import androidx.car.app.notification.CarAppNotificationBroadcastReceiver
import animation.AnimationDriver
import animation.FrameStep
import api.ApiFailure
import camera.CameraProvider
import camera.CameraRuntime
import camera.ClosableImageReader
import camera.DynamicRange
import camera.InitTask
import camera.SurfaceRequest
import camera.SurfaceRequestListener
import camera.TransformationInfo
import camera.TransformationListener
import cancellation.CancellationChecker
import capture.SelectionArgs
import collection.KeyedMap
import com.facebook.react.bridge.Promise
import com.facebook.react.devsupport.inspector.TracingState
import com.facebook.react.devsupport.inspector.TracingStateListener
import com.facebook.react.devsupport.interfaces.PackagerStatusCallback
import com.facebook.react.runtime.BridgelessAtomicRef
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.runtime.ReactHostInspectorTarget
import com.facebook.react.runtime.internal.bolts.TaskCompletionSource
import com.mapbox.bindgen.Expected
import com.mapbox.maps.OfflineRegion
import com.mapbox.maps.OfflineRegionCallback
import com.rnmapbox.rnmbx.modules.RNMBXOfflineModuleLegacy
import completion.Event2
import completion.Observer
import app.compat.CallbackFutures
import consumers.ErrorConsumer
import credentialutils.StatusCodes
import dualprocessing.DualSurfaceProcessor
import errors.CancellationError
import errors.CredentialError
import errors.TypedCredentialError
import eventstore.EventMetadata
import eventstore.EventRecorder
import eventstore.EventStore
import eventstore.StoreFunction
import eventstore.StoredEvent
import expo.modules.camera.ExpoCameraView
import expo.modules.camera.PictureOptions
import futures.AsyncTransform
import futures.EmptyDisposable
import futures.FutureUtils
import glutil.GlChecks
import glutil.InputFormat
import guard.GuardedAction
import host.HostListener
import imaging.CaptureConfig
import imaging.CaptureNode
import imaging.ImageListener
import imaging.ImageReader
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.w_2
import listenable.ListenableResult
import logging.DropReason
import menu.MenuItemAction
import picture.PictureCallback
import pipeline.CapturePipeline
import priority.EventPriority
import processing.SnapshotTask
import processing.SurfaceProcessor
import providers.ValueProvider
import rendering.RendererInitTask
import signin.BeginSignInController
import signin.SignInErrorTask
import signinintent.SignInIntentController
import signinintent.SignInIntentErrorTask
import tasks.TaskCompleteListener
import tasks.TaskContinuation
import tasks.TaskFailureListener
import tasks.TaskResult
import transport.TransportContext
import upload.Uploader

/**
 * One class standing in for many small callbacks. [first] and [second] hold the captured values,
 * and [kind] selects the behaviour where several uses share the same callback method.
 */
class LambdaDispatcher(@JvmField val first: Any?, @JvmField val kind: Int, @JvmField val second: Any?) :
    r1_2,
    androidx.car.app.utils.b_2,
    TaskContinuation,
    Event2,
    ImageListener,
    TransformationListener,
    ValueProvider,
    SurfaceRequestListener,
    OfflineRegionCallback,
    BridgelessAtomicRef.Provider<Any?>,
    TracingStateListener,
    PackagerStatusCallback,
    androidx.swiperefreshlayout.widget.j_2,
    TaskCompleteListener,
    TaskFailureListener,
    PictureCallback,
    HostListener,
    AsyncTransform,
    GuardedAction,
    StoreFunction {

    /**
     * Fixes kind at 14 so that attachCompleter takes the branch that starts GlRenderer
     * initialisation for a single SurfaceProcessor.
     */
    constructor(processor: SurfaceProcessor, dynamicRange: DynamicRange) : this(processor, 14, dynamicRange) {
        val overrides = Collections.EMPTY_MAP
    }

    /**
     * Fixes kind at 16, the same renderer initialisation branch but cast for a
     * DualSurfaceProcessor.
     */
    constructor(processor: DualSurfaceProcessor, dynamicRange: DynamicRange) : this(processor, 16, dynamicRange) {
        val overrides = Collections.EMPTY_MAP
    }

    /**
     * Takes a still picture through the capture pipeline's surface processor, ignoring input;
     * quality and rotation come from the captured configs and the work is delegated to a
     * SnapshotTask wrapped as a future.
     */
    override
        fun apply(
        input: Any?,
    ): ListenableResult {
        run {
            val captureNode = first as CaptureNode
            val configs = second as ArrayList<*>
            val owner = captureNode.owner as com.jalderix.nitro.nitrogeolocation.background.g_2
            // Only the first CaptureConfig is consulted, with defaults of 100 for JPEG quality and
            // 0 for rotation when the option is absent; an empty configs list throws
            // IndexOutOfBoundsException here.
            val quality = (configs.get(0) as CaptureConfig).options.retrieveOption(CaptureConfig.JPEG_QUALITY, 100) as Int
            val rotation = (configs.get(0) as CaptureConfig).options.retrieveOption(CaptureConfig.ROTATION, 0) as Int
            val processorRef = (owner.x as CapturePipeline).processorRef
            // A pipeline without a processor reference cannot snapshot, so the method falls
            // through to an already-failed result instead of starting work.
            if (processorRef != null) {
                val processor = processorRef.processor as SurfaceProcessor
                return FutureUtils.nonCancellationPropagating(
                    CallbackFutures.getFuture(SnapshotTask(processor, quality, rotation))
                )
            }
            val failure = Exception("Failed to take picture: pipeline is not ready.")
            return EmptyDisposable(failure, 1)
        }
    }

    /**
     * Loads one batch of stored events for a transport context inside the given database, first at
     * the context's own priority, then topping up from the other priorities, and finally attaches
     * each event's metadata rows before returning the same list.
     */
    override
        fun transform(
        original: Any?,
    ): Any? {
        run {
            val dispatcher = first as EventStore
            val event = second as TransportContext
            val db = original as SQLiteDatabase
            val config = dispatcher.config
            val k = dispatcher.loadEvents(db, event, config.loadBatchSize)
            for (priority in EventPriority.values()) {
                if (priority != event.priority) {
                    // Remaining room in the batch; with loadBatchSize 200 and 150 events already
                    // loaded, the next priority is asked for at most 50, and once the list reaches
                    // 200 the loop stops.
                    val abc = config.loadBatchSize - k.size
                    if (abc <= 0) break
                    val contextBuilder =
                        TransportContext.builder()
                    contextBuilder.setBackendName(event.backendName)
                    if (priority == null) {
                        throw NullPointerException("Null priority")
                    }
                    contextBuilder.priority = priority
                    contextBuilder.extras =
                        event.extras
                    k.addAll(dispatcher.loadEvents(db, contextBuilder.build(), abc))
                }
            }

            val map = HashMap<Long, MutableSet<EventMetadata>>()
            // Builds the id filter from every loaded event; ids 3, 7 and 9 give "event_id IN
            // (3,7,9)", with the comma written only between items. An empty list yields "event_id
            // IN ()", which SQLite accepts and which matches no rows.
            val selection = StringBuilder("event_id IN (")
            var i = 0
            while (i < k.size) {
                selection.append((k[i] as StoredEvent).id)
                if (i < k.size - 1) {
                    selection.append(',')
                }
                i++
            }
            val where = selection.append(')')
            val cursor = db.query(
                "event_metadata",
                arrayOf("event_id", "name", "value"),
                where.toString(), null, null, null, null
            )

            // The cursor is closed in finally so it is released even if reading a row throws.
            try {
                while (cursor.moveToNext()) {
                    val eventId: Long = cursor.getLong(0)
                    // Rows are grouped per event id, creating the set on the first row seen for
                    // that id.
                    var set: MutableSet<EventMetadata>? = map.get(eventId)
                    if (set == null) {
                        set = HashSet()
                        map.put(eventId, set)
                    }
                    set.add(EventMetadata(cursor.getString(1), cursor.getString(2)))
                }
            } finally {
                cursor.close()
            }
            // Replaces entries in place through the iterator so the list keeps its load order;
            // events with no metadata rows are left as they were.
            val listIterator = k.listIterator()
            while (listIterator.hasNext()) {
                val storedEvent = listIterator.next() as StoredEvent
                val eventId: Long = storedEvent.id
                if (!map.containsKey(eventId)) {
                    continue
                }
                val eventBuilder = storedEvent.event.toBuilder()
                for (metadata in map.get(eventId)!!) {
                    eventBuilder.addMetadata(metadata.name, metadata.value)
                }
                val transportContext = storedEvent.transportContext
                val rebuilt = eventBuilder.build()
                listIterator.set(StoredEvent(eventId, transportContext, rebuilt))
            }
            return k
        }
    }

    override
        fun onSurfaceRequested(
        request: SurfaceRequest,
    ) {
        // Forwards the captured texture and camera view together with the new request to the
        // view's static handler.
        ExpoCameraView.b(first as SurfaceTexture, second as ExpoCameraView, request)
    }

    /**
     * Advances the animation by one frame unless it has already finished, and returns true once it
     * is done so the caller can stop stepping.
     */
    override
        fun step(
    ): Boolean {
        run {
            val driver = first as AnimationDriver
            val frame = second as FrameStep
            if (!driver.finished) {
                driver.prepareFrame()
                // The frame time is adjusted against the driver clock before use; the driver is
                // marked finished as soon as advance returns false for time plus delta.
                frame.time = FrameStep.adjust(driver.clock, frame.time)
                val time = frame.time
                driver.finished = !driver.advance(driver.state, time + frame.delta)
            }
            return driver.finished
        }
    }

    /**
     * Starts the car app with the captured intent and returns null, since the call yields no
     * value.
     */
    override
        fun call(
    ): Any? {
        run {
            val carApp = first as IStartCarApp
            val intent = second as Intent
            CarAppNotificationBroadcastReceiver.a
            carApp.startCarApp(intent)
            return null
        }
    }

    /**
     * Both branches ignore the reader argument and pass a captured object to the wrapped listener
     * instead: kind 5 passes the ClosableImageReader, any other kind passes the SelectionArgs.
     */
    override
        fun onImageAvailable(
        reader: ImageReader,
    ) {
        when (kind) {
            5 -> {
                val imageReader = first as ClosableImageReader
                val listener = second as ImageListener
                listener.onImageAvailable(imageReader)
                return
            }
            else -> {
                val s = first as SelectionArgs
                val listener = second as ImageListener
                listener.onImageAvailable(s)
                return
            }
        }
    }

    override
        /**
         * Removes the key from the map held by em while locked on em, then returns the incoming
         * task unchanged so the continuation passes its result straight through.
         */
        fun then(
        task: TaskResult,
    ): Any? {
        run {
            val em = first as com.google.firebase.messaging.g_2
            val key = second as String
            synchronized(em) {
                (em.b as KeyedMap).remove(key)
                return task
            }
        }
    }

    /**
     * Kind 26 deletes uploaded events by id; any other kind records, per log source, how many
     * events were dropped for an invalid payload.
     */
    override
        fun execute(
    ): Any? {
        when (kind) {
            26 -> {
                val uploader = first as Uploader
                val eventIds = second as Iterable<*>
                val store = uploader.eventStore as EventStore
                // The DELETE is skipped when there are no ids, so no statement is compiled for an
                // empty id list.
                if (eventIds.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + EventStore.toIdList(eventIds)
                    store.getDatabase().compileStatement(sql).execute()
                }
                return null
            }
            else -> {
                val uploader = first as Uploader
                // Each entry maps a log source name to its dropped count; the Int count is widened
                // to Long before recording.
                for (entry in (second as HashMap<*, *>).entries) {
                    val recorder = uploader.recorder as EventRecorder
                    val count = (entry.value as Int).toLong()
                    val logSource = entry.key as String
                    (recorder as EventStore).recordLogEventDropped(count, DropReason.INVALID_PAYLOD, logSource)
                }
                return null
            }
        }
    }

    /**
     * Chooses the shader input format for a surface processor: YUV only when the request's dynamic
     * range is ten-bit and the transformation carries a camera transform, otherwise DEFAULT, so a
     * ten-bit request without a camera transform still uses DEFAULT.
     */
    override
        fun onTransformationUpdate(
        info: TransformationInfo,
    ) {
        val processor = first as SurfaceProcessor
        val request = second as SurfaceRequest
        val format: InputFormat =
            if (request.dynamicRange.isTenBit() && info.hasCameraTransform) InputFormat.YUV else InputFormat.DEFAULT
        val renderer = processor.renderer
        // Both checks run before any renderer state is touched, so the update expects an
        // initialised renderer and its GL thread.
        GlChecks.checkInitialized(renderer.initialized, true)
        GlChecks.checkGlThread(renderer.glThread)
        // The program is switched only when the format actually changes, so repeated updates with
        // the same format do no GL work.
        if (renderer.inputFormat != format) {
            renderer.inputFormat = format
            renderer.useProgram(renderer.textureId)
        }
    }

    override
        fun get(
    ): Any? {
        val host = first as ReactHostImpl
        val name = second as String
        // Looks up the named value through the host's static helper and returns it unchanged.
        val f = ReactHostImpl.f(host, name)
        return f
    }

    /**
     * Ignores the completed task and hands the captured intent to the messaging object's handler.
     */
    override fun onComplete(task: TaskResult) {
        (first as com.google.firebase.messaging.f_2).a(second as Intent)
    }

    /**
     * Kind 3 handles a failed begin-sign-in call and any other kind a failed sign-in-intent call;
     * both map the exception to a credential error and post it on the controller's executor.
     */
    override
        fun onFailure(
        e: Exception,
    ) {
        when (kind) {
            3 -> {
                run {
                    val main = first as BeginSignInController
                    val cancellationSignal = second as CancellationSignal
                    // An ApiFailure whose status code is in the retryable set becomes
                    // "GET_INTERRUPTED", giving TypedCredentialError with type 1; every other
                    // exception becomes "GET_NO_CREDENTIALS", giving type 4.
                    val errorType = if (e is ApiFailure && StatusCodes.RETRYABLE.contains(e.status.statusCode)) "GET_INTERRUPTED" else "GET_NO_CREDENTIALS"
                    val message = "During begin sign in, failure response from one tap: " + e.message
                    val error: CredentialError =
                        when (errorType) {
                            "GET_CANCELED_TAG" -> CancellationError(message)
                            "GET_NO_CREDENTIALS" -> TypedCredentialError(message, 4)
                            "GET_INTERRUPTED" -> TypedCredentialError(message, 1)
                            else -> TypedCredentialError(message, 3)
                        }
                    // When the caller has already cancelled, the error is dropped instead of being
                    // delivered.
                    if (!CancellationChecker.isCancelled(cancellationSignal)) {
                        main.executor().execute(SignInErrorTask(main, error, 0))
                    }
                    return
                }
            }
            else -> {
                run {
                    val main = first as SignInIntentController
                    val cancellationSignal = second as CancellationSignal
                    val errorType = if (e is ApiFailure && StatusCodes.RETRYABLE.contains(e.status.statusCode)) "GET_INTERRUPTED" else "GET_NO_CREDENTIALS"
                    val message = "During get sign-in intent, failure response from one tap: " + e.message
                    val error: CredentialError =
                        when (errorType) {
                            "GET_CANCELED_TAG" -> CancellationError(message)
                            "GET_NO_CREDENTIALS" -> TypedCredentialError(message, 4)
                            "GET_INTERRUPTED" -> TypedCredentialError(message, 1)
                            else -> TypedCredentialError(message, 3)
                        }
                    if (!CancellationChecker.isCancelled(cancellationSignal)) {
                        // Same mapping as the begin-sign-in branch, but the error is delivered
                        // through SignInIntentErrorTask with a third argument of 1 instead of 0.
                        main.executor().execute(SignInIntentErrorTask(main, error, 1))
                    }
                    return
                }
            }
        }
    }

    /**
     * Looks up the clicked item's id in the captured map and calls the action with the matching
     * text and the item only when an entry exists; it returns true even when nothing matched.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        run {
            val textPattern = first as Map<Int, String>
            val dialog = second as MenuItemAction
            textPattern.get(item.itemId)?.let { dialog.invoke(it, item) }
            return true
        }
    }

    override
        fun onPackagerStatusFetched(
        packagerIsRunning: Boolean,
    ) {
        // Passes the packager status to the host's helper together with the captured completion
        // source that awaits it.
        ReactHostImpl.l(first as ReactHostImpl, second as TaskCompletionSource<Boolean>, packagerIsRunning)
    }

    override
        fun onStateChanged(
        tracingState: TracingState,
        callbackInvoked: Boolean,
    ) {
        // Forwards the tracing state change to the host's helper along with the captured inspector
        // target.
        ReactHostImpl.v(first as ReactHostImpl, second as ReactHostInspectorTarget, tracingState, callbackInvoked)
    }

    override
        fun run(
        obj: Expected<String, List<OfflineRegion>>,
    ) {
        // Hands the offline region result to the module's helper with the captured promise and
        // counter.
        RNMBXOfflineModuleLegacy.g(first as Promise, second as w_2, obj)
    }

    /**
     * Delivers the saved picture to the camera view only when the options' pictureRef flag is
     * false; otherwise the bundle is ignored.
     */
    override
        fun onPictureResult(
        bundle: Bundle,
    ) {
        run {
            val options = first as PictureOptions
            val expoCameraView = second as ExpoCameraView
            if (!options.pictureRef) {
                expoCameraView.onPictureSaved(bundle)
            }
        }
    }

    /**
     * Starts the work chosen by kind and returns a label for the future it completes: kind 4
     * queues camera initialisation, kind 6 stores the completer, kinds 14 and 16 initialise the GL
     * renderer, and any other kind sets up the extensions manager.
     */
    @Throws(CameraAccessException::class)
    override
        fun attachCompleter(
        completer: Observer,
    ): Any? {
        when (kind) {
            4 -> {
                run {
                    val runtime = first as CameraRuntime
                    val context = second as Context
                    val executor = runtime.executor
                    // The start time is taken from elapsedRealtime, which is monotonic and
                    // unaffected by wall-clock changes, before the task is queued, so the task
                    // receives the moment initialisation was requested.
                    val startTime: Long = SystemClock.elapsedRealtime()
                    executor.execute(InitTask(runtime, context, executor, 1, completer, startTime))
                    return "CameraX initInternal"
                }
            }
            6 -> {
                run {
                    val request = first as SurfaceRequest
                    val atomicRef = second as AtomicReference<Any?>
                    // The completer is kept in the shared reference so that later code holding
                    // that reference can complete the recreated surface future; the label includes
                    // the request's hash code to tell requests apart.
                    atomicRef.set(completer)
                    return "SurfaceRequest-surface-recreation(" + request.hashCode() + ")"
                }
            }
            14 -> {
                run {
                    val surfaceTask = first as SurfaceProcessor
                    val dynamicRange = second as DynamicRange
                    val overrides = Collections.EMPTY_MAP
                    // The renderer init task runs through runSafely with ErrorConsumer(5), and the
                    // completer is handed to the task that performs the initialisation.
                    surfaceTask.runSafely(RendererInitTask(surfaceTask, dynamicRange, completer), ErrorConsumer(5))
                    return "Init GlRenderer"
                }
            }
            16 -> {
                run {
                    val surfaceTask = first as DualSurfaceProcessor
                    val dynamicRange = second as DynamicRange
                    val overrides = Collections.EMPTY_MAP
                    surfaceTask.runSafely(RendererInitTask(surfaceTask, dynamicRange, completer), ErrorConsumer(5))
                    return "Init GlRenderer"
                }
            }
            else -> {
                val context = first as Context
                val cameraProvider = second as CameraProvider
                return `ExtensionsManager$Companion`.a(context, cameraProvider, completer)
            }
        }
    }
}
