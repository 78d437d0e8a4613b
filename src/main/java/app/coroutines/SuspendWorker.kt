/*
 * Adapts one suspend function type so that a single class can run many unrelated coroutine tasks.
 * The task is chosen by an integer kind, and up to three captured values are held in arg1 to arg3.
 * invoke is the only entry point. It switches on kind, casts the captured values and the call
 * argument to the types that branch expects, and calls one private method. Each branch reads only
 * its own slots, so the constructor used must put each value in the slot that kind reads. A wrong
 * kind or slot fails with ClassCastException when invoked, not when built.
 */
package app.coroutines

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.util.Log
import android.view.InputEvent
import android.widget.ImageView
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.NodeCoordinator
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.activity.DelegateWrapper
import app.assets.AssetDownloadException
import app.assets.AssetDownloader
import app.barcode.BarcodeAnalyzer
import app.barcode.toBarcodeResult
import app.camera.CameraPresenceSource
import app.database.DatabaseHolder
import app.fetch.StreamState
import app.flow.CollectorLambda
import app.flow.ValueLambda
import app.gestures.DragEndAction
import app.gestures.DragHandler
import app.gestures.DragStartAction
import app.gestures.detectDrag
import app.images.ImageLoader
import app.input.FieldSelector
import app.input.FirstSelector
import app.input.InputResult
import app.input.InputScope
import app.input.QueryField
import app.input.ResultHolder
import app.input.awaitResult
import app.interceptors.InterceptorChain
import app.interceptors.InterceptorInput
import app.interceptors.InterceptorRegistry
import app.interceptors.InterceptorsLambda
import app.measurement.MeasurementSource
import app.pager.PageLambda
import app.pager.PagerStateHolder
import app.pointer.PointerChange
import app.pointer.PointerScope
import app.preferences.PreferenceStore
import app.state.ObservedState
import app.state.StateBinding
import app.state.stateFlowOf
import app.transform.TransformNode
import app.transform.Transformer
import app.updates.LaunchController
import app.updates.NoLaunchController
import app.viewport.BoundsLambda
import app.viewport.BoundsSource
import app.viewport.ViewRequestNode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.common.InputImage
import expo.modules.fetch.NativeResponse
import expo.modules.ui.HorizontalPagerProps
import expo.modules.ui.SnackbarShowOptions
import expo.modules.updates.db.UpdatesDatabase
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.guava.await
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import okhttp3.Response

/**
 * Suspend block whose behaviour is selected by [kind]; the arguments are the values it captures.
 */
