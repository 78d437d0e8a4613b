// SuspendLambda and throwOnFailure are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.camera.capture

import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Trace
import android.provider.CalendarContract
import android.util.Base64
import android.util.Log
import android.view.ViewGroup
import android.view.textclassifier.TextClassificationManager
import app.actions.DispatchingThunk
import app.async.BackgroundTask
import app.bridge2.ImageWriter
import app.bridge4.CameraException
import app.bytestream.ByteSource
import app.calendar.CalendarModule
import app.callbacks.ActionHolder
import app.camera.control.ControlSession
import app.camera.core.CameraSurface
import app.camera.core.CaptureSessionConfig
import app.camera.core.ClosedSurfaceException
import app.camera.core.LifecycleState
import app.camera.decode.PictureDecoder
import app.camera.exif.ExifUtils
import app.camera.pipe.GraphStates
import app.compat.SurfaceCounters
import app.errors.NoBranchException
import app.exif.ExifData
import app.net.ResponseHandle
import app.runnables.IndexedRunnable
import app.splash.SplashDurationCondition
import app.splash.SplashScreenManager
import app.splashcompat.SplashScreenImplementation
import app.splashview.SplashScreenView
import app.splashview.SplashViewController
import app.tasks.PendingTask
import app.textclassifier.TextClassifierHolder
import app.textcompat.TextClassificationCompat
import app.updates.ReaperTask
import app.updates.logging.Priority
import app.util.CollectionsUtil
import app.util.Logger2
import app.util.UpdatesReaper
import calendar2.ByteBuffer2
import com.facebook.react.bridge.ReactMarker
import expo.modules.camera.PictureFormat
import expo.modules.camera.PictureRef
import expo.modules.kotlin.exception.CodedException
import expo.modules.splashscreen.SplashScreenOptions
import expo.modules.updates.db.UpdatesDatabase
import io.sentry.android.core.SentryLogcatAdapter
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

