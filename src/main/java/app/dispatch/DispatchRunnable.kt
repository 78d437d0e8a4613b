/*
 * Runs one deferred action chosen by an integer selector and casts the two captured values to the
 * types that action needs. Each branch stands alone: some forward a value to a callback or
 * handler, some stop or release camera, surface or scanning resources, and some update an event
 * queue and flush it. The casts happen only when the chosen branch runs, so a mismatched pair
 * fails with ClassCastException inside run rather than at construction. Every selector not matched
 * by an explicit branch falls into the last branch, which queues or dispatches an event.
 */
package app.dispatch

import app.activityresult.CredentialCallbackHolder
import app.activityresult.CredentialResult
import app.async.SerialExecutor
import ble.gatt.BleScanCallback
import blescan.BleScanner
import camera.CaptureCallbackWrapper
import camera.FrameTracker
import cameracontrol.CameraThreadOwner
import cameracontrol.ControlObserver
import cameracontrol.Disposable
import cameracontrol.LockedExecutor
import cameracontrol.PendingRequest
import cameracontrol.RequestHandler
import cameracore.ReleasableCameraHolder
import cameracore.StateHandler
import cameracore.StateUpdate
import camerasession.SessionHandle
import credentialerrors.CredentialError
import credentialerrors.CredentialFailure
import credentialregistration.CredentialRegistrationController
import credentialrequest.CredentialRequestController
import devicescan.DeviceScanSession
import futures.ResultCompleter
import imaging.BitmapUtils
import installreferrer.ReferrerClientConnector
import installreferrer.ReferrerListenerHandler
import io.enode.link.util.EnodeLog
import jobs.TaskHandle
import jobs.TaskJob
import jobs.TaskScope
import jobs.TaskScopes
import lazyvalue.LazyValue
import lifecycle.ObserverRegistry
import mapmarkers.CalloutView
import mapmarkers.MapMarkerView
import observing.LiveObserver
import pipeline.CameraPresenceSource
import presence.CameraIdFlowCollector
import reactevents.EventQueue
import reactevents.QueuedEvent
import statusbar.StatusBarController
import threading.ThreadFlagRunner
import android.app.Dialog
import android.bluetooth.le.BluetoothLeScanner
import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.util.Log
import android.view.Surface
import android.view.View
import android.widget.ProgressBar
import androidx.car.app.hardware.common.CarResultStub
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import com.facebook.react.bridge.ReactContext
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * Runnable that performs one of several deferred actions, selected by [kind],
 * on the two captured values [first] and [second].
 */