@Suppress("UNCHECKED_CAST")
class SuspendWorker private constructor(
    private val kind: Int,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?
) : suspend (Any?) -> Any? {

    /**
     * The parameters come in a different order from the primary constructor: kind comes last here
     * but first there, and the three values are passed through unchanged.
     */
    constructor(arg1: Any?, arg2: Any?, arg3: Any?, kind: Int) : this(kind, arg1, arg2, arg3)

    /**
     * Leaves arg1 null, so it suits only kinds whose branch never reads arg1, such as 5, 8, 17, 24
     * or 25.
     */
    constructor(arg2: Any?, arg3: Any?, kind: Int) : this(kind, null, arg2, arg3)

    /**
     * Fills only arg3, so it suits kinds like 8, 12, 13, 15 or 17 that read nothing else. A kind
     * that reads arg1 or arg2 would fail its cast on null when invoked.
     */
    constructor(arg3: Any?, kind: Int) : this(kind, null, null, arg3)

    /**
     * Builds kind 1: the block goes in arg2 and the controller in arg3, which is the layout
     * runOuter reads.
     */
    constructor(controller: ScrollController, block: suspend (NestedScrollScope) -> Unit) :
        this(1, null, block, controller)

    /**
     * Builds kind 2 with the handler, its receiver scope and the pointer change in arg1, arg2 and
     * arg3, the layout dispatchPress reads.
     */
    constructor(onPress: suspend PressScope.(Offset) -> Unit, scope: PressScope, change: PointerChange) :
        this(2, onPress, scope, change)

    /**
     * Builds kind 3: the job object goes in arg2 and the block in arg3, and arg1 stays null.
     */
    constructor(job: bk.g0_2, block: suspend CoroutineScope.() -> Unit) : this(3, null, job, block)

    /**
     * Kinds that use p1 cast it to their expected type, and the others ignore it. Any kind not
     * listed, including negatives and values above 28, falls to runWithChain.
     */
    override suspend fun invoke(p1: Any?): Any? = when (kind) {
        0 -> runWithScope(p1 as NestedScrollScope)
        1 -> runOuter(p1 as OuterScrollScope)
        2 -> dispatchPress()
        3 -> awaitThenRun(p1 as CoroutineScope)
        4 -> observePages()
        5 -> showSnackbar(arg1 as SnackbarHostState, arg2 as SnackbarShowOptions, arg3 as SnackbarDuration)
        6 -> showSnackbarFor(p1 as SnackbarShowOptions)
        7 -> detectBarcodes()
        8 -> destroyDelegate()
        9 -> savePreference()
        10 -> sendCatching()
        11 -> bringIntoView()
        12 -> notifyLaunchReady()
        13 -> notifyNoLaunch()
        14 -> emitProduced(p1 as CoroutineScope)
        15 -> collectReleasing()
        16 -> downloadAsset()
        17 -> openDatabase()
        18 -> readSelections(p1 as InputScope)
        19 -> runTransform()
        20 -> loadImage()
        21 -> detectDragGestures()
        22 -> resolveUri(arg2 as Uri?, arg3 as InputEvent?)
        23 -> handleCameraSet(p1 as List<Any>)
        24 -> finishBodyStream(arg3 as NativeResponse)
        25 -> collectUpdates(p1 as CoroutineScope)
        26 -> resolveInto(p1 as InputScope)
        27 -> suspendUntilReady(p1 as z1.b5_2)
        28 -> runInterceptors()
        else -> runWithChain(p1 as InterceptorInput)
    }

    /**
     * Passes the block a callback built from the nested scope and the controller, rather than the
     * scope itself.
     */
    private suspend fun runWithScope(scope: NestedScrollScope) {
        val block = arg2 as ScopedBlock
        val controller = arg3 as ScrollController
        block.invoke(CallbackLambda(scope, 2, controller))
    }

    private suspend fun runOuter(outer: OuterScrollScope) {
        val controller = arg3 as ScrollController
        // The outer scope is stored on the controller before the block starts, so it is already
        // set while the block runs against controller.nestedScope.
        controller.outerScope = outer
        val block = arg2 as suspend (NestedScrollScope) -> Unit
        block(controller.nestedScope)
    }

    private suspend fun dispatchPress() {
        val onPress = arg1 as suspend PressScope.(Offset) -> Unit
        val scope = arg2 as PressScope
        val change = arg3 as PointerChange
        // Only the change's position is forwarded; the rest of the pointer change is not passed to
        // the handler.
        onPress(scope, change.position)
    }

    /**
     * The block runs only after the call on arg2 returns, and it runs on the caller's scope.
     */
    private suspend fun awaitThenRun(scope: CoroutineScope) {
        (arg2 as bk.g0_2).Q()
        val block = arg3 as suspend CoroutineScope.() -> Unit
        block(scope)
    }

    private suspend fun observePages() {
        val state = arg1 as PagerStateHolder
        val pages = stateFlowOf(PageLambda(state, 2))
        val props = arg2 as HorizontalPagerProps
        val onChange = arg3 as Function1<*, *>
        val action = CollectorLambda(props, 3, onChange)
        // The counter is shared state that every emission's collector reads and updates, so it
        // lasts for the whole collection.
        val counter = Ref.IntRef()
        // Suspends for as long as the page flow keeps emitting, handing each value to the wrapped
        // collector.
        pages.collect(CollectorLambda(counter, action, 5))
    }

    private suspend fun showSnackbar(
        host: SnackbarHostState,
        options: SnackbarShowOptions,
        duration: SnackbarDuration
    ): SnackbarResult =
        host.showSnackbar(options.message, options.actionLabel, options.withDismissAction, duration)

    /**
     * Maps the option strings to durations. For example, duration "long" gives Long, while an
     * unrecognised "medium" gives Short with no action label and Indefinite with one.
     */
    private suspend fun showSnackbarFor(options: SnackbarShowOptions): String {
        // Unknown durations fall back to Short, or Indefinite when an action is shown
        val duration = when (options.duration) {
            "indefinite" -> SnackbarDuration.Indefinite
            "short" -> SnackbarDuration.Short
            "long" -> SnackbarDuration.Long
            else -> if (options.actionLabel == null) SnackbarDuration.Short else SnackbarDuration.Indefinite
        }
        val result = try {
            // The snackbar is shown in the context of the scope held in arg2, not the caller's
            // context.
            val context = (arg2 as CoroutineScope).coroutineContext
            val host = arg3 as SnackbarHostState
            withContext(context) { showSnackbar(host, options, duration) }
        } catch (e: CancellationException) {
            // Cancellation while the snackbar is shown is reported to the caller as a dismissal
            // rather than thrown.
            SnackbarResult.Dismissed
        }
        return when (result) {
            SnackbarResult.Dismissed -> "dismissed"
            SnackbarResult.ActionPerformed -> "actionPerformed"
        }
    }

    private suspend fun detectBarcodes(): List<Any?> {
        val bitmap = arg2 as Bitmap
        // The bitmap is scanned with rotation 0, so it must already be upright.
        val image = InputImage.fromBitmap(bitmap, 0)
        return try {
            val scanner = (arg3 as BarcodeAnalyzer).scanner as BarcodeScanner
            val barcodes = scanner.process(image).await()
            val results = ArrayList<Any?>()
            for (barcode in barcodes) {
                // Results keep the scanner's order, one entry per detected barcode.
                results.add(toBarcodeResult(barcode, image))
            }
            results
        } catch (e: Exception) {
            io.sentry.android.core.SentryLogcatAdapter.e("k", "Failed to detect barcode: " + e.message)
            // Any scanner failure is logged and reported as an empty list, so callers cannot tell
            // a failure from an image with no barcodes.
            emptyList()
        }
    }

    private suspend fun destroyDelegate() {
        val wrapper = arg3 as DelegateWrapper
        // Holding the wrapper's lock keeps teardown from interleaving with other code that takes
        // the same lock.
        wrapper.lock.withLock {
            wrapper.appReady.o()
            // Lifecycle listeners are notified before the delegate itself is destroyed.
            for (listener in wrapper.lifecycleListeners) {
                listener.onDestroy(wrapper.activity)
            }
            // A delegate failure propagates only when no delayed loader is set; with one set, the
            // failure is logged and teardown finishes normally.
            if (wrapper.delayedLoader.value == null) {
                wrapper.delegate.onDestroy()
            } else {
                try {
                    wrapper.delegate.onDestroy()
                } catch (e: Exception) {
                    io.sentry.android.core.SentryLogcatAdapter.e(
                        DelegateWrapper.TAG,
                        "Exception occurred during onDestroy with delayed app loading",
                        e
                    )
                }
            }
        }
    }

    private suspend fun savePreference(): Preferences {
        val store = arg1 as PreferenceStore
        val key = arg2 as Preferences.Key<Long>
        val value = arg3 as Long
        // Returns the Preferences snapshot that DataStore produces after the edit is applied.
        return store.dataStore.edit { preferences -> preferences[key] = value }
    }

    @OptIn(InternalCoroutinesApi::class)
    private suspend fun sendCatching(): ChannelResult<Unit> {
        val channel = arg2 as SendChannel<Any?>
        // A failure to send, for example on a closed channel, is turned into a closed result that
        // carries the cause instead of being thrown.
        val result = runCatching { channel.send(arg3) }
        return if (result.isSuccess) {
            ChannelResult.success(Unit)
        } else {
            ChannelResult.closed(result.exceptionOrNull())
        }
    }

    private suspend fun bringIntoView() {
        val node = arg1 as ViewRequestNode
        val viewport = node.viewport
        val bounds = BoundsLambda(node, arg2 as NodeCoordinator, arg3 as BoundsSource)
        val initialBounds = bounds.invoke()
        // Returns at once if the bounds are unknown or already fully visible, so no request is
        // queued.
        if (initialBounds == null || viewport.isFullyVisible(initialBounds)) {
            return
        }
        suspendCancellableCoroutine<Unit> { continuation ->
            val request = BringRequest(bounds, continuation)
            val queue = viewport.queue
            val requests = queue.requests
            val currentBounds = bounds.invoke()
            if (currentBounds == null) {
                // Bounds can disappear between the first check and suspending; in that case the
                // caller resumes at once.
                continuation.resume(Unit)
            } else {
                // If the caller is cancelled, the callback built from the queue and the request
                // runs.
                continuation.invokeOnCancellation(CallbackLambda(queue, 0, request))
                run enqueue@{
                    // Walk from the newest queued request to the oldest
                    for (index in (0 until requests.size).reversed()) {
                        val otherBounds = (requests.content[index] as BringRequest).currentBounds.invoke()
                        if (otherBounds != null) {
                            val overlap = currentBounds.intersect(otherBounds)
                            // The new bounds lie entirely inside an older request's bounds, so the
                            // new request is placed right after it. For example, (10,10,20,20)
                            // inside a queued (0,0,100,100) is inserted at index+1.
                            if (overlap == currentBounds) {
                                requests.add(index + 1, request)
                                return@enqueue
                            }
                            // The other request is not contained in the new one, so every request
                            // from the end down to this index is cancelled. For example, new
                            // bounds (200,200,300,300) against a queued (0,0,100,100) overlap in
                            // nothing, so that request is cancelled.
                            if (overlap != otherBounds) {
                                val cause = CancellationException(
                                    "bringIntoView call interrupted by a newer, non-overlapping call"
                                )
                                for (j in requests.size - 1 downTo index) {
                                    (requests.content[j] as BringRequest).continuation.cancel(cause)
                                }
                            }
                        }
                    }
                    // Reached when no queued request contains the new bounds; the request becomes
                    // the oldest entry.
                    requests.add(0, request)
                }
                // Only one animation is started; while one is running, the queued request waits
                // for it.
                if (!viewport.isAnimating) {
                    viewport.launchAnimation(0L)
                }
            }
        }
    }

    private suspend fun notifyLaunchReady() {
        val controller = arg3 as LaunchController
        controller.stateLock.withLock {
            // Only the first call completes the signal; later calls do nothing, even with a null
            // launcher.
            if (!controller.launchReady.isCompleted) {
                if (controller.launcher == null) {
                    // Completing the signal without a launcher is treated as a broken
                    // precondition.
                    throw AssertionError(
                        "UpdatesController.notifyController was called with a null launcher, which is an error. This method should only be called when an update is ready to launch."
                    )
                }
                controller.launchReady.complete(Unit)
            }
        }
    }

    private suspend fun notifyNoLaunch() {
        val controller = arg3 as NoLaunchController
        // Same first-call-wins completion as notifyLaunchReady, but with no launcher check.
        controller.stateLock.withLock {
            if (!controller.launchReady.isCompleted) {
                controller.launchReady.complete(Unit)
            }
        }
    }

    private suspend fun emitProduced(scope: CoroutineScope) {
        val collector = arg2 as FlowCollector<Any?>
        val channelFlow = arg3 as ChannelFlow<Any?>
        // The channel is produced in the given scope, and emitAll forwards every element until the
        // channel closes.
        collector.emitAll(channelFlow.produceImpl(scope))
    }

    private suspend fun collectReleasing() {
        val semaphore = arg3 as Semaphore
        try {
            (arg1 as Flow<Any?>).collect(arg2 as FlowCollector<Any?>)
        } finally {
            // The permit is released whether collection ends normally, throws or is cancelled, so
            // the caller must have acquired one first.
            semaphore.release()
        }
    }

    private suspend fun downloadAsset(): Uri {
        val uri = arg2 as URI
        val downloader = arg1 as AssetDownloader
        val file = arg3 as File
        try {
            val stream = downloader.openStream(uri) as Closeable
            // size is the number of bytes copied. Both streams are closed even if the copy throws.
            val size = stream.use { input ->
                FileOutputStream(file).use { output -> (input as InputStream).copyTo(output) }
            }
            // An empty download only logs a warning; the file URI is still returned.
            if (size == 0L) {
                io.sentry.android.core.SentryLogcatAdapter.w(
                    "ExpoAsset",
                    "Asset downloaded to $file is empty. It might be conflicting with another asset, or corrupted."
                )
            }
            return Uri.fromFile(file)
        } catch (e: Exception) {
            // Every failure, including open and write errors, is rethrown wrapped with the source
            // URL.
            throw AssetDownloadException("Unable to download asset from url: " + uri.toString(), e)
        }
    }

    private suspend fun openDatabase(): UpdatesDatabase {
        val holder = arg3 as DatabaseHolder
        // The database reference is read while holding the holder's mutex.
        return (holder.lock as Mutex).withLock { holder.database as UpdatesDatabase }
    }

    private suspend fun readSelections(scope: InputScope) {
        val holder = arg3 as ResultHolder
        // The two selections are awaited one after the other; the second wait starts only after
        // the first result arrives.
        holder.first = awaitResult(scope, FirstSelector(26)) as InputResult
        holder.second = awaitResult(scope, io.sentry.hints.j_2(26)) as InputResult
    }

    private suspend fun runTransform() {
        val node = arg2 as TransformNode
        try {
            // onStart is inside the try, so onEnd still runs if onStart itself throws.
            node.onStart?.invoke()
            val transformer = arg3 as Transformer
            transformer.transform(node)
        } catch (e: Throwable) {
            node.onEnd?.invoke()
            throw e
        }
        // onEnd runs exactly once on each path, here on success and above before rethrowing.
        node.onEnd?.invoke()
    }

    private suspend fun loadImage() {
        val loader = arg2 as ImageLoader
        val uri = arg1 as Uri
        try {
            val bitmap: Bitmap? = when (uri.scheme) {
                "data" -> {
                    val text = uri.toString()
                    if (text.startsWith("data:image/")) {
                        // Everything after the first comma is decoded. For example,
                        // "data:image/png;base64,AAAA" gives "AAAA". With no comma, indexOf
                        // returns -1 and the whole string is decoded.
                        val encoded = text.substring(text.indexOf(",") + 1)
                        val bytes = Base64.decode(encoded, Base64.DEFAULT)
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    } else {
                        // Data URIs that are not images give a null bitmap, which is still passed
                        // to onLoaded rather than treated as a failure.
                        null
                    }
                }
                "file" -> BitmapFactory.decodeFile(uri.path)
                "http", "https" -> {
                    val connection = URL(uri.toString()).openConnection() as HttpURLConnection
                    try {
                        connection.doInput = true
                        connection.connect()
                        connection.inputStream.use { BitmapFactory.decodeStream(it) }
                    } finally {
                        // The connection is released even if decoding throws.
                        connection.disconnect()
                    }
                }
                else -> null
            }
            val view = arg3 as ImageView
            // Both outcomes are delivered on the main dispatcher so the view is touched only
            // there.
            withContext(Dispatchers.Main) { loader.onLoaded(view, bitmap) }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it is not reported as a load failure.
            throw e
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { loader.onLoadFailed() }
        }
    }

    private suspend fun detectDragGestures() {
        val handler = arg1 as DragHandler
        val scope = arg2 as PointerScope
        val target = arg3 as com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.h_2
        // The start and end actions share the same handler and target.
        detectDrag(scope, DragStartAction(handler, target), DragEndAction(handler, target))
    }

    private suspend fun resolveUri(uri: Uri?, inputEvent: InputEvent?) {
        val source = arg1 as MeasurementSource
        // Both values are passed through as given, and either may be null.
        source.manager.register(uri, inputEvent)
    }

    private suspend fun handleCameraSet(cameras: List<Any>) {
        Log.d("PipePresenceSrc", "Flow emitted new camera set: " + cameras.joinToString())
        val monitor = arg2 as CameraPresenceSource
        val state = arg3 as Ref.BooleanRef

        // While monitoring is stopped, updates are dropped and the first-set flag is left
        // unchanged.
        if (!monitor.monitoring.get()) {
            Log.d("PipePresenceSrc", "Ignoring camera update because monitoring is stopped.")
        } else if (!state.element) {
            monitor.publishCameras(cameras, null)
        } else {
            // The first set after the flag is raised is not published; a fresh query is run
            // instead.
            Log.i("PipePresenceSrc", "Handling first camera set, triggering fresh query.")
            monitor.queryCameras().await()
            // The flag is cleared only after the query completes, so if it throws, the next
            // emission retries the query.
            state.element = false
        }
    }

    private suspend fun finishBodyStream(response: NativeResponse) {
        val httpResponse = arg2 as Response
        // A response without a body or source returns here without closing the response or
        // changing the stream state.
        val data = httpResponse.body ?: return
        val source = data.source() ?: return

        try {
            response.E(source)
        } catch (t: Throwable) {
            // The close runs NonCancellable on IO, so it still happens when the failure is a
            // cancellation.
            withContext(NonCancellable + Dispatchers.IO) {
                httpResponse.close()
            }
            throw t
        }
        withContext(NonCancellable + Dispatchers.IO) {
            httpResponse.close()
        }

        // "didComplete" is passed only when the current state equals BODY_STREAMING_STARTED, and
        // always before the state is set to BODY_COMPLETED.
        if (response.I() == StreamState.BODY_STREAMING_STARTED) {
            response.f("didComplete")
        }

        response.X(StreamState.BODY_COMPLETED)
        response.f("readyForJSFinalization")
    }

    private suspend fun collectUpdates(scope: CoroutineScope) {
        val view = arg2 as ObservedState
        val flow = stateFlowOf(ValueLambda(view, 6))
        // The collector is bound to the scope the caller supplied, so its work is tied to that
        // scope.
        val callback = CollectorLambda(arg3 as StateBinding, 12, scope)
        flow.collect(callback)
    }

    private suspend fun resolveInto(scope: InputScope) {
        val target = arg2 as Ref.ObjectRef<Any?>
        // The result is written into the shared reference, where the caller reads it after this
        // returns.
        target.element = awaitResult(scope, FieldSelector(arg3 as QueryField, 1))
    }

    private suspend fun runInterceptors(): Nothing {
        val flow = stateFlowOf(InterceptorsLambda(arg1 as InterceptorRegistry, 5))
        // collectLatest cancels the wait on the previous interceptor whenever a new one is
        // emitted, so only the newest one is ever pending.
        flow.collectLatest { interceptor: z1.b5_2 -> suspendUntilReady(interceptor) }
        // Reached only if the flow completes, which this code treats as an error.
        throw IllegalStateException("Interceptors flow should never terminate.")
    }

    /**
     * Declared to return Nothing, so it ends only by throwing, including through cancellation.
     */
    private suspend fun suspendUntilReady(gate: z1.b5_2): Nothing = gate.a()

    private suspend fun runWithChain(input: InterceptorInput): Nothing {
        // Each invocation gets a new reference that starts as null, so chains never share that
        // state.
        val reference = AtomicReference<Any?>(null)
        val chain = InterceptorChain(input, reference, arg3 as InterceptorRegistry)
        val block = arg2 as suspend (InterceptorChain) -> Nothing
        block(chain)
    }
}
