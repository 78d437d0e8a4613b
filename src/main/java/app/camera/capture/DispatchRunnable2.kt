/*
 * Defers one of many unrelated calls as a Runnable. The constructor stores three untyped values
 * and an integer kind. When it executes, run casts the values to the types that kind expects and
 * makes the call, so a caller can hand any of these jobs to an Executor as one object. The
 * branches cover delivery of capture callbacks, replies written as JavaScript into a web view,
 * registration of a camera-state observer, cache writes, a one-shot lock signal, emoji font
 * loading, car-app call dispatch, submission of a session config and several library static
 * helpers. A value of the wrong type for its kind fails its cast only when run executes, not at
 * construction.
 */
package app.camera.capture

import app.compat.EmojiConfigFactory
import app.compat.LoadCallback
import cache.CacheWriter
import callbacks.Action
import camera.CameraEntry
import camera.CaptureCallback
import camera.PendingResult
import cameracore.CameraHandle
import cameracore.SessionConfig
import cameracore.StateObserver
import cameracore.StateSource
import completion.Event2
import emoji.EmojiLoader
import emojifont.FontMetadataLoader
import emojifont.LoaderCallbackAdapter
import emojifont.MetadataLoader
import functions.Supplier
import image.ImageRequest
import model.CacheKey
import model.CaptureFailure
import processing.EntryProcessor
import request.RequestMetadata
import result.CaptureResult
import session.CaptureSession
import session.OutputTarget
import stream.StreamSession
import tasks.Subscriber
import text.StringBuilderHelper
import viewpager.PagerHostView
import webbridge.WebCallbackBridge

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.car.app.IOnDoneCallback

import com.facebook.react.HeadlessJsTaskService
import com.facebook.react.ReactInstanceEventListener
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.devsupport.PausedInDebuggerOverlayDialogManager
import com.facebook.react.devsupport.interfaces.DevSupportManager
import com.facebook.react.jstasks.HeadlessJsTaskConfig
import com.facebook.react.jstasks.HeadlessJsTaskContext
import com.facebook.react.uimanager.ThemedReactContext
import com.mapbox.common.LifecycleMonitorAndroid
import com.mapbox.common.LifecycleMonitoringState
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.VirtualRenderer
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.`VirtualRenderer$FabricMapPresentation$onCreate$5`
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.`VirtualRenderer$removeClusterSplashScreen$1`
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template.Parser
import com.reactnativepagerview.PagerViewViewManager
import com.rnmapbox.rnmbx.modules.RNMBXModule
import com.rnmapbox.rnmbx.modules.RNMBXSnapshotModule

import kotlin.jvm.internal.Ref

import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * Runnable whose [kind] selects which deferred call [run] performs with the three stored values.
 */
