/*
 * Routes many unrelated callback interfaces through one class: each override casts target to the
 * type its role needs and forwards to it, and where an interface serves several roles the integer
 * kind picks the branch. Most methods are thin forwarders. The heavier ones are send, which posts
 * a gzip-compressed JSON payload and turns the outcome into an HttpResponse; onImageAvailable,
 * which acquires an image or fails the current capture request; and runTask, which shuts the
 * camera down by releasing every open camera behind a shared deinit future. An instance keeps no
 * state beyond its two constructor fields, and a kind paired with a target of the wrong type fails
 * at the cast with ClassCastException.
 */
package app.camera.capture

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import androidx.car.app.media.a_2
import androidx.car.app.media.b_2
import androidx.car.app.model.n0
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import app.activityresult.ActionHolder
import app.animated.AnimatedImageBuilder
import app.args.ArgumentDef
import app.bridge2.LogUtil
import app.bridge6.PackageCompat
import app.buffers.ByteBufferSource
import app.camera.CameraEvent
import app.camera.CameraShutdown
import app.camera.CameraState2
import app.camera.CaptureLifecycle
import app.camera.CaptureSession
import app.camera.Closeable2
import app.camera.ImageError
import app.capture.ActiveRequest
import app.capture.EventSink
import app.capture.MultiplexRunnable
import app.capture.RequestResult
import app.compat.CallbackFutures
import app.compat.Executors2
import app.concurrent.PendingFuture
import app.crop.CropRequest
import app.decoders.Consumer2
import app.decoding.DecodeSettings
import app.device.CameraHandle
import app.device.CameraRepository
import app.device.HttpResponse
import app.device.ImageAvailableListener
import app.device.ImageSource
import app.dispatch.DispatchRunnable
import app.dispatch4.Promise2
import app.errors.EncodingException
import app.events.EventPayload
import app.events.PayloadReader
import app.failures.DateParseException
import app.flash.ScreenFlashWrapper
import app.functions.AsyncFunctionBody
import app.functions.AsyncFunctionHandle
import app.futures.CompleterResolver
import app.futures.Event2
import app.geo.LocationHolder
import app.geo.LocationReceiver
import app.handlers.SuccessCallback
import app.hooks.Callback2
import app.hooks.Listener
import app.imaging.DecodedImage
import app.imaging.EncodedImageData
import app.imaging.ImageQuality
import app.immediate.CompletedFuture
import app.json.JsonEncoderConfig
import app.json.JsonEncoderContext
import app.location.Dispatcher
import app.location.PayloadHolder
import app.maps.Viewport
import app.modules.AsyncFunctionDef
import app.network.TestingProgressListener
import app.nodes.ScriptProperties
import app.predicates.Predicate2
import app.reflect.FieldSpec
import app.refs.RefHandle
import app.results.ActivityResultListener
import app.results.ResultEnvelope
import app.signals.Tick
import app.subscribers.Subscriber
import app.tasks.TaskCompleteListener
import app.tasks.TaskResult
import app.tasks.ValueListener
import app.text.Strings
import app.transport.ConnectionConfig
import app.types.TypeConverter
import app.ui.Presenter
import app.util.Logger2
import app.util.TransportRequest
import app.util.ViewHelper
import app.widget.CheckableHolder
import callbacks.CredentialCallback
import callbacks.CredentialCallbackTwo
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageView
import com.facebook.animated.gif.GifImage
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl
import com.facebook.react.modules.network.ProgressListener
import com.google.android.material.internal.CheckableImageButton
import com.jalderix.nitro.nitrogeolocation.background.g_2
import com.mapbox.common.location.GetLocationCallback
import com.mapbox.common.location.Location
import com.mapbox.maps.CameraChangedCoalesced
import com.mapbox.maps.CameraChangedCoalescedCallback
import com.mapbox.maps.CameraState
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * One listener class serving several callback roles; [kind] selects the behaviour
 * where a callback is shared by more than one role, and [target] is the object it acts on.
 */