class DispatchRunnable(
    @JvmField val first: Any?,
    @JvmField val kind: Int,
    @JvmField val second: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> CarResultStub.d(first as Map.Entry<*, *>, second)
            1 -> {
                val command = first as Runnable
                val executor = second as SerialExecutor
                // scheduleNext sits in finally so the serial executor moves on to its next queued
                // command even when this one throws; without it the queue would stall behind a
                // failed command.
                try {
                    command.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            2 -> {
                val statusBar = first as StatusBarController
                val style = second as String
                // The insets controller may be absent, and then the style change is skipped; the
                // boolean passed is true only for the exact string "dark-content", so any other
                // style, including null, gives false.
                val controller = statusBar.insetsController()
                if (controller != null) {
                    controller.c(style == "dark-content")
                }
            }
            3 -> {
                val wrapper = first as CaptureCallbackWrapper
                val session = second as CameraCaptureSession
                // The wrapped callback is told the sequence was aborted, with -1 passed in place
                // of a real sequence id.
                wrapper.callback.onCaptureSequenceAborted(session, -1)
            }
            4 -> (first as StateHandler).process(second as StateUpdate)
            5 -> {
                val surface = first as Surface
                val surfaceTexture = second as SurfaceTexture
                // The Surface is released first and the SurfaceTexture second, and neither can be
                // used after this branch.
                surface.release()
                surfaceTexture.release()
            }
            6 -> {
                val runner = first as ThreadFlagRunner
                val task = second as Runnable
                // The flag is set for the duration of the task and removed in finally, so the
                // thread stops reporting itself as inside the runner once the task ends or throws.
                val flag = runner.runningOnThread
                flag.set(true)
                try {
                    task.run()
                } finally {
                    flag.remove()
                }
            }
            7 -> {
                val scanner = first as BleScanner
                val callback = second as BleScanCallback
                EnodeLog.shared.debug("[BLEScanner]  Scanning ended")
                // The scanning state is cleared before the platform scanner is stopped.
                scanner.scanning = false
                val scannerLazy = scanner.scannerLazy as LazyValue
                // The lazy scanner may resolve to null, and then stopScan is skipped.
                val leScanner = scannerLazy.getValue() as BluetoothLeScanner?
                if (leScanner != null) {
                    leScanner.stopScan(callback)
                }
                val session = scanner.session as DeviceScanSession
                val leScannerAgain = scannerLazy.getValue() as BluetoothLeScanner?
                val requestId = session.requestId
                val listener = session.listener
                val magicSelect: Collection<*>? = session.options.getMagicSelect()
                // A non-empty magic-select list means the device is picked automatically; if no
                // device was selected by the time scanning ends, the listener gets a timeout
                // failure tagged with this session's request id.
                if (magicSelect != null && !magicSelect.isEmpty()) {
                    if (!session.deviceSelected) {
                        if (session.foundDevices.isEmpty()) {
                            listener.onFailure(requestId, Exception("automatic device selection timed out"))
                        } else {
                            listener.onFailure(requestId, Exception("automatic device selection timed out"))
                        }
                    }
                } else {
                    // Without automatic selection the chooser dialog stays open and only the
                    // progress view is hidden; if there is no dialog or no such view, nothing
                    // changes.
                    val dialog: Dialog? = session.chooserDialog.getDialog()
                    val view: View? = if (dialog != null) {
                        dialog.findViewById<ProgressBar>(2131362145)
                    } else {
                        null
                    }
                    if (view != null) {
                        view.visibility = View.INVISIBLE
                    }
                }
            }
            8 -> {
                val firstScope = first as Ref.ObjectRef<*>
                val secondScope = second as Ref.ObjectRef<*>
                // The references are read when run executes, so whichever scopes they hold at that
                // moment are cancelled, each with a null cause.
                TaskScopes.cancel(firstScope.element as TaskScope, null)
                TaskScopes.cancel(secondScope.element as TaskScope, null)
            }
            9 -> CredentialProviderPlayServicesImpl.`$r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I`(
                first as CredentialCallbackHolder,
                second as Exception,
            )
            10 -> CredentialProviderPlayServicesImpl.`$r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o`(
                first as CredentialCallbackHolder,
                second as Ref.ObjectRef<*>,
            )
            // The raw second value is passed as the error without any cast.
            11 -> (first as CredentialCallbackHolder).onError(second)
            12 -> (first as CredentialCallbackHolder).onResult(second as CredentialResult)
            13 -> {
                // Each credential branch from here hands a ready error or result straight to the
                // controller's callback.
                val controller = first as CredentialRequestController
                val error = second as CredentialError
                controller.callback().onError(error)
            }
            14 -> {
                val controller = first as CredentialRequestController
                val result = second as CredentialResult
                controller.callback().onResult(result)
            }
            15 -> {
                val controller = first as CredentialRequestController
                val errorRef = second as Ref.ObjectRef<*>
                // The error is read from the reference when run executes, so a value assigned
                // after this runnable was created is the one delivered.
                controller.callback().onError(errorRef.element)
            }
            16 -> {
                val mapView = first as MapMarkerView
                val view = second as View
                // The view leaves the pending set whether or not a bitmap is made, so a view that
                // has zero width or height, or is no longer the current marker or callout, is not
                // retried by this branch.
                mapView.pendingViews.remove(view)
                if (mapView.getMMapView() != null &&
                    (view === mapView.markerView || view === mapView.calloutView) &&
                    view.width > 0 && view.height > 0
                ) {
                    // The view is captured over its own left, top, right and bottom bounds, and
                    // the bitmap may be null.
                    val bitmap: Bitmap? = BitmapUtils.capture(view, view.left, view.top, view.right, view.bottom)
                    // The image is registered under the view id as text; for example, id 42
                    // becomes "42".
                    val id = Integer.toString(view.id)
                    mapView.addImage(bitmap, id)
                    // A callout bitmap is stored even when null and does not refresh the map; a
                    // marker bitmap is stored and triggers refresh only when non-null.
                    if (view is CalloutView) {
                        mapView.calloutBitmap = bitmap
                        mapView.calloutId = id
                    } else if (bitmap != null) {
                        mapView.markerBitmap = bitmap
                        mapView.markerId = id
                        mapView.refresh()
                    }
                }
            }
            17 -> {
                val observer = first as LiveObserver
                val registry = second as ObserverRegistry
                // Removes the captured observer from the registry.
                registry.remove(observer)
            }
            18 -> {
                val owner = first as CameraThreadOwner
                val completer = second as ResultCompleter
                val source: CameraPresenceSource = owner.presenceSource
                // getAndSet lets the teardown run at most once: the first call flips stopped to
                // true and continues, and later calls skip straight to the thread shutdown.
                if (!(source.stopped as AtomicBoolean).getAndSet(true)) {
                    val tracker = source.frameTracker as FrameTracker
                    tracker.active = false
                    // The tracker fields are reset together under its lock, so a reader holding
                    // the same lock never sees a half-reset tracker.
                    synchronized(tracker.lock) {
                        tracker.current = null
                        tracker.count = 0
                        tracker.pending.clear()
                    }
                    val collector = source.idCollector as CameraIdFlowCollector
                    Log.i("PipePresenceSrc", "Stopping camera ID flow collection.")
                    // compareAndSet lets only one caller cancel the collect job and clear it.
                    if ((collector.collecting as AtomicBoolean).compareAndSet(true, false)) {
                        val job: TaskHandle? = collector.collectJob as TaskJob?
                        if (job != null) {
                            job.cancel(null)
                        }
                        collector.collectJob = null
                    }
                    // The holder is touched only if it already exists, so stopping never creates a
                    // camera holder just to release it.
                    if ((source.lazyHolder as LazyValue).isInitialized()) {
                        val holder = (source.lazyHolder as LazyValue).getValue() as ReleasableCameraHolder
                        synchronized(holder.lock) {
                            // The released flag, checked and set under the holder lock, prevents
                            // releasing the session twice; a second attempt throws
                            // IllegalStateException.
                            if (holder.released) {
                                throw IllegalStateException("Check failed.")
                            }
                            (holder.camera.sessionRef.get() as SessionHandle).release()
                            holder.released = true
                        }
                    }
                }
                if (owner.handlerThread != null) {
                    val executor = owner.executor
                    // Only a LockedExecutor is shut down here, under its own lock and only if it
                    // is not already shut down.
                    if (executor is LockedExecutor) {
                        val lock = executor.lock
                        synchronized(lock) {
                            if (!executor.delegate.isShutdown) {
                                executor.delegate.shutdown()
                            }
                        }
                    }
                    // The handler thread is quit after its executor has stopped taking work.
                    owner.handlerThread!!.quit()
                }
                // The completer gets null on every path that does not throw, including when the
                // source was already stopped or there is no handler thread.
                completer.complete(null)
            }
            19 -> {
                val target = first as Disposable
                // The second disposable is optional; the target is always disposed first.
                val other = second as Disposable?
                target.dispose()
                if (other != null) {
                    other.dispose()
                }
            }
            20 -> {
                val observer = first as ControlObserver
                val registry = second as ObserverRegistry
                // Removes the captured observer from the registry.
                registry.remove(observer)
            }
            21 -> (first as RequestHandler).handle(second as PendingRequest)
            22 -> {
                val controller = first as CredentialRegistrationController
                val error = second as CredentialError
                controller.callback().onError(error)
            }
            23 -> {
                val controller = first as CredentialRegistrationController
                val errorRef = second as Ref.ObjectRef<*>
                controller.callback().onError(errorRef.element)
            }
            24 -> {
                val controller = first as CredentialRegistrationController
                val result = second as CredentialResult
                controller.callback().onResult(result)
            }
            25 -> {
                val controller = first as CredentialRegistrationController
                val failure = second as CredentialFailure
                controller.callback().onError(failure)
            }
            26 -> {
                val args = arrayOfNulls<Any>(1)
                val connector = first as ReferrerClientConnector
                val builderArgs = arrayOf<Any?>(second as Context)
                try {
                    // The client is built by reflection: newBuilder(context) is called statically
                    // on the client class, and then build() is called on the returned builder.
                    val clientClass = ReferrerClientConnector.clientClass
                    val builder = clientClass.getMethod("newBuilder", Context::class.java).invoke(null, *builderArgs)
                    connector.client = builder.javaClass.getMethod("build").invoke(builder)
                    val startParams = arrayOfNulls<Class<*>>(1)
                    val proxyInterfaces = arrayOfNulls<Class<*>>(1)
                    val listenerClass = ReferrerClientConnector.listenerClass
                    proxyInterfaces[0] = listenerClass
                    val classLoader = listenerClass.classLoader
                    startParams[0] = listenerClass
                    // A dynamic proxy implements the listener interface and routes its calls to
                    // ReferrerListenerHandler for this connector; it is kept on the connector so
                    // it can be handed to startConnection.
                    connector.listenerProxy = Proxy.newProxyInstance(
                        classLoader,
                        proxyInterfaces,
                        ReferrerListenerHandler(connector, 0),
                    )
                    // startConnection is looked up with the listener interface as its single
                    // parameter and invoked on the built client with the proxy.
                    val method: Method = clientClass.getMethod("startConnection", *startParams)
                    val client = connector.client
                    args[0] = connector.listenerProxy
                    method.invoke(client, *args)
                } catch (e: Exception) {
                    // Any reflective failure is printed to stderr and swallowed, and the connector
                    // keeps whatever client or proxy was set before the failure.
                    System.err.println(
                        "RNInstallReferrerClient exception. getInstallReferrer will be unavailable: " + e.message
                    )
                    e.printStackTrace(System.err)
                }
            }
            27 -> {
                val queue = first as EventQueue
                // The new app-active state is stored and the queue is flushed so its pending
                // events are reconsidered with that value.
                queue.appActive = second as Boolean?
                queue.flush()
            }
            28 -> {
                val queue = first as EventQueue
                // The new React context, possibly null, is stored before the flush.
                queue.reactContext = second as ReactContext?
                queue.flush()
            }
            else -> {
                val queue = first as EventQueue
                val event = second as QueuedEvent
                // The listener lookup, the dispatch attempt and the queuing run as one step under
                // the listeners lock.
                synchronized(queue.listeners) {
                    // Queue the event when nobody listens for it yet or dispatching it failed.
                    if (!queue.listeners.containsKey(event.name) || !queue.dispatch(event)) {
                        queue.pendingEvents.add(event)
                    }
                }
            }
        }
    }
}
