/*
 * Runs one action chosen by an integer kind, using a target and an argument fixed at construction.
 * When the Runnable runs, run() casts target and argument to the types that kind expects and then
 * does that kind's work. The work is one of these: notify listeners or observers, attach camera
 * SurfaceTextures to a texture processor, complete a pending call or result sink, set an error on
 * a date input field, finish a job, or pass the pair to a static helper. Instances share no state
 * of their own; everything they change lives in the target or argument.
 */
package app.dispatch5

import activity.BackNavigationDispatcher
import activity.LifecycleActivity
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.graphics.SurfaceTexture
import android.os.ParcelFileDescriptor
import android.view.Surface
import androidx.car.app.A_2
import androidx.car.app.p_2
import callbacks.ProcessorCallback
import calls.PendingCall
import camera.CameraSession
import camera.CameraSessionConfig
import camera.CameraSurfaceRequest
import com.facebook.react.animated.NativeAnimatedNodesManager
import com.facebook.react.devsupport.inspector.TracingState
import com.facebook.react.devsupport.perfmonitor.PerfMonitorOverlayManager
import com.facebook.react.internal.ChoreographerProvider
import com.facebook.react.modules.blob.BlobProvider
import com.facebook.react.modules.core.ReactChoreographer
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.runtime.internal.bolts.Task
import com.facebook.react.runtime.internal.bolts.TaskCompletionSource
import com.facebook.react.uimanager.events.Event
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.material.R
import com.google.android.material.datepicker.B_2
import com.google.android.material.datepicker.F_2
import com.google.firebase.messaging.n_2
import com.mapbox.bindgen.Expected
import com.mapbox.common.BatteryData
import com.mapbox.common.BatteryError
import com.mapbox.common.BatteryMonitorObserver
import com.mapbox.common.LifecycleMonitorAndroid
import com.mapbox.common.LifecycleState
import com.mapbox.common.LifecycleUtils
import com.mapbox.common.MovementInfo
import com.mapbox.common.MovementModeObserver
import com.mapbox.common.battery.AndroidBatteryMonitor
import com.mapbox.common.movement.AndroidMovementMonitor
import com.mapbox.geojson.GeoJson
import com.mapbox.maps.renderer.MapboxRenderThread
import com.mapbox.maps.renderer.RenderEvent
import com.mapbox.maps.renderer.RendererError
import com.mapbox.maps.renderer.RendererSetupErrorListener
import com.mapbox.maps.renderer.egl.EGLCore
import com.jalderix.nitro.nitrogeolocation.background.NitroBootRestoreWork
import com.jalderix.nitro.swe.zalnenex.livenotification.LiveNotificationContent
import com.jalderix.nitro.swe.zalnenex.livenotification.LiveNotificationPoster
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.HybridAutoPlay
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template.MapTemplate
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template.`MapTemplate$navigationManagerCallback$1`
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template.TripPreviewTemplate
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.utils.RemoteImageLoader
import config.OptionBundle
import expo.modules.taskManager.TaskService
import glutil.GlChecks
import grid.GridSizes
import intents.IntentOptions
import java.util.ArrayList
import java.util.Date
import java.util.HashSet
import java.util.LinkedList
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function1
import mapdata.GeoJsonFeed
import output.SurfaceOutputHandle
import processing.SurfaceReleaseCallback
import processing.TextureProcessor
import promises.PromiseRejector
import results.CallResult
import suppliers.Supplier
import tasks.TaskResultSink

/**
 * Kind selects the branch in run(). Target and argument must have exactly the types that branch
 * casts them to, or run() throws ClassCastException. Kinds 0 to 28 each have a branch, and every
 * other value, negatives included, takes the last one.
 */