// One suspend lambda class shared by several call sites: caseIndex selects the body, receiver holds its captured value.
class CameraSuspendLambda(val caseIndex: Int, val receiver: Any?,  completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?>  {

    /**
     * Builds a fresh instance for the same case, carrying over the captured receiver and attaching
     * the new completion. The value argument is ignored, because every body reads its input from
     * receiver alone. Cases 0 through 16 keep their own index, and any other index, negative ones
     * included, becomes case 17, which is also the case that the else branch of invokeSuspend
     * runs.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when(caseIndex){
             0 -> CameraSuspendLambda(0, receiver, completion as Continuation<Any?>?)
             1 -> CameraSuspendLambda(1, receiver, completion as Continuation<Any?>?)
             2 -> CameraSuspendLambda(2, receiver, completion as Continuation<Any?>?)
             3 -> CameraSuspendLambda(3, receiver, completion as Continuation<Any?>?)
             4 -> CameraSuspendLambda(4, receiver, completion as Continuation<Any?>?)
             5 -> CameraSuspendLambda(5, receiver, completion as Continuation<Any?>?)
             6 -> CameraSuspendLambda(6, receiver, completion as Continuation<Any?>?)
             7 -> CameraSuspendLambda(7, receiver, completion as Continuation<Any?>?)
             8 -> CameraSuspendLambda(8, receiver, completion as Continuation<Any?>?)
             9 -> CameraSuspendLambda(9, receiver, completion as Continuation<Any?>?)
             10 -> CameraSuspendLambda(10, receiver, completion as Continuation<Any?>?)
             11 -> CameraSuspendLambda(11, receiver, completion as Continuation<Any?>?)
             12 -> CameraSuspendLambda(12, receiver, completion as Continuation<Any?>?)
             13 -> CameraSuspendLambda(13, receiver, completion as Continuation<Any?>?)
             14 -> CameraSuspendLambda(14, receiver, completion as Continuation<Any?>?)
            15 -> CameraSuspendLambda(15, receiver, completion as Continuation<Any?>?)
            16 -> CameraSuspendLambda(16, receiver, completion as Continuation<Any?>?)
            else -> CameraSuspendLambda(17, receiver, completion as Continuation<Any?>?)
        } as Continuation<Unit>
    }

    /**
     * Runs one body to completion on a fresh instance, so repeated calls never share the resume
     * state of this object. p2 must be a Continuation, or the cast throws ClassCastException. Each
     * body is started with a successful Unit result, so the throwOnFailure call at the top of each
     * case never throws on this path.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val lambda = create(p1, p2 as Continuation<*>) as CameraSuspendLambda
        val unit = Unit
        return when (caseIndex) {
            // Cases 10 and 16 hand back what their bodies produce: the calendar list for case 10
            // and the byte array or null for case 16.
            10, 16 -> lambda.invokeSuspend(Result.success(unit))
            in 0..15 -> {
                // The remaining cases from 0 to 15 run only for their side effects, and their
                // return value is replaced with Unit, so a caller never sees it.
                lambda.invokeSuspend(Result.success(unit))
                unit
            }
            else -> lambda.invokeSuspend(Result.success(unit))
        }
    }

    /**
     * Picks the body by caseIndex and casts receiver to the type that body expects, so a receiver
     * of the wrong type fails with ClassCastException before any work is done. Every branch first
     * rethrows a failed result, which means a body never runs on a failed resume. Case 11 casts
     * its receiver before that check.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
            return when (caseIndex) {
                 0 -> {
                     result.throwOnFailure()
                     // The smart cast on this line lets the next lines use receiver as a
                     // SessionHolder without a local variable. A null session is skipped.
                     receiver as SessionHolder
                     val session = receiver.session
                    session?.close()
                    Unit
                } 1 -> {
                     result.throwOnFailure()
                     receiver as ScreenFlashController
                     // A null screenFlash is skipped without error, but the debug message is still
                     // logged.
                     val screenFlash = receiver.screenFlash
                    screenFlash?.clear()
                    if (Logger2.isLoggable(3, "CXCP")) {
                        Log.d("CXCP", "screenFlashPostCapture: ScreenFlash.clear() invoked")
                    }
                    Unit
                } 2 -> {
                     result.throwOnFailure()
                     // The closed flag is checked once at entry, and if it is set, the whole graph
                     // setup is skipped with only a debug log. Nothing is retried later.
                     val useCaseCamera = receiver as CameraUseCaseRunner
                    if (useCaseCamera.closedFlag.get()) {
                        if (Logger2.isLoggable(3, "CXCP")) {
                            Log.d("CXCP", "UseCaseCamera is closed before starting the CameraGraph, skipping setup.")
                        }
                    } else {
                        val graph = useCaseCamera.graphConfig.graph
                        val graphConfig = useCaseCamera.graphConfig
                        // The holder must point at the new graph before the state holder below
                        // switches graphs, so that readers of the holder never see an older graph
                        // after the state changes.
                        graphConfig.graphHolder.graph = graphConfig.graph
                        val stateHolder = graphConfig.graphState
                        val updatedGraph = graphConfig.graph
                        // Under the state lock, any state other than CLOSED is first walked
                        // through CLOSING and then CLOSED, so listeners see both transitions
                        // before the graph reference is replaced. If the state is already CLOSED,
                        // no update is sent. Either way the holder ends this block in CLOSED with
                        // the new graph.
                        synchronized(stateHolder.lock) {
                            if (Logger2.isLoggable(3, "CXCP")) {
                                Log.d("CXCP", "Camera graph updated from " + stateHolder.graph + " to " + updatedGraph)
                            }
                            if (stateHolder.state != LifecycleState.CLOSED) {
                                stateHolder.updateState(LifecycleState.CLOSING, null)
                                stateHolder.updateState(LifecycleState.CLOSED, null)
                            }
                            stateHolder.graph = updatedGraph
                            stateHolder.state = LifecycleState.CLOSED
                        }

                        // Starting a graph that was already closed throws IllegalStateException
                        // with this message, and neither the trace section nor the start happens.
                        check(!graph.closedFlag.get()) { "Cannot start $graph after calling close()" }
                        Trace.beginSection("$graph#start")
                        Log.i("CXCP", "Starting $graph")
                        val graphListener = graph.graphListener
                        Log.d("CXCP", "$graphListener onGraphStarting")
                        // STARTING is first recorded on the listener's own state and only then
                        // pushed to each registered state listener, in list order, together with
                        // its graph.
                        graphListener.graphState.update(GraphStates.STARTING)
                        for (stateListener in graphListener.stateListeners) {
                            stateListener.callback.onGraphStateChanged(stateListener.graph(), GraphStates.STARTING)
                        }
                        val controller = graph.controller
                        // start() runs while holding the controller lock, so it cannot overlap
                        // with other code that synchronizes on the same lock.
                        synchronized(controller.lock) {
                            controller.start()
                        }
                        Trace.endSection()
                        val surfaceToStreamMap = useCaseCamera.graphConfig.surfaceToStreamMap
                        val sessionConfigAdapter = useCaseCamera.sessionConfigAdapter
                        // A session config is used only when its validating builder reports it
                        // valid. An invalid config leaves sessionConfig null, and the
                        // extra-surface search is skipped.
                        val sessionConfig = if (sessionConfigAdapter.validatingBuilder.isValid()) {
                            sessionConfigAdapter.sessionConfig
                        } else {
                            null
                        }
                        if (sessionConfig != null) {
                            val unmodifiableList = Collections.unmodifiableList(sessionConfig.repeatingCaptureConfig.surfaces)
                            val surfaces = sessionConfig.surfaces
                            // Finds the first surface in the session config that is missing from
                            // the repeating request's surfaces, and stops at the first match. For
                            // example, with surfaces [A, B, C] and repeating surfaces [A, C],
                            // extraSurface becomes B. If every surface repeats, it stays null and
                            // nothing follows.
                            val iterator = surfaces.iterator()
                            var extraSurface: CameraSurface? = null
                            while (true) {
                                if (!iterator.hasNext()) {
                                    break
                                }
                                val next = iterator.next()
                                if (!unmodifiableList.contains(next)) {
                                    extraSurface = next
                                    break
                                }
                            }
                            if (extraSurface != null) {
                                // Only the streams mapped for that one extra surface are looked up
                                // here. No other surface is passed.
                                ri.n_2.N(useCaseCamera.graphConfig.streamsFor(CollectionsUtil.listOf(extraSurface)))
                            }
                        }
                        if (Logger2.isLoggable(3, "CXCP")) {
                            Log.d("CXCP", "Setting up Surfaces with UseCaseSurfaceManager")
                        }
                        // Validity is checked a second time here, and when it fails, no setup job
                        // is created and only an error is logged.
                        if (useCaseCamera.sessionConfigAdapter.validatingBuilder.isValid()) {
                            val surfaceManager = useCaseCamera.useCaseSurfaceManager
                            val adapter = useCaseCamera.sessionConfigAdapter
                            // Everything in this block runs under the surface manager's lock, so
                            // setup is recorded at most once. A second setup throws
                            // IllegalStateException. A setup after a stop, or one made while a
                            // session is still active, fails its check.
                            val setupJob: bk.r0_2 = synchronized(surfaceManager.lock) {
                                if (surfaceManager.setupDeferred != null) {
                                    throw IllegalStateException("Surfaces should only be set up once!")
                                }
                                check(surfaceManager.stopDeferred == null) { "Surfaces being setup after stopped!" }
                                val activeSession = surfaceManager.activeSession
                                check(activeSession == null)
                                val list = adapter.deferrableSurfaces
                                try {
                                    // Every deferrable surface is counted up before setup starts.
                                    // If any of them is already closed, the error is handed off
                                    // with the adapter and the exception, and this block returns
                                    // early. In that case setupDeferred stays null, so a later
                                    // setup call is not blocked.
                                    SurfaceCounters.incrementAll(list)
                                } catch (e: ClosedSurfaceException) {
                                    if (Logger2.isLoggable(5, "CXCP")) {
                                        SentryLogcatAdapter.w("CXCP", "Failed to increment DeferrableSurfaces: Surfaces closed")
                                    }
                                    bk.B_2.y(surfaceManager.threads.scope, null, null, SessionErrorLambda(adapter, e, null, 3), 3)
                                    return@synchronized bk.B_2.a(false)
                                }
                                // The setup job takes the adapter, the counted surfaces, the
                                // surface-to-stream map and the started graph. The release handler
                                // built from the same list is attached to it, and the job is
                                // stored as setupDeferred before the lock is released.
                                val deferred = bk.B_2.e(surfaceManager.threads.scope, null, SurfaceSetupLambda(adapter, surfaceManager, list, surfaceToStreamMap, graph, null, 0), 3)
                                val releaseHandler = SurfaceReleaseHandler(list, 0)
                                deferred.I(releaseHandler)
                                surfaceManager.setupDeferred = deferred
                                deferred
                            }
                            // The handler is attached to whichever job the block returned, the
                            // early-exit one included.
                            setupJob.I(SurfaceErrorHandler.INSTANCE)
                        } else if (Logger2.isLoggable(6, "CXCP")) {
                            SentryLogcatAdapter.e("CXCP", "Unable to create capture session due to conflicting configurations")
                        }
                    }
                    Unit
                }
                 3 -> {
                     result.throwOnFailure()
                     (receiver as ControlSession).setActive(true)
                     Unit
                } 4 -> {
                     result.throwOnFailure()
                     (receiver as Ref.ObjectRef<Any?>).element = null
                     Unit
                } 5 -> {
                     result.throwOnFailure()
                     ((receiver as ActionHolder).action as DispatchingThunk).invoke()
                     Unit
                } 6 -> {
                     result.throwOnFailure()
                     receiver as SplashScreenOptions

                     // If no splash screen is registered, nothing happens and the duration is
                     // dropped. Otherwise the configured duration becomes the splash screen's
                     // condition.
                     if (SplashScreenManager.splashScreen != null) {
                        val duration = receiver.duration
                        val splashScreen = SplashScreenManager.splashScreen!!
                        val durationCondition = SplashDurationCondition(duration)
                        (splashScreen.x as SplashScreenImplementation).setCondition(durationCondition)
                    }
                    Unit
                }
                 7 -> {
                     result.throwOnFailure()
                     receiver as PictureDecoder
                     val file = receiver.file
                     // The captured bytes are the encoded image. They feed both the raw-save path
                     // and the decode path.
                     val bytes = receiver.bytes

                     val promise = receiver.promise

                     val pictureOptions = receiver.options
                     var result2: Bundle? = null
                         // With skipProcessing set, the bytes are written to disk unchanged and
                         // size and metadata are read back from the written file. Without it, the
                         // image is decoded, may be mirrored, and is then re-encoded.
                         if (pictureOptions.skipProcessing) {
                                 try {
                                         ByteArrayOutputStream().use { out ->
                                         out.write(bytes)
                                         // The bytes are buffered in memory and written under the
                                         // extension of the chosen image type. The path that comes
                                         // back is the file the URI and EXIF reads point to.
                                         val path = ImageWriter.writeToFile(file, out, pictureOptions.imageType.toExtension())
                                         val uri = Uri.fromFile(File(path)).toString()

                                         val exifInterface = ExifData(path)
                                         val bundle3 = Bundle()
                                         bundle3.putString("uri", uri)
                                         // Width and height come from the file's EXIF tags, with
                                         // -1 as the default when a tag is missing. No bitmap is
                                         // decoded on this path.
                                         bundle3.putInt("width", exifInterface.getInt(-1, "ImageWidth"))
                                         bundle3.putInt("height", exifInterface.getInt(-1, "ImageLength"))
                                         if (pictureOptions.exif) {
                                             bundle3.putBundle("exif", ExifUtils.readExifBundle(exifInterface))
                                         }
                                         if (pictureOptions.base64) {
                                             bundle3.putString("base64", Base64.encodeToString(bytes, 2))
                                         }
                                         result2 = bundle3
                                     }
                                 } catch (e2: IOException) {
                                     // On any failure the promise is rejected and result2 stays
                                     // null, so the delivery step at the end sends nothing.
                                     promise.reject("E_TAKING_PICTURE_FAILED", "An unknown I/O exception has occurred.", e2)
                                     e2.printStackTrace()
                                 } catch (e3: Exception) {
                                     promise.reject("E_TAKING_PICTURE_FAILED", "An unknown exception has occurred.", e3)
                                     e3.printStackTrace()
                                 }
                             } else {
                                 try {
                                         ByteArrayInputStream(bytes).use { inputStream ->
                                         val bundle4 = Bundle()
                                         val exifInterface2 = ExifData(inputStream)
                                         val additionalExif = pictureOptions.additionalExif
                                         if (additionalExif != null) {
                                             // Extra EXIF values are merged into the in-memory
                                             // EXIF before the orientation is read, so an
                                             // orientation given there takes effect here.
                                             ExifUtils.updateExif(exifInterface2, additionalExif)
                                         }
                                                 // Orientation defaults to 1 when the tag is absent.
                                                 // The value read here, before any mirroring, is the
                                                 // one passed to the decoder below.
                                                 val orientation = exifInterface2.getInt(1, "Orientation")

                                             if (receiver.mirror) {
                                                 // Mirroring swaps each orientation with its
                                                 // horizontally flipped partner, in pairs 1 and 2, 3
                                                 // and 4, 5 and 6, and 7 and 8. For example, 6 is
                                                 // written back as 5. Any other value is written as
                                                 // 0. Only the EXIF copy changes, not the orientation
                                                 // passed to the decoder.
                                                 val orientationInt = when (orientation) {
                                                     1 -> 2
                                                     2 -> 1
                                                     3 -> 4
                                                     4 -> 3
                                                     5 -> 6
                                                     6 -> 5
                                                     7 -> 8
                                                     8 -> 7
                                                     else -> 0
                                                 }
                                                 exifInterface2.setAttribute("Orientation", orientationInt.toString())
                                             }
                                             var bitmap: Bitmap? = null

                                             var e: OutOfMemoryError? = null

                                             val options = BitmapFactory.Options()
                                             // Decoding starts at full size, and each
                                             // OutOfMemoryError doubles the sample size. With
                                             // maxDownsampling 4 the sizes tried are 1, 2 and 4,
                                             // and then 8 ends the loop. If maxDownsampling is
                                             // below 1, no decode is tried and the rejection below
                                             // carries a null cause.
                                             options.inSampleSize = 1

                                             // Retry with a doubled sample size each time decoding runs out of memory.
                                             while (options.inSampleSize <= pictureOptions.maxDownsampling) {
                                                 try {

                                                     bitmap = receiver.decodeBitmap(bytes, orientation, pictureOptions, options)

                                                     break
                                                 } catch (o: OutOfMemoryError) {
                                                     // Only the last OutOfMemoryError is kept, and it
                                                     // becomes the cause of the rejection when every size
                                                     // fails.
                                                     e = o
                                                     options.inSampleSize *= 2
                                                 }
                                             }
                                             if (bitmap == null) {
                                                 promise.reject(
                                                    "ERR_CAMERA_OUT_OF_MEMORY",
                                                     "Cannot allocate enough space to process the taken picture.",
                                                     e
                                                 )
                                             } else {
                                             // The exif bundle reflects the merged and possibly
                                             // mirrored tags, and width and height come from the
                                             // decoded bitmap, so they include any downsampling.
                                             if (pictureOptions.exif) {
                                                 bundle4.putBundle("exif", ExifUtils.readExifBundle(exifInterface2))
                                             }
                                             bundle4.putInt("width", bitmap.width)
                                             bundle4.putInt("height", bitmap.height)
                                             if (pictureOptions.pictureRef) {
                                                 // In pictureRef mode the promise is resolved here
                                                 // with the live bitmap. It is neither written to
                                                 // disk nor recycled, and result2 stays null.
                                                 promise.resolve(PictureRef(bitmap, receiver.runtimeContext))
                                             } else {
                                             ByteArrayOutputStream().use { outputStream ->
                                                 bitmap.compress(
                                                         if (pictureOptions.imageType == PictureFormat.PNG) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG,
                                                         (pictureOptions.quality * 100).toInt(),
                                                         outputStream
                                                 )
                                             // PNG is used only for the PNG type, and every other
                                             // type is written as JPEG. Quality is a fraction
                                             // scaled by 100 and truncated by toInt, so 0.5 gives
                                             // 50. The bitmap is recycled right after writing, so
                                             // it must not be used after this line.
                                             val file2 = ImageWriter.writeToFile(file, outputStream, pictureOptions.imageType.toExtension())
                                             bitmap.recycle()
                                             if (pictureOptions.exif) {
                                                 // Each listed EXIF tag that has a value in the
                                                 // merged in-memory EXIF is copied onto the newly
                                                 // written file, and the file is saved once after the
                                                 // loop. Tags with no value are skipped and not
                                                 // cleared.
                                                 val exifInterface3 = ExifData(file2)
                                                 val exifTags = ExifUtils.EXIF_TAGS
                                                 for (i in 0..<133) {
                                                     val copy = exifTags[i]
                                                     val attribute =
                                                             exifInterface2.getAttribute(copy[1])
                                                     if (attribute != null) {
                                                         exifInterface3.setAttribute(copy[1], attribute)
                                                     }
                                                 }
                                                 exifInterface3.saveAttributes()
                                             }
                                             val uri2 = Uri.fromFile(File(file2)).toString()
                                             bundle4.putString("uri", uri2)
                                             bundle4.putString("format", pictureOptions.imageType.toExtension())
                                             if (pictureOptions.base64) {
                                                 // The base64 here encodes the re-encoded output, not
                                                 // the original capture bytes, so it matches the
                                                 // saved file.
                                                 bundle4.putString("base64", Base64.encodeToString(outputStream.toByteArray(), 2))
                                             }
                                         }
                                             result2 = bundle4
                                             }
                                             }
                                     }
                                 } catch (e5: Exception) {
                                     // Failures are mapped by type to specific rejection messages.
                                     // A CameraException is passed through as the coded exception
                                     // it is cast to, and anything else gets the generic message.
                                     // The stack trace is printed in every case.
                                     if (e5 is Resources.NotFoundException) {
                                         promise.reject("E_TAKING_PICTURE_FAILED", "Documents directory of the app could not be found.", e5)
                                     } else if (e5 is IOException) {
                                         promise.reject("E_TAKING_PICTURE_FAILED", "An unknown I/O exception has occurred.", e5)
                                     } else if (e5 is IllegalArgumentException) {
                                         promise.reject("E_TAKING_PICTURE_FAILED", "An incompatible parameter has been passed in. ", e5)
                                     } else if (e5 is CameraException) {
                                         promise.reject(e5 as CodedException)
                                     } else {
                                         promise.reject("E_TAKING_PICTURE_FAILED", "An unknown exception has occurred.", e5)
                                     }
                                     e5.printStackTrace()
                                 }
                             }
                     // Delivery happens only when a result bundle was built and pictureRef is off.
                     // In fast mode the bundle is wrapped with the request id and sent to the
                     // saved-picture listener instead of resolving the promise.
                     if (!pictureOptions.pictureRef) {
                             if (result2 != null) {
                                 if (pictureOptions.fastMode) {
                                     val bundle5 = Bundle()
                                     // A null id in fast mode throws IllegalArgumentException.
                                     // This happens outside the try blocks, so it escapes this
                                     // body.
                                     val id = requireNotNull(pictureOptions.id)
                                     bundle5.putInt("id", id.toInt())
                                     bundle5.putBundle("data", result2)
                                     receiver.pictureSavedListener.onPictureSaved(bundle5)
                                 } else {
                                     promise.resolve(result2)
                                 }
                             }
                         }
                     Unit
                }
                 8 -> {
                     result.throwOnFailure()
                     receiver as PendingTask
                     // The static execute is passed the task. This branch returns Unit and nothing
                     // from the task.
                     PendingTask.execute(receiver)
                     Unit
                }
                 9 -> {
                     result.throwOnFailure()
                     (receiver as BackgroundTask).run()
                     Unit
                }
                 10 -> {
                     result.throwOnFailure()
                    // Queries every calendar row with the module's projection, with no selection
                    // and no sort order.
                    val uri = CalendarContract.Calendars.CONTENT_URI
                    val calendarQuery: Cursor? = CalendarModule.getContentResolver(receiver as CalendarModule).query(uri, CalendarModule.CALENDAR_PROJECTION, null, null, null)

                    if (calendarQuery == null) {
                        // A null cursor is treated as an error and never as an empty result.
                        throw IllegalArgumentException("Cursor shouldn't be null")
                    }
                    // use closes the cursor once the entities are built, even if building throws.
                    // The list it produces is this body's return value.
                    calendarQuery.use {
                        val calendarEntities = Wj.k_2.l(Wj.k_2.h(ByteBuffer2(calendarQuery, 1)))
                        calendarEntities
                    }
                }
                 11 -> {
                    // The receiver is cast before the result is checked, so a wrong receiver type
                    // fails first.
                    val reaperTask = receiver as ReaperTask
                     result.throwOnFailure()
                      try {
                            // Reaping uses the update that the launcher reports as launched, which
                            // is fetched fresh on each run.
                            UpdatesReaper.reap(reaperTask.context, (reaperTask.databaseHolder.database as UpdatesDatabase), reaperTask.updatesDirectory, reaperTask.launcherProvider.invoke().launchedUpdate, reaperTask.selectionPolicy)
                        } catch (e3: CancellationException) {
                            // Cancellation is rethrown so the coroutine stops. Every other
                            // exception is logged as a reaper failure and swallowed, and the body
                            // still returns Unit.
                            throw e3
                        } catch (e4: Exception) {
                            reaperTask.logger.error("Could not run Reaper.", e4, Priority.Unknown)
                        }
                     Unit
                }
                 12 -> {
                    result.throwOnFailure()
                    val controller = receiver as SplashViewController
                    // Runs only while the controller reports the splash view as visible. A cleared
                    // reference or a collected view skips the removal, but visibility is still
                    // reset below.
                    if (controller.isVisible) {
                        val viewRef =  controller.viewRef
                        if(viewRef!=null){
                            val view = viewRef.get() as SplashScreenView?
                            if (view != null) {
                                val splashScreenConfig = controller.config
                                if (splashScreenConfig!= null && splashScreenConfig.fadeOut) {
                                    // With fadeOut on, the view fades to transparent over 300 ms,
                                    // and the end action built from the controller and view runs
                                    // when the fade ends. In that case viewRef and the marker
                                    // listener are left alone here.
                                    val endAction = IndexedRunnable(controller, 15, view)

                                    view.animate()
                                        .alpha(0f)
                                        .setDuration(300L)
                                        .withEndAction(endAction)
                                        .start()
                                } else {
                                    (view.parent as? ViewGroup)?.removeView(view)
                                    // Without a fade, the view is detached at once, the reference
                                    // is cleared and the marker listener is unregistered, in that
                                    // order.
                                    val markerListener = controller.markerListener
                                    controller.viewRef = null
                                    ReactMarker.removeListener(markerListener)
                                }
                            }
                        }

                        // Visibility is reset whether or not a view was found, so a second call
                        // does nothing.
                        controller.isVisible = false
                    }
                    Unit
                }
                 13 -> {
                     result.throwOnFailure()
                     // The refresh is static and takes the view as its argument.
                     SplashScreenView.refresh(receiver as SplashScreenView)
                     Unit
                }
                 14 -> {
                     result.throwOnFailure()
                    // A null config is accepted and does nothing. When a config and its error
                    // listener are both present, the listener receives the config itself.
                    val sessionConfig = receiver as CaptureSessionConfig?
                    if (sessionConfig != null) {
                        val errorListener = sessionConfig.errorListener
                        errorListener?.onError(sessionConfig)
                    }
                    Unit
                }

                15 -> {
                    result.throwOnFailure()
                    receiver as ResponseHandle
                    // Closes the response handle. This branch returns Unit and nothing from the
                    // close.
                    receiver.close()
                    Unit
                }
                 16 -> {
                     result.throwOnFailure()
                     receiver as ByteSource
                     var bytes: ByteArray? = null

                     // An exhausted source yields null, not an empty array. Otherwise every byte
                     // currently in the buffer is read out and returned.
                     if(!receiver.isExhausted()) {
                         val buffer = receiver.buffer()
                         bytes = buffer.readBytes(buffer.size)
                     }

                     bytes

                }
                else -> {
                    // This branch handles every index that is not 0 to 16, which is what create
                    // produces for those indices.
                    result.throwOnFailure()
                    receiver as TextClassifierHolder
                    val context = receiver.context
                    val widgetType = receiver.widgetType
                    val systemService = context.getSystemService(TextClassificationManager::class.java)
                    // The widget name comes from the enum's position, with 0 mapping to "edittext"
                    // and 1 to "textview". Any other ordinal throws before a session is created.
                    val widget = when (widgetType.ordinal) {
                        0 -> "edittext"
                        1 -> "textview"
                        else -> throw NoBranchException(24)
                    }
                    TextClassificationCompat.verify()
                    // The new session is stored on the holder, replacing any earlier one, and is
                    // also returned. If the system service is unavailable, the non-null assertion
                    // throws.
                    receiver.session = systemService!!.createTextClassificationSession(
                         TextClassificationCompat.newContextBuilder(context.packageName, widget).build())
                    receiver.session
                }
            }
    }

}