class MultiplexListener(target: Any, kind: Int) : ValueListener,
    GetLocationCallback, Listener, Callback2, ProgressListener, CompleterResolver,
    CaptureLifecycle, ImageAvailableListener, Dispatcher, Consumer2,
    CameraChangedCoalescedCallback,
    ActivityResultListener,
    TaskCompleteListener,
    Predicate2,
    Subscriber,
    a_2,
    n0 {
    @JvmField
    val target: Any
    /**
     * Branch selector, read only by accept, onImageAvailable, applyPending, onComplete and
     * runTask; for example 11 in onImageAvailable picks the capture-session path and any other
     * value picks the script-properties path.
     */
    @JvmField
    val kind: Int

    /**
     * Both fields are set once here and never reassigned, so the role of an instance is fixed for
     * its lifetime.
     */
    init {
        this.target = target
        this.kind = kind
    }

    /**
     * Called with coalesced camera changes; only the resulting camera state is passed on, so the
     * viewport sees the latest state rather than each intermediate step.
     */
    override fun run(coalesced: CameraChangedCoalesced) {
        val viewport = target as Viewport
        val cameraState: CameraState = coalesced.cameraState
        viewport.updateCameraState(cameraState)
    }

    /**
     * The target must be a LocationHolder that also implements LocationReceiver, because it is
     * cast to both.
     */
    override fun run(location: Location?) {
        val holder = target as LocationHolder
        // A null location is dropped silently: no error is delivered and nothing else is called.
        if (location != null) {
            (holder as LocationReceiver).deliverLocation(location)
        }
    }

    /**
     * Re-applies the icon's current content description as its tooltip, so the two stay in step
     * after the description changes.
     */
    override fun announceContentDescription() {
        val checkable: CheckableImageButton = (target as CheckableHolder).iconView
        ViewHelper.updateTooltip(checkable, checkable.contentDescription)
    }

    /**
     * Predicate over PackageCompat values: it is true when the given value contains the Uri held
     * as target; any other argument type fails at the cast.
     */
    override fun apply(o: kotlin.Any?): Boolean {
        val uri = target as Uri
        val key = o as PackageCompat
        return key.containsUri(uri)
    }

    /**
     * Kinds 7 and 12 take the same path; any kind not listed here, for example 0, falls to the
     * SuccessCallback branch, so the target must match that type.
     */
    override fun accept(value: kotlin.Any?) {
        when (kind) {
            2 -> {
                // Kinds 2 and 3 pass the value unchanged, with the target cast to the matching
                // credential callback type, to static helpers of
                // CredentialProviderPlayServicesImpl.
                CredentialProviderPlayServicesImpl.`$r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc`(
                    target as CredentialCallback,
                    value
                )
            }

            3 -> {
                CredentialProviderPlayServicesImpl.`$r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y`(
                    target as CredentialCallbackTwo,
                    value
                )
            }

            7 -> {
                val callback = target as ValueHandler
                callback.invoke(value)
            }

            12 -> {
                val callback = target as ValueHandler
                callback.invoke(value)
            }

            14 -> {
                val callback = target as ValueForwarder
                callback.invoke(value)
            }

            else -> {
                val callback = target as SuccessCallback
                callback.invoke(value)
            }
        }
    }

    /**
     * The flag is forwarded unchanged and nothing is stored here.
     */
    override fun setBackgroundLocation(enabled: Boolean) {
        val adapter = target as g_2
        adapter.c(enabled)
    }

    override fun onImageAvailable(reader: ImageSource) {
        when (this.kind) {
            11 -> {
                // Kind 11: the pending count goes up under the session lock before the reader is
                // handed over, and the handler itself runs outside the lock.
                val session = target as CaptureSession
                synchronized(session.lock) {
                    session.pendingCount++
                }
                session.handleImageAvailable(reader)
            }

            else -> {
                val node = target as ScriptProperties
                try {
                    // Any other kind: at most one image, the newest, is taken; a null result or an
                    // IllegalStateException both fail the active request with error code 2.
                    val image = reader.acquireLatestImage()
                    val builder = StringBuilder("OnImageAvailableListener: mCurrentRequest ID = ")
                    // The request ID is logged even when it is null, for example "mCurrentRequest
                    // ID = null, image.isNull = true".
                    val request = node.primary as ActiveRequest?
                    Logger2.debug(
                        "CaptureNode",
                        builder.append(request?.requestId)
                            .append(", image.isNull = ")
                            .append(image == null)
                            .toString()
                    )
                    if (image != null) {
                        node.onImageAcquired(image)
                    } else {
                        // When there is no active request, a missing image is only logged and no
                        // failure is reported.
                        val current = node.primary as ActiveRequest?
                        if (current != null) {
                            node.onRequestFailed(
                                RequestResult(
                                    current.requestId,
                                    ImageError(2, "Failed to acquire latest image", null)
                                )
                            )
                        }
                    }
                } catch (e: IllegalStateException) {
                    // Same failure as the null-image case, but the exception is kept as the cause.
                    val current = node.primary as ActiveRequest?
                    if (current != null) {
                        node.onRequestFailed(
                            RequestResult(
                                current.requestId,
                                ImageError(2, "Failed to acquire latest image", e)
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Posts one payload and always returns an HttpResponse for the outcomes it maps: 500 when the
     * connection cannot be opened, 400 when the body cannot be encoded or written, the redirect
     * code with its target URL, any other non-200 code as is, or 200 with the delay read from the
     * body.
     */
    @Throws(IOException::class)
    fun send(request: TransportRequest): HttpResponse {
        val config = target as ConnectionConfig
        val url = request.url as URL
        val name = "TRuntime.".concat("CctTransportBackend")
        // The request URL is logged only when INFO logging is enabled for the tag
        // "TRuntime.CctTransportBackend".
        if (Log.isLoggable(name, Log.INFO)) {
            Log.i(
                name,
                String.format("Making request to: %s", url)
            )
        }
        val connection = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30000 ms (30 s); the read timeout comes from the config.
        connection.setConnectTimeout(30000)
        connection.setReadTimeout(config.readTimeout)
        connection.setDoOutput(true)
        // Redirects are not followed, so that 301, 302 and 307 reach the check further down and
        // are returned with their Location.
        connection.setInstanceFollowRedirects(false)
        connection.setRequestMethod("POST")
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
        // The body is sent gzip-compressed JSON, and Accept-Encoding allows a gzip response, which
        // is unwrapped below.
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is added only when the request carries a key; a null key sends the
        // request without it.
        val apiKey = request.apiKey as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        // Only failures while opening the connection or encoding the body are mapped to a status.
        try {
            connection.getOutputStream().use { outputStream ->
                GZIPOutputStream(outputStream).use { gzip ->
                    val encoder = config.encoder
                    val payload = request.payload as EventPayload
                    val writer = BufferedWriter(OutputStreamWriter(gzip))
                    val encoderConfig = encoder.config as JsonEncoderConfig
                    // The encoding context is built from the config's object encoders, value
                    // encoders, fallback encoder and null-handling flag, and it writes straight
                    // into the gzip stream.
                    val context = JsonEncoderContext(
                        writer,
                        encoderConfig.objectEncoders,
                        encoderConfig.valueEncoders,
                        encoderConfig.fallbackEncoder,
                        encoderConfig.ignoreNullValues
                    )
                    context.add(payload)
                    context.close()
                    // The BufferedWriter is never closed itself, so this flush pushes its buffered
                    // characters into the gzip stream before the use blocks close it and write the
                    // gzip trailer.
                    context.writer.flush()
                }
            }
        } catch (e: ConnectException) {
            LogUtil.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return HttpResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            LogUtil.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return HttpResponse(500, null, 0L)
        } catch (e: EncodingException) {
            LogUtil.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return HttpResponse(400, null, 0L)
        } catch (e: IOException) {
            LogUtil.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return HttpResponse(400, null, 0L)
        }
        // Errors from here on, such as reading the status or the response, are not caught and
        // propagate as IOException to the caller.
        val responseCode = connection.getResponseCode()
        if (Log.isLoggable(name, Log.INFO)) {
            Log.i(
                name,
                String.format("Status Code: %d", responseCode)
            )
        }
        // The response's Content-Type and Content-Encoding are logged for debugging; an absent
        // header is passed on as null.
        LogUtil.debug(
            connection.getHeaderField("Content-Type"),
            "CctTransportBackend",
            "Content-Type: %s"
        )
        LogUtil.debug(
            connection.getHeaderField("Content-Encoding"),
            "CctTransportBackend",
            "Content-Encoding: %s"
        )
        // For example a 302 whose Location is an absolute URL returns HttpResponse(302, that URL,
        // 0).
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val nextLocation = connection.getHeaderField("Location")
            return HttpResponse(responseCode, URL(nextLocation), 0L)
        }
        // Any other non-200 code, for example 503, returns HttpResponse(503, null, 0) without
        // reading the body.
        if (responseCode != 200) {
            return HttpResponse(responseCode, null, 0L)
        }
        return connection.getInputStream().use { inputStream ->
            val stream: InputStream = if ("gzip".equals(connection.getHeaderField("Content-Encoding"))) {
                GZIPInputStream(inputStream)
            } else {
                inputStream
            }
            // The parsed body supplies nextRequestMillis, the third field of the response; the
            // error and redirect paths above leave it at 0.
            stream.use { input ->
                HttpResponse(
                    responseCode,
                    null,
                    PayloadReader.parse(BufferedReader(InputStreamReader(input))).nextRequestMillis
                )
            }
        }
    }

    /**
     * Kind 0 sends the Tick singleton to the presenter; any other kind completes the screen-flash
     * wrapper's pending listener.
     */
    fun applyPending() {
        when (this.kind) {
            0 -> {
                val presenter = target as Presenter
                presenter.send(Tick.INSTANCE)
            }

            else -> {
                val wrapper = target as ScreenFlashWrapper
                synchronized(wrapper.lock) {
                    // A missing pending listener is only logged as a warning;
                    // completePendingListener is still called under the same lock.
                    if (wrapper.pendingListener == null) {
                        Logger2.warn("ScreenFlashWrapper", "apply: pendingListener is null!")
                    }
                    wrapper.completePendingListener()
                }
            }
        }
    }

    /**
     * Returns the target whatever node is passed in.
     */
    public override fun getOwner(node: ScriptProperties): kotlin.Any {
        return target
    }

    /**
     * Registers an async function named after the field on the target view and returns a handle
     * carrying the same name.
     */
    fun declareAsyncFunction(property: FieldSpec): Any {
        val node = target as ScriptProperties
        val name = property.name
        val functions = node.asyncFunctions as LinkedHashMap<String, AsyncFunctionDef>
        // Function names must be unique per view: declaring "load" twice makes the second call
        // throw IllegalArgumentException, and the map is left unchanged.
        if (functions.containsKey(name)) {
            val message = Strings.concat(
                "AsyncFunction '", name, "' is already declared on view '", node.primary as String,
                "'. Each function name must be unique within a view."
            )
            throw IllegalArgumentException(message.toString())
        }
        // Each definition has exactly one argument, whose converter is taken from the node's
        // secondary value, and an AsyncFunctionBody of kind 1 named after the function; the
        // LinkedHashMap keeps declaration order.
        functions[name] = AsyncFunctionDef(
            name,
            arrayOf(ArgumentDef(node.secondary as TypeConverter, null)),
            AsyncFunctionBody(1, name, null)
        )
        return AsyncFunctionHandle(property.name)
    }

    public override fun handleEvent(event: CameraEvent) {
        (target as EventSink).handleEvent(event)
    }

    /**
     * Handles the crop screen's activity result: a Uri is taken from the result intent, or else
     * from the request's fallback, and it is loaded into the crop view when that view exists.
     */
    override fun onCropResult(result: Any?) {
        val request = target as CropRequest
        val actResult = result as ResultEnvelope
        val cropActivity = (request.holder as PayloadHolder).value as CropImageActivity

        // Handle result of CropImageActivity.
        if (actResult.resultCode == Activity.RESULT_OK) {
            val intent: Intent? = actResult.data
            var uri: Uri? = intent?.data
            // Fall back to the uri stored with the request when the result carries none.
            if (uri == null) {
                uri = request.fallbackUri as Uri?
            }
            // Both the result intent and the request lacked a Uri, so the activity's k() is
            // called, the same path as a cancelled or failed result.
            if (uri == null) {
                cropActivity.k()
            } else {
                cropActivity.w = uri
                val view: CropImageView? = cropActivity.y
                // When the view is null the Uri is still stored on the activity, but no image load
                // starts.
                if (view != null) view.setImageUriAsync(uri)
            }
        } else {
            cropActivity.k()
        }
    }

    override fun decodeAnimated(
        encoded: EncodedImageData,
        length: Int,
        quality: ImageQuality,
        options: DecodeSettings
    ): DecodedImage {
        val factory = target as AnimatedFactoryV2Impl

        // The image builder on the factory is created lazily on the first decode and reused after
        // that.
        if (factory.e == null) {
            val holder = PayloadHolder(factory, 8)
            factory.e = AnimatedImageBuilder(holder, factory.a, factory.k)
        }
        val bitmapConfig: Bitmap.Config = options.bitmapConfig

        // Decoding stops with UnsupportedOperationException when no webp decoder is registered,
        // before any buffer reference is taken.
        if (AnimatedImageBuilder.webpDecoder == null) {
            throw UnsupportedOperationException(
                "To encode animated webp please add the dependency to the animated-webp module"
            )
        }
        // The byte reference is copied so it can be used here independently and is closed in
        // finally, whether decoding succeeds or throws.
        val reference = RefHandle.copyOf(encoded.byteRef)
        try {
            val buffer = reference.get() as ByteBufferSource

            // Decode from the direct buffer when there is one, otherwise from native memory.
            val image: GifImage = if (buffer.byteBuffer() != null) {
                GifImage.a(buffer.byteBuffer(), options)
            } else {
                GifImage.b(
                    buffer.nativePtr(),
                    buffer.size(), options
                )
            }
            return AnimatedImageBuilder.buildResult(
                encoded.source,
                options,
                image
            )
        } finally {
            reference.close()
        }
    }

    /**
     * Kind 21 settles the promise: it resolves with null on success and rejects with
     * DateParseException(16) otherwise; any other kind closes the target event whatever the task
     * outcome.
     */
    override fun onComplete(completedTask: TaskResult) {
        when (kind) {
            21 -> {
                val promise = target as Promise2
                if (completedTask.isSuccessful()) {
                    promise.resolve(null)
                } else {
                    promise.reject(
                        DateParseException(16)
                    )
                }
            }

            else -> {
                val closeable: Closeable2 = target as CameraEvent
                closeable.close()
            }
        }
    }

    override fun onProgress(
        bytesWritten: Long,
        contentLength: Long,
        done: Boolean
    ) {
        // Progress is dropped when the testing listener has no owner.
        val listener = (target as TestingProgressListener).owner
        if (listener != null) {
            listener.onProgress(bytesWritten, contentLength, done)
        }
    }

    override fun onStopRecording() {
        val callback = target as b_2
        b_2.a(callback)
    }

    /**
     * Runs as a future's setup step with its completer; each branch returns a string that labels
     * the work.
     */
    override fun runTask(event: Event2): Any {
        when (kind) {
            9 -> {
                val shutdown = target as CameraShutdown
                // Kind 9: pending retries are cancelled first, and orientation tracking is
                // switched off only when the rotation provider was already initialized, so
                // shutdown does not create it.
                shutdown.retryScheduler.cancel()

                if (shutdown.rotationProvider.isInitialized()) {
                    val rotationState = shutdown.rotationProvider.getValue() as CameraState2
                    synchronized(rotationState.lock) {
                        rotationState.orientationListener.disable()
                        rotationState.listeners.clear()
                        // A rotation of -1 marks that no orientation is known, and the listener
                        // list is emptied with it under the same lock.
                        rotationState.rotation = -1
                    }
                }

                val repository: CameraRepository = shutdown.repository
                // Release every open camera; the shared future completes once all are released.
                val shutdownFuture: PendingFuture = synchronized(repository.lock) {
                    // With no open cameras, an existing deinit future is reused when present;
                    // otherwise an already completed one is returned.
                    if (repository.cameras.isEmpty()) {
                        repository.deinitFuture ?: CompletedFuture.EMPTY
                    } else {
                        var pending = repository.deinitFuture
                        if (pending == null) {
                            // The instance created with kind 18 runs the kind 18 branch of this
                            // method, which stores the completer on the repository, so the future
                            // completes only when that completer is completed.
                            pending = CallbackFutures.getFuture(MultiplexListener(repository, 18))
                            repository.deinitFuture = pending
                        }
                        // Every camera is recorded as releasing before any release is started.
                        repository.releasingCameras.addAll(repository.cameras.values)
                        for (camera in repository.cameras.values as Collection<CameraHandle>) {
                            // Each release result notifies a MultiplexRunnable of kind 8 for that
                            // camera on the direct executor, so it runs on whatever thread
                            // completes the release.
                            camera.release().addListener(
                                MultiplexRunnable(repository, 8, camera),
                                Executors2.directExecutor()
                            )
                        }
                        // The map is cleared only after the loop, because the values being
                        // iterated are a view of the same map.
                        repository.cameras.clear()
                        pending
                    }
                }
                // Once every release is done, a DispatchRunnable of kind 18 on the camera executor
                // receives this completer, so shutdown completes only after all cameras are
                // released.
                shutdownFuture.addListener(DispatchRunnable(shutdown, 18, event), shutdown.cameraExecutor)
                return "CameraX shutdownInternal"
            }

            18 -> {
                val repository = target as CameraRepository
                // Stored under the repository lock, the same lock that guards deinitFuture and the
                // camera map in the shutdown branch.
                synchronized(repository.lock) { repository.deinitCompleter = event }
                return "CameraRepository-deinit"
            }

            else -> {
                val holder = target as ActionHolder
                // Any other kind: the completer is passed to a worker-thread MultiplexRunnable of
                // kind 12, and the label joins the holder with the uptime, for example "holder
                // [fetch@12345]".
                Executors2.workerExecutor().execute(MultiplexRunnable(holder, 12, event))
                return holder.toString() + " [fetch@" + SystemClock.uptimeMillis() + "]"
            }
        }
    }

}