class DispatchTask(val target: Any?, val kind: Int, val argument: Any?) : Runnable {
    override fun run() {
        // Every branch does its casts before any other step, so a mismatched target or argument
        // fails before that branch has changed anything.
        when (kind) {
            0 -> {
                val handle = target as GridSizes
                
                val value = argument as IntentOptions
                // CopyOnWriteArrayList iterates over a snapshot, so listeners added or removed
                // inside onOptionsChanged do not change this pass. Every element must be an
                // IntentOptionsListener.
                for (listener in handle.listeners as CopyOnWriteArrayList<*>) {
                    (listener as IntentOptionsListener).onOptionsChanged(value)
                }
            }
            1 -> {
                val processor = target as TextureProcessor
                
                val request = argument as CameraSurfaceRequest
                // The counter goes up once for each surface request, primary or secondary, and
                // before the renderer checks run.
                processor.inputCount++
                val renderer = processor.renderer
                val isPrimary = request.isPrimary
                val size = request.resolution
                // Both checks get the renderer's init flag and GL thread before any texture is
                // built from that renderer's texture ids.
                GlChecks.checkState(renderer.initState, true)
                GlChecks.checkThread(renderer.glThread)
                // A primary request uses the primary texture id and any other request uses the
                // secondary id. Each request then replaces the stored SurfaceTexture for its own
                // slot below.
                val texName = if (isPrimary) renderer.primaryTextureId else renderer.secondaryTextureId
                val surfaceTexture = SurfaceTexture(texName)
                // The default buffer size comes from the request's resolution. For example, a
                // 1280x720 request gives 1280x720 buffers unless a producer sets another size.
                surfaceTexture.setDefaultBufferSize(size.width, size.height)
                val surface = Surface(surfaceTexture)
                // The surface goes back to the request together with processor.executor and a
                // SurfaceReleaseCallback built from this processor, texture and surface.
                request.provideSurface(surface, processor.executor, SurfaceReleaseCallback(processor, surfaceTexture, surface))
                if (isPrimary) {
                    processor.primaryTexture = surfaceTexture
                } else {
                    processor.secondaryTexture = surfaceTexture
                    // Only the secondary texture gets the processor as its frame listener,
                    // delivered on processor.handler. The primary texture is stored without one
                    // here.
                    surfaceTexture.setOnFrameAvailableListener(processor, processor.handler)
                }
            }
            2 -> {
                val processor = target as TextureProcessor
                
                val output = argument as SurfaceOutputHandle
                // The output gets a ProcessorCallback of kind 3 bound to this processor and
                // output. The surface it returns is registered with the renderer first and only
                // then stored in outputSurfaces under its output handle.
                val it = output.getSurface(processor.executor, ProcessorCallback(processor, 3, output))
                processor.renderer.registerOutputSurface(it)
                processor.outputSurfaces.put(output, it)
            }
            3 -> {
                val feed = target as GeoJsonFeed
                
                val geoJson = argument as GeoJson
                // ArrayList's iterator is fail-fast, so observers must not be added or removed
                // from inside onGeoJson. Each element must be a PromiseRejector.
                for (observer in feed.observers as ArrayList<*>) {
                    (observer as PromiseRejector).onGeoJson(geoJson)
                }
            }
            // The result is passed straight to complete on whichever thread runs this task.
            4 -> {
                (target as PendingCall).complete(argument as CallResult)
            }
            // Kinds 5 to 10, 13 to 25 and 27 do nothing but cast the pair and pass it to a static
            // method. The cast types here must match that method's parameters.
            5 -> {
                NativeAnimatedNodesManager.a(
                    target as NativeAnimatedNodesManager,
                    argument as Event<*>
                )
            }
            6 -> {
                PerfMonitorOverlayManager.a(
                    target as PerfMonitorOverlayManager,
                    argument as TracingState
                )
            }
            7 -> {
                BlobProvider.a(target as ParcelFileDescriptor, argument as ByteArray)
            }
            8 -> {
                ReactChoreographer.c(
                    target as ReactChoreographer,
                    argument as ChoreographerProvider
                )
            }
            9 -> {
                ReactHostImpl.P(target as ReactHostImpl, argument as Task<Unit?>)
            }
            10 -> {
                Task.Companion.b(target as Callable<*>, argument as TaskCompletionSource<Any?>)
            }
            11 -> {
                val watcher = target as B_2
                
                // The entered text is used with its spaces turned into char 160, the non-breaking
                // space. For example, "12 05 2024" stays on one line when the error text wraps.
                val s = argument as String
                val textInputLayout = watcher.w
                val dateFormat = watcher.y
                val context = textInputLayout.context
                val string = context.getString(R.string.mtrl_picker_invalid_format)
                val string2 = context.getString(R.string.mtrl_picker_invalid_format_use)
                // string2 is a format pattern, and the edited text is its only argument.
                val format = String.format(
                    string2, s.replace(' ', 160.toChar())
                )
                val string3 = context.getString(R.string.mtrl_picker_invalid_format_example)
                val timeInMillis = F_2.d().timeInMillis
                // The error has three lines: the invalid-format message, the pattern filled with
                // the entry, and an example. The example fills the third pattern with the time
                // from F_2.d() formatted by the watcher's date format, with its spaces also made
                // non-breaking.
                textInputLayout.error = string + "\n" + format + "\n" + String.format(
                    string3, dateFormat.format(
                        Date(timeInMillis)
                    ).replace(
                        ' ', 160.toChar()
                    )
                )
                val w0 = watcher.w0
                watcher.v0.error
                w0.javaClass
                val callback = watcher.u0
                callback.a()
            }
            12 -> {
                val source = target as n_2
                
                val sink = argument as TaskResultSink
                // The value returned by source.a() goes to setResult. An Exception thrown either
                // by source.a() or by setResult is passed to setException. Errors are not caught.
                try {
                    sink.setResult(source.a())
                } catch (e: Exception) {
                    sink.setException(e)
                }
            }
            13 -> {
                LifecycleMonitorAndroid.b(target as MutableMap.MutableEntry<*, *>, argument as LifecycleState?)
            }
            14 -> {
                LifecycleUtils.c(target as Function1<Boolean?, Unit?>, argument as LifecycleState?)
            }
            15 -> {
                AndroidBatteryMonitor.a(
                    target as BatteryMonitorObserver,
                    argument as Expected<BatteryError?, BatteryData?>
                )
            }
            16 -> {
                AndroidMovementMonitor.a(
                    target as MovementModeObserver,
                    argument as MovementInfo
                )
            }
            17 -> {
                MapboxRenderThread.g(target as MapboxRenderThread, argument as RenderEvent)
            }
            18 -> {
                EGLCore.a(target as HashSet<RendererSetupErrorListener?>, argument as RendererError)
            }
            19 -> {
                EGLCore.b(
                    target as LinkedList<RendererSetupErrorListener?>,
                    argument as RendererSetupErrorListener
                )
            }
            20 -> {
                NitroBootRestoreWork.a(
                    target as Supplier<CoroutineContext?>,
                    argument as Function1<Continuation<Unit?>?, Any?>
                )
            }
            21 -> {
                LiveNotificationPoster.postNotification(
                    target as Context,
                    argument as LiveNotificationContent
                )
            }
            22 -> {
                HybridAutoPlay.handleScreenEvent(
                    target as A_2,
                    argument as String
                )
            }
            23 -> {
                MapTemplate.setNavigationCallback(
                    target as p_2,
                    argument as `MapTemplate$navigationManagerCallback$1`
                )
            }
            24 -> {
                TripPreviewTemplate.updateTripPreview(
                    target as p_2,
                    argument as TripPreviewTemplate
                )
            }
            25 -> {
                RemoteImageLoader.loadImage(target as Supplier<CoroutineContext?>, argument as String)
            }
            26 -> {
                val owner = target as LifecycleActivity
                
                val dispatcher = argument as BackNavigationDispatcher
                val lifecycle = owner.lifecycle
                // The dispatcher and owner are wrapped with the number 2 into
                // androidx.core.view.n_2, which goes to the owner's lifecycle through a().
                lifecycle.a(androidx.core.view.n_2(dispatcher, 2, owner))
            }
            27 -> {
                TaskService.a(target as JobService, argument as JobParameters?)
            }
            28 -> {
                val jobInfoSchedulerService = target as JobInfoSchedulerService
                
                val jobParameters = argument as JobParameters
                // The false argument is the wantsReschedule flag. The job is reported finished
                // without asking JobScheduler to run it again.
                jobInfoSchedulerService.jobFinished(jobParameters, false)
            }
            else -> {
                // This branch expects target to be an OptionBundle or null, and argument to be a
                // CameraSession.
                val bundle = target as OptionBundle?
                
                val session = argument as CameraSession
                val options = HashSet<Any?>()
                // A null bundle is allowed and leaves the set empty.
                if (bundle != null) {
                    options.addAll(bundle.options)
                }
                (session.config as CameraSessionConfig).javaClass
            }
        }
    }
}
