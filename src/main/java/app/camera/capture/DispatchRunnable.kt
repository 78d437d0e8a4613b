/*
 * Holds four untyped arguments and an integer kind. When run, it casts those arguments to the
 * types that kind expects and performs one deferred action. The actions cover forwarding camera
 * capture outcomes, setting up an OAuth web view load, relaying a connection status change, and
 * dispatching a car host call. They also cover calling static helpers of several React Native and
 * map modules, attaching a draw listener, completing a picker selection, pushing GeoJSON data into
 * a map style, and releasing a preview surface. Kind 16 posts a new kind 17 instance to report its
 * own failure, so the error is delivered on a later turn of the source holder's handler.
 */
package app.camera.capture

import app.actions.ActionDispatcher
import android.app.Activity
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.os.Handler
import android.os.Trace
import android.view.Surface
import android.view.Window
import android.webkit.WebView
import androidx.car.app.IOnDoneCallback
import androidx.car.app.navigation.model.Step
import app.cache.DispatchFunction
import camera.CameraCaptureCallbackWrapper
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.devsupport.DevSupportManagerBase
import com.facebook.react.modules.camera.ImageStoreManager
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.common.MapboxTracing
import com.mapbox.maps.GeoJSONSourceData
import com.mapbox.maps.MapLoadingError
import com.mapbox.maps.MapLoadingErrorType
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.OfflineRegionTilePyramidDefinition
import com.jalderix.nitro.nitrogeolocation.AndroidCurrentPositionManager
import com.jalderix.nitro.nitrogeolocation.`AndroidCurrentPositionManager$requestViaLocationUpdates$listener$1`
import com.jalderix.nitro.nitrogeolocation.background.AndroidBackgroundPermissions
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.NitroRoutingManeuver
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template.MapTemplate
import com.reactcommunity.rndatetimepicker.DatePickerModule
import com.reactcommunity.rndatetimepicker.MaterialDatePickerModule
import com.reactcommunity.rndatetimepicker.MaterialTimePickerModule
import com.reactcommunity.rndatetimepicker.TimePickerModule
import com.rnmapbox.rnmbx.modules.RNMBXOfflineModuleLegacy
import app.compat.ConnectionStatus
import io.enode.link.model.OAuthCaptureConfig
import listeners.SurfaceListener
import app.util.Logger2
import mapstyle.GeoJsonSourceHolder
import owners.PickerLifecycleOwner
import preview.TextureViewImpl
import requests.SurfaceRequestResult
import app.mapbox.options.ResultInfo
import app.cancel.StatusListener
import views.ViewFinder
import webview.OAuthCaptureListener
import link.webview.OAuthWebViewClient
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.concurrent.CountDownLatch
import org.json.JSONObject

/**
 * Runnable that performs one of several deferred actions, selected by [kind],
 * using the four captured values as that action's arguments.
 */
class DispatchRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : Runnable {
    /**
     * Places picker, selection, liveData and owner into the first, second, third and fourth slots,
     * in that order, and fixes the kind at 14, matching the casts in branch 14.
     */
    constructor(
        picker: com.google.android.material.datepicker.t_2?,
        selection: androidx.core.view.m0_2?,
        viewFinder: ViewFinder?,
        liveData: androidx.lifecycle.B_2?,
        owner: PickerLifecycleOwner?,
    ) : this(picker, selection, liveData, owner, 14)