class DispatchRunnable1(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : Runnable {

    /**
     * Keeps target, request and payload as first, second and third, and passes kind through
     * unchanged; bridge is accepted but not stored.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        target: CaptureCallback,
        bridge: ModuleBridge,
        request: RequestMetadata,
        payload: Any?,
        kind: Int,
    ) : this(target, request, payload, kind)

    /**
     * Fixes kind at 15, so run submits config to the capture session's delegate and then completes
     * completion.
     */
    constructor(session: CaptureSession, config: SessionConfig, completion: Event2) :
        this(session, config, completion, 15)

    /**
     * Has the same shape as the CaptureSession constructor but fixes kind at 20, the StreamSession
     * branch; the two overloads differ only in the parameter type, and that type picks the kind.
     */
    constructor(session: StreamSession, config: SessionConfig, completion: Event2) :
        this(session, config, completion, 20)

    override fun run() {
        // Each kind from 0 to 28 has its own branch; any other value, negative ones included,
        // falls through to Parser.n with its own casts.
        when (kind) {
            0 -> {
                val target = first as CaptureCallback
                val request = second as RequestMetadata
                val result = third as CaptureResult
                // Kinds 0 and 1 differ only in the outcome. Both pass the request through
                // ModuleBridge.addMarker before handing it to the callback, with a CaptureResult
                // on completion and a CaptureFailure on failure.
                target.onCaptureCompleted(ModuleBridge.addMarker(request), result)
            }
            1 -> {
                val target = first as CaptureCallback
                val request = second as RequestMetadata
                val failure = third as CaptureFailure
                target.onCaptureFailed(ModuleBridge.addMarker(request), failure)
            }
            2 -> PagerViewViewManager.a(first as PagerHostView, second as ThemedReactContext, third as Action)
            3 -> (first as StateSource).addObserver(second as Executor, third as StateObserver)
            4 -> {
                val bridge = first as WebCallbackBridge
                val returnChannel = second as String
                val exception = third as Exception
                val view = bridge.webViewHolder.webView()
                val builder = StringBuilder()
                // The handler name depends only on whether sdkCallback is null. escapeForJs
                // doubles backslashes before it escapes quotes, newlines and carriage returns; in
                // the reverse order, the backslash inserted before a quote would itself be
                // doubled, and the bare quote left behind would end the string literal early.
                StringBuilderHelper.appendAll(
                    builder,
                    if (bridge.sdkCallback == null) "AndroidCallbackHandler" else "SDKCallbackHandler",
                    "(\"",
                    escapeForJs(returnChannel).orEmpty(),
                    "\", null, \"",
                )
                // For channel cb1 and message bad "x", with no sdkCallback, this evaluates
                // AndroidCallbackHandler("cb1", null, "bad \"x\""). A null channel becomes an
                // empty string through orEmpty, while a null message reaches StringBuilder.append
                // as null and is written as the text null.
                view.evaluateJavascript(
                    builder.append(escapeForJs(exception.message)).append("\");").toString(),
                    null,
                )
            }
            5 -> {
                val bridge = first as WebCallbackBridge
                val returnChannel = second as String
                val payload = third as String
                val view = bridge.webViewHolder.webView()
                val builder = StringBuilder()
                StringBuilderHelper.appendAll(
                    builder,
                    if (bridge.sdkCallback == null) "AndroidCallbackHandler" else "SDKCallbackHandler",
                    "(\"",
                    escapeForJs(returnChannel).orEmpty(),
                    "\",\"",
                )
                // Builds the success reply: the same call shape as kind 4, but with the escaped
                // payload in second position and no null argument, for example
                // SDKCallbackHandler("cb1","ok"); when sdkCallback is set.
                view.evaluateJavascript(builder.append(escapeForJs(payload)).append("\");").toString(), null)
            }
            6 -> {
                val error = first as Throwable?
                val pending = second as PendingResult
                val results = third as List<*>?
                if (error != null) {
                    // An error takes precedence: results are delivered only when error is null,
                    // and results may themselves be null.
                    pending.callback.onError(error)
                } else {
                    pending.callback.onResult(results)
                }
            }
            7 -> {
                val cameras = first as ArrayList<*>
                val observer = second as androidx.lifecycle.D_2
                val cameraId = third as String
                // Scans cameras in order and takes the first entry whose id equals cameraId; when
                // none matches, or that entry has no cameraState, nothing is registered. An
                // IllegalArgumentException thrown during the lookup or the i call is swallowed, so
                // the runnable finishes normally.
                try {
                    var match: Any? = null
                    for (candidate in cameras) {
                        if ((candidate as CameraEntry).id() == cameraId) {
                            match = candidate
                            break
                        }
                    }
                    val camera: CameraHandle? = match as CameraEntry?
                    if (camera != null) {
                        val cameraState = camera.cameraState
                        if (cameraState != null) {
                            cameraState.i(observer)
                        }
                    }
                } catch (e: IllegalArgumentException) {
                    // ignored
                }
            }
            8 -> {
                val writer = first as CacheWriter
                val key = second as CacheKey
                val value = third as ImageRequest?
                val pendingWrites = writer.pendingWrites
                // Whether or not write throws, the finally block removes the key and value from
                // pendingWrites and closes the value before any write exception propagates.
                try {
                    writer.write(key, value)
                } finally {
                    pendingWrites.remove(key, value!!)
                    value.close()
                }
            }
            9 -> {
                val lock: Lock = first as ReentrantLock
                val signalled = second as Ref.BooleanRef
                val condition = third as Condition
                // The flag is tested and set under the same lock that guards condition, so
                // repeated runs signal at most once: the first run sets element to true and wakes
                // one waiter, and later runs see true and do nothing.
                lock.lock()
                try {
                    if (!signalled.element) {
                        signalled.element = true
                        condition.signal()
                    }
                } finally {
                    lock.unlock()
                }
            }
            10 -> {
                val loader = first as EmojiLoader
                val callback = second as LoadCallback
                val executor = third as ThreadPoolExecutor
                try {
                    // A null config from the factory is turned into a RuntimeException, so it
                    // takes the same failure path as any other error.
                    val config = EmojiConfigFactory.create(loader.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val fontLoader = config.metadataLoader as FontMetadataLoader
                    synchronized(fontLoader.lock) {
                        fontLoader.executor = executor
                    }
                    (config.metadataLoader as MetadataLoader).load(LoaderCallbackAdapter(callback, executor))
                } catch (e: Throwable) {
                    // Any Throwable reaches callback.onFailed, after which the executor is shut
                    // down; this includes a failed cast of the metadata loader and a throw from
                    // load.
                    callback.onFailed(e)
                    executor.shutdown()
                }
            }
            11 -> {
                val lifecycle = first as androidx.lifecycle.o_2?
                val call = second as androidx.car.app.utils.a_2
                val callName = third as String
                try {
                    // The call runs only when a lifecycle is present and its state compares at or
                    // above CREATED; a null lifecycle or an earlier state logs a warning instead.
                    // An f_2 exception is logged as an error with the message Serialization
                    // failure in callName.
                    if (lifecycle != null &&
                        (lifecycle as androidx.lifecycle.w_2).d.compareTo(androidx.lifecycle.n_2.CREATED) >= 0
                    ) {
                        call.a()
                    } else {
                        io.sentry.android.core.SentryLogcatAdapter.w(
                            "CarApp.Dispatch",
                            "Lifecycle is not at least created when dispatching $call",
                        )
                    }
                } catch (e: androidx.car.app.serialization.f_2) {
                    io.sentry.android.core.SentryLogcatAdapter.e("CarApp.Dispatch", "Serialization failure in $callName", e)
                }
            }
            12 -> {
                val callback = first as IOnDoneCallback
                val callName = second as String
                val call = third as androidx.car.app.utils.a_2
                try {
                    // The result of call.a() goes to h_2.g together with callback and callName.
                    // Both caught exception types are first passed to h_2.f, but only a
                    // RuntimeException is then rethrown, wrapped in a new RuntimeException; an f_2
                    // exception ends the run normally.
                    androidx.car.app.utils.h_2.g(callback, callName, call.a())
                } catch (e: RuntimeException) {
                    androidx.car.app.utils.h_2.f(callback, callName, e)
                    throw RuntimeException(e)
                } catch (e: androidx.car.app.serialization.f_2) {
                    androidx.car.app.utils.h_2.f(callback, callName, e)
                }
            }
            13 -> {
                val container = first as ViewGroup
                val view = second as View?
                val effect = third as androidx.fragment.app.e_2
                // The view transition on container is ended before effect is notified through
                // effect.c.a.c.
                container.endViewTransition(view)
                effect.c.a.c(effect)
            }
            14 -> {
                val inState = first as androidx.fragment.app.I0_2
                val outState = second as androidx.fragment.app.I0_2
                val info = third as androidx.fragment.app.o_2
                val inFragment = inState.c
                val outFragment = outState.c
                val useOutFragment = info.o
                @Suppress("UNUSED_VARIABLE")
                val impl = androidx.fragment.app.w0_2.a
                // info.o decides which state's fragment is asked for its enter transition
                // callback: the outgoing state's when it is true, the incoming state's otherwise.
                if (useOutFragment) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
            }
            15 -> {
                val session = first as CaptureSession
                val config = second as SessionConfig
                val completion = third as Event2
                try {
                    // On success, completion is completed with null. A RuntimeException from
                    // submit is stored in completion instead of escaping run, while other
                    // Throwables are not caught.
                    session.delegate.submit(config)
                    completion.set(null)
                } catch (e: RuntimeException) {
                    completion.setException(e)
                }
            }
            16 -> {
                val session = first as CaptureSession
                val whenActive = second as Runnable
                val otherwise = third as Runnable
                // active is read when run executes, not when the runnable is built, and exactly
                // one of the two runnables runs.
                if (session.active) {
                    whenActive.run()
                } else {
                    otherwise.run()
                }
            }
            17 -> (first as EntryProcessor).process(second as OutputTarget, third as Map.Entry<*, *>)
            18 -> RNMBXModule.d(first as RNMBXModule, second as String, third as Promise)
            19 -> RNMBXSnapshotModule.b(first as ReadableMap, second as RNMBXSnapshotModule, third as Promise)
            20 -> {
                val session = first as StreamSession
                val config = second as SessionConfig
                val completion = third as Event2
                try {
                    // Works the same as kind 15, applied to a StreamSession's delegate.
                    session.delegate.submit(config)
                    completion.set(null)
                } catch (e: RuntimeException) {
                    completion.setException(e)
                }
            }
            21 -> {
                val session = first as StreamSession
                val whenActive = second as Runnable
                val otherwise = third as Runnable
                // Makes the same choice as kind 16, on a StreamSession.
                if (session.active) {
                    whenActive.run()
                } else {
                    otherwise.run()
                }
            }
            22 -> HeadlessJsTaskService.a(
                first as HeadlessJsTaskContext,
                second as HeadlessJsTaskConfig,
                third as HeadlessJsTaskService,
            )
            23 -> ReactInstanceManager.f(
                first as ReactInstanceManager,
                second as Array<ReactInstanceEventListener>,
                third as ReactApplicationContext,
            )
            24 -> PausedInDebuggerOverlayDialogManager.c(
                first as PausedInDebuggerOverlayDialogManager,
                second as String,
                third as DevSupportManager.PausedInDebuggerOverlayCommandListener,
            )
            25 -> {
                val service = first as com.google.firebase.messaging.f_2
                val intent = second as Intent
                val completion = third as Subscriber
                try {
                    service.handleIntent(intent)
                } finally {
                    // completion receives a null result even when handleIntent throws; the
                    // exception still propagates after setResult.
                    completion.setResult(null)
                }
            }
            26 -> LifecycleMonitorAndroid.d(
                first as Map.Entry<*, *>,
                second as LifecycleMonitoringState,
                third as String,
            )
            27 -> `VirtualRenderer$FabricMapPresentation$onCreate$5`.a(
                first as FrameLayout,
                second as `VirtualRenderer$FabricMapPresentation$onCreate$5`,
                third as VirtualRenderer,
            )
            28 -> `VirtualRenderer$removeClusterSplashScreen$1`.a(
                first as View,
                second as Supplier,
                third as `VirtualRenderer$removeClusterSplashScreen$1`,
            )
            else -> Parser.n(
                first as kotlin.jvm.internal.y_2,
                second as androidx.car.app.p_2,
                third as com.facebook.imagepipeline.request.d_2,
            )
        }
    }

    /** Escapes [value] for use inside a double-quoted JavaScript string literal. */
    private fun escapeForJs(value: String?): String? =
        value
            ?.replace("\\", "\\\\")
            ?.replace("\"", "\\\"")
            ?.replace("\n", "\\n")
            ?.replace("\r", "\\r")
}