    /**
     * The casts run only here, so arguments that do not match their kind fail with
     * ClassCastException when the task runs, not when it is built. Any kind not listed, including
     * negative values and values above 18, reaches the final branch.
     */
    override fun run() {
        when (this.kind) {
            0 -> {
                val wrapper = this.first as CameraCaptureCallbackWrapper
                // The session, request and result go straight to the wrapped callback, on whatever
                // thread runs this task.
                wrapper.callback.onCaptureCompleted(
                    this.second as CameraCaptureSession,
                    this.third as CaptureRequest,
                    this.fourth as TotalCaptureResult,
                )
            }
            1 -> {
                val wrapper = this.first as CameraCaptureCallbackWrapper
                // Same as kind 0, but the fourth slot must hold a CaptureFailure and the wrapped
                // callback's failure method is called.
                wrapper.callback.onCaptureFailed(
                    this.second as CameraCaptureSession,
                    this.third as CaptureRequest,
                    this.fourth as CaptureFailure,
                )
            }
            2 -> {
                val client = this.first as OAuthWebViewClient
                val captureConfig = this.second as OAuthCaptureConfig
                val url = this.third as String
                val webView = this.fourth as WebView
                val target = client.target as io.enode.link.util.i_2
                try {
                    // The client and the JavaScript and DOM storage settings go on the view that
                    // target.b() returns, while the user agent and the load go on the WebView held
                    // in the fourth slot.
                    val externalWebView = target.b()
                    externalWebView.webViewClient = client
                    externalWebView.settings.javaScriptEnabled = true
                    externalWebView.settings.domStorageEnabled = true
                    // A null header map is replaced by an empty map, so loadUrl always receives a
                    // non-null map.
                    val customHeaders = captureConfig.interceptConfig.getCustomHeaders(url)
                    webView.settings.userAgentString = customHeaders.userAgent
                    webView.loadUrl(url, customHeaders.headers ?: emptyMap())
                } catch (e: Exception) {
                    // If any step in the try block throws, the URL is loaded without the custom
                    // header map. Settings already applied before the exception stay in place.
                    io.enode.link.util.d_2.a.c("[OAuthWebViewClient] Failed to set custom headers, falling back", e)
                    webView.loadUrl(url)
                }
                // This is logged on both the header path and the fallback path, after the load has
                // been requested.
                io.enode.link.util.d_2.a.f("[OAuthWebViewClient] OAuth Capture has been configured: ${captureConfig.interceptUrl} -> ${captureConfig.returnUrl}")
                (OAuthWebViewClient.activeClients).forEach { it as OAuthCaptureListener }
                target.g(true, DispatchFunction(client, 9))
            }
            3 -> {
                // The new status in the second slot is cast as non-null. The previous status and
                // result info may be null.
                val listener = this.first as StatusListener
                listener.onStatusChanged(
                    this.second as ConnectionStatus,
                    this.third as ConnectionStatus?,
                    this.fourth as ResultInfo?,
                )
            }
            4 -> {
                val lifecycle = this.first as androidx.lifecycle.o_2?
                val callback = this.second as IOnDoneCallback
                val callName = this.third as String
                val call = this.fourth as androidx.car.app.utils.a_2
                // Only dispatch the host call once the lifecycle has reached CREATED
                if (lifecycle != null && (lifecycle as androidx.lifecycle.w_2).d >= androidx.lifecycle.n_2.CREATED) {
                    androidx.car.app.utils.h_2.b(callback, callName, call)
                } else {
                    // The IllegalStateException message includes the call's string form, which
                    // identifies the rejected call.
                    androidx.car.app.utils.h_2.f(
                        callback,
                        callName,
                        IllegalStateException("Lifecycle is not at least created when dispatching $call"),
                    )
                }
            }
            5 -> {
                // Kinds 5 to 9, 11 to 13 and 15 pass the slots to a static helper. Each one casts
                // and passes them in a fixed order, so whoever builds the task must fill the slots
                // in exactly that order.
                RNMBXOfflineModuleLegacy.n(
                    this.first as RNMBXOfflineModuleLegacy,
                    this.second as OfflineRegionTilePyramidDefinition,
                    this.third as Promise,
                    this.fourth as ByteArray,
                )
            }
            6 -> {
                DevSupportManagerBase.z(
                    this.first as DevSupportManagerBase,
                    this.second as String,
                    this.third as File,
                    this.fourth as DevSupportManagerBase.CallbackWithBundleLoader,
                )
            }
            7 -> {
                AndroidCurrentPositionManager.e(
                    this.first as `AndroidCurrentPositionManager$requestViaLocationUpdates$listener$1`,
                    this.second as kotlin.jvm.internal.t_2,
                    this.third as AndroidCurrentPositionManager,
                    this.fourth as String,
                )
            }
            8 -> {
                AndroidBackgroundPermissions.a(
                    this.first as CountDownLatch,
                    this.second as kotlin.jvm.internal.y_2,
                    this.third as AndroidBackgroundPermissions,
                    this.fourth as Activity,
                )
            }
            9 -> {
                // Both Step slots and both maneuver slots are cast separately, so the first and
                // third slots must both hold a Step, and the second and fourth must both hold a
                // NitroRoutingManeuver.
                MapTemplate.b(
                    this.first as Step,
                    this.second as NitroRoutingManeuver,
                    this.third as Step,
                    this.fourth as NitroRoutingManeuver,
                )
            }
            10 -> {
                val window = this.first as Window
                val originalWindowCallback = this.second as Window.Callback
                val action = this.third as Runnable
                val listener = this.fourth as io.sentry.android.core.K_2
                // peekDecorView returns null when the decor view has not been created yet. In that
                // case nothing happens: the original window callback is not restored and no draw
                // listener is added.
                val peekDecorView = window.peekDecorView()
                if (peekDecorView != null) {
                    // The saved window callback is put back before the draw listener is attached
                    // to the decor view's tree observer.
                    window.callback = originalWindowCallback
                    val drawListener = io.sentry.android.core.internal.util.f_2(peekDecorView, action)
                    listener.javaClass
                    peekDecorView.viewTreeObserver.addOnDrawListener(drawListener)
                }
            }
            11 -> {
                DatePickerModule.a(
                    this.first as DatePickerModule,
                    this.second as androidx.fragment.app.j0_2,
                    this.third as ReadableMap,
                    this.fourth as Promise,
                )
            }
            12 -> {
                MaterialDatePickerModule.a(
                    this.first as ReadableMap,
                    this.second as Promise,
                    this.third as androidx.fragment.app.j0_2,
                    this.fourth as MaterialDatePickerModule,
                )
            }
            13 -> {
                MaterialTimePickerModule.a(
                    this.first as ReadableMap,
                    this.second as Promise,
                    this.third as androidx.fragment.app.j0_2,
                    this.fourth as MaterialTimePickerModule,
                )
            }
            14 -> {
                val picker = this.first as com.google.android.material.datepicker.t_2
                val selection = this.second as androidx.core.view.m0_2
                val liveData = this.third as androidx.lifecycle.B_2
                val owner = this.fourth as PickerLifecycleOwner
                val dialog = picker.dialog
                // If the dialog, its window or its decor view is null, the task does nothing.
                if (dialog != null) {
                    val window = dialog.window
                    if (window != null) {
                        val decorView = window.decorView
                        if (decorView != null) {
                            // Calendar field 1 is YEAR, so the search key is built from the
                            // selected year written as a decimal string.
                            val view = ViewFinder.findView(decorView, ActionDispatcher((selection.x as Calendar).get(1).toString(), 4))
                            if (view == null) {
                                // No matching view: detach every observer bound to the owner
                                androidx.lifecycle.B_2.a("removeObservers")
                                val iterator = liveData.b.iterator()
                                while (iterator.hasNext()) {
                                    val entry = iterator.next() as Map.Entry<*, *>
                                    // Each observer entry whose value's c(owner) returns true has
                                    // its key passed to liveData.i. Entries bound to other owners
                                    // are left in place.
                                    if ((entry.value as androidx.lifecycle.A_2).c(owner)) {
                                        liveData.i(entry.key as androidx.lifecycle.D_2)
                                    }
                                }
                            } else {
                                // When a matching view exists, clicking it stands in for removing
                                // the observers; the two branches never both run.
                                view.performClick()
                            }
                        }
                    }
                }
            }
            15 -> {
                TimePickerModule.a(
                    this.first as TimePickerModule,
                    this.second as androidx.fragment.app.j0_2,
                    this.third as ReadableMap,
                    this.fourth as Promise,
                )
            }
            16 -> {
                val styleManager = this.first as MapboxStyleManager
                val holder = this.second as GeoJsonSourceHolder
                val dataId = this.third as String
                val data = this.fourth as GeoJSONSourceData
                // The flag is read once, so the begin and end trace calls stay paired even if
                // platform tracing is toggled during the call.
                val isUsedTracing = MapboxTracing.platformTracingEnabled
                if (isUsedTracing) {
                    Trace.beginSection("mbx: GeoJSONSource#setSourceData")
                }
                var result: Expected<String, None>? = null
                var throwable: Throwable? = null
                // Catching Throwable sends thrown failures down the same reporting path as an
                // error returned in the Expected result.
                try {
                    result = styleManager.setStyleGeoJSONSourceData(holder.sourceId, dataId, data)
                } catch (tr: Throwable) {
                    throwable = tr
                } finally {
                    // The trace section is ended in finally, so it closes whether the call returns
                    // or throws.
                    if (isUsedTracing) {
                        Trace.endSection()
                    }
                }
                // A thrown failure leaves result null, so the throwable check is what catches that
                // case.
                if (result?.isError == true || throwable != null) {
                    val message = JSONObject()
                    message.put("dataId", dataId)
                    // The Expected error text is preferred, and the throwable's message is used
                    // only when there is no such error text.
                    message.put(
                        "message",
                        "setStyleGeoJSONSourceData error: " +
                            (result?.error ?: throwable?.message),
                    )
                    // For data id "a" this produces
                    // {"dataId":"a","message":"setStyleGeoJSONSourceData error: …"}.
                    val messageString = message.toString()
                    // The timestamp records when the error was detected, not when kind 17 later
                    // delivers it.
                    val errorTime = Date()
                    // The warning is logged right away on the current thread, while the error
                    // delegate is only reached once the holder's handler runs the posted kind 17
                    // task.
                    MapboxLogger.logW("GeoJsonSource", "set GeoJSON data error: $messageString")
                    // Report the error to the map's loading error delegate from the holder's handler
                    (holder.handler.value as Handler).post(DispatchRunnable(styleManager, messageString, holder, errorTime, 17))
                }
            }
            17 -> {
                val styleManager = this.first as MapboxStyleManager
                // The error is reported with type SOURCE, the JSON message from kind 16, the
                // holder's sourceId, a null fourth field and the detection time.
                styleManager.mapLoadingErrorDelegate.sendMapLoadingError(
                    MapLoadingError(
                        MapLoadingErrorType.SOURCE,
                        this.second as String,
                        (this.third as GeoJsonSourceHolder).sourceId,
                        null,
                        this.fourth as Date,
                    )
                )
            }
            18 -> {
                val impl = this.first as TextureViewImpl
                val surface = this.second as Surface
                val listener = this.third as SurfaceListener
                val result = this.fourth as SurfaceRequestResult
                Logger2.debug("TextureViewImpl", "Safe to release surface.")
                // Completing and then clearing pendingRelease means a later release will not
                // complete the same pending object a second time.
                impl.pendingRelease?.complete()
                impl.pendingRelease = null
                surface.release()
                // The identity checks clear the listener and result only if they are still the
                // ones this task captured, so replacements installed in the meantime are kept.
                if (impl.surfaceListener === listener) {
                    impl.surfaceListener = null
                }
                if (impl.surfaceResult === result) {
                    impl.surfaceResult = null
                }
            }
            else -> {
                // This fallback serves every kind not matched above, so a mistyped kind fails here
                // with a cast to ImageStoreManager.
                ImageStoreManager.a(
                    this.first as ImageStoreManager,
                    this.second as String,
                    this.third as Callback,
                    this.fourth as Callback,
                )
            }
        }
    }
}
