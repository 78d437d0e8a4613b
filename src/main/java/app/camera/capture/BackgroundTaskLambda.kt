/*
 * Runs one of many small jobs selected by caseIndex, each reading its inputs by casting value,
 * value2 and value3 to the types that branch expects. The branches cover several areas: camera
 * session and 3A parameter handling, Glide image loading, event fan-out, processing-queue pruning,
 * store and preference checks, UI state updates, updates extra params, calendar and attendee
 * provider calls, error-log writing, and React host reloads. Branches that only have side effects
 * return Unit, and the others return their computed value, so the caller must know which result
 * type to expect for each index. None of the branches shares state with another.
 */
package app.camera.capture

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.drawable.Drawable
import android.hardware.camera2.CaptureRequest
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.util.Log

import androidx.lifecycle.Lifecycle

import attendees.AttendeeRepository
import attendees.AttendeeRowReader
import cachepolicy.CachePolicy
import calendars.CalendarRepository
import cameraerrors.CameraOperationException
import codederrors.CodedError
import datastate.DataState
import datastate.StoreState
import datepicker.PickerDateState
import errorlog.ErrorLogWriter
import events.CameraEventListener
import events.CameraLookup
import events.CompletionSignal
import events.EventDispatcher
import events.FrameProcessor
import events.ListenerRegistry
import imagecache.CacheKeyModel
import imagesource.ImageSourceModel
import loadoptions.LoadOption
import logging.ErrorCode
import metadata.MetadataUpdate
import migration.MigrationKeys
import pipeline.TaskHost
import pipeline.TaskHostJob
import preferences.PreferenceSnapshot
import processing.PruningProcessingQueue
import reload.ActivityHolder
import session.UseCaseSession
import sessionconfig.SessionSetup
import sessionconfig.SessionSetupBuilder
import sessionconfig.SurfaceSource
import updates.UpdatesService
import updatesdata.JsonDataKey
import usecase.CameraUseCase
import util.CalendarCursorMapper
import util.CameraMetadataModes
import util.DrawableConverter
import util.JsonDataAccess

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.Target

import com.facebook.react.ReactHost
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.common.LifecycleState

import expo.modules.image.Image
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.exception.UnexpectedException
import expo.modules.kotlin.jni.worklets.Worklet
import expo.modules.ui.DatePickerResult
import expo.modules.ui.state.ObservableState
import expo.modules.ui.state.WorkletCallback
import expo.modules.updates.db.UpdatesDatabase

import java.io.File
import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * One callable object serves unrelated jobs. caseIndex picks the branch, and the constructor
 * values are cast inside that branch, so a caseIndex paired with values of the wrong types fails
 * with a cast error when invoked, not when constructed.
 */
class BackgroundTaskLambda(
    val caseIndex: Int,
    var value2: Any?,
    val value3: Any?

) {
    // value is the lambda's own argument; value2 and value3 are the captured values
    suspend operator fun invoke(
        value: Any?
    ): Any? = when (caseIndex) {
        // Returns true when the combined repeating config asks for a frame rate range whose upper
        // bound is above 30. For example, an upper bound of 60 gives true, and 30 gives false.
        0 ->
            run {
                val currentCapabilities =
                    value3 as List<CameraUseCase>

                // Every use case's setup is merged into one builder, so the check sees the
                // combined repeating config rather than any single use case's config.
                val l00 = SessionSetupBuilder()
                currentCapabilities.forEach { l00.add(it.sessionSetup) }

                (l00.build().repeatingConfig.frameRateRange().upper as Number).toInt() > 30
            }
        1 ->
            run {
                // An empty set skips all work and leaves the controller's template type untouched.
                // The branch returns Unit either way.
                if ((value2 as Set<*>).isNotEmpty()) {
                    val cameraInfo = UseCaseSession(
                        value2 as Collection<*>, true
                    )

                    // The session setup is used only when the validating builder accepts the
                    // combination. Otherwise currentCapabilities is null and the template falls
                    // back to 1 below.
                    val l00 = cameraInfo.validatingBuilder.value as SessionSetupBuilder
                    val currentCapabilities = if (l00.isValid()) {
                        cameraInfo.sessionSetup.value as SessionSetup
                    } else
                        null

                    val receiver = (value3 as CaptureController)
                    // -1 means the session has no template type; fall back to 1
                    val zoomRatio = currentCapabilities?.repeatingConfig?.let {
                        it.templateType.takeIf { type -> type != -1 }
                    } ?: 1

                    // The compare-and-set runs under the controller lock so concurrent callers
                    // agree on one template. updateRequest runs outside the lock and only on a
                    // real change: 1 to 3 triggers it, 3 to 3 does not.
                    val changed = synchronized(receiver.lock) {
                        if (receiver.templateType != zoomRatio) {
                            receiver.templateType = zoomRatio
                            true
                        } else {
                            false
                        }
                    }
                    if (changed) {
                        receiver.updateRequest()
                    }
                }
                Unit
            }
        // Applies AE, AF and AWB modes for the request whose id was captured in a shared LongRef.
        // If activeRequestId has moved on to a newer request, this call does nothing.
        2 ->
            run {
                val receiver = value2 as CaptureController
                val newSessionId = (value3 as Ref.LongRef).element

                val session = receiver.graphSession
                if (session == null) {
                    // With no graph session, the failure goes to reportError with code 1 instead
                    // of being thrown, and the branch still returns Unit.
                    receiver.reportError(CameraOperationException("Camera is not active.", 1))
                } else {
                    // Only the latest request may apply its parameters
                    val isCurrent = synchronized(receiver.lock) { newSessionId == receiver.activeRequestId }
                    if (isCurrent) {
                        // The five fields are copied in one locked read so they come from the same
                        // moment. The local names differ from the fields: aspectRatio holds
                        // flashMode, isMixedFacing holds templateType, jpegQuality holds
                        // torchEnabled, and the last two hold the AE and AF overrides.
                        val (aspectRatio, isMixedFacing, jpegQuality, surfaceProcessorNodeFactory, maxVideoDuration) =
                            synchronized(receiver.lock) {
                                FiveElements(
                                    receiver.flashMode,
                                    receiver.templateType,
                                    receiver.torchEnabled,
                                    receiver.aeModeOverride,
                                    receiver.afModeOverride,
                                )
                            }

                        // The AE mode is computed from flash mode, torch state and the AE
                        // override. It is then passed with the camera metadata to resolveAeMode
                        // before going into the request.
                        val cameraConfigFactory =
                            receiver.computeAeMode(aspectRatio, jpegQuality, surfaceProcessorNodeFactory)

                        // Requested AF mode: the override, else 3 for template 3, else 4
                        val cameraConfig = when {
                            maxVideoDuration != null -> maxVideoDuration
                            // With no override, template 3 picks 3 and any other template, for
                            // example 1, picks 4.
                            isMixedFacing == 1 || isMixedFacing != 3 -> 4
                            else -> 3
                        }

                        val resolvedAeMode =
                            CameraMetadataModes.resolveAeMode(receiver.cameraProperties.metadata, cameraConfigFactory)

                        // Resolve AF Mode against the modes the camera supports
                        val afMode = when {
                            // AF falls back in order: the requested mode if listed, then 4, then
                            // 1, then 0. For example, requesting 3 on a camera that lists only 1
                            // and 4 yields 4.
                            CameraMetadataModes.afModes(receiver.cameraProperties.metadata)
                                .contains(cameraConfig) -> cameraConfig

                            CameraMetadataModes.afModes(receiver.cameraProperties.metadata).contains(4) -> 4

                            CameraMetadataModes.afModes(receiver.cameraProperties.metadata).contains(1) -> 1
                            else -> 0
                        }

                        // Resolve AWB Mode, then build and apply the request
                        val requestOptions = mapOf(
                            CaptureRequest.CONTROL_AE_MODE to resolvedAeMode,
                            CaptureRequest.CONTROL_AF_MODE to afMode,
                            CaptureRequest.CONTROL_AWB_MODE to
                                    (if (CameraMetadataModes.awbModes(receiver.cameraProperties.metadata).contains(1)) 1 else if (
                                        CameraMetadataModes.awbModes(receiver.cameraProperties.metadata).contains(
                                            1
                                        )
                                    ) 1
                                    else 0)
                        )

                        try {
                            // Parameters are submitted with the default mode and options. Any
                            // exception from submitting or registering completion is sent to
                            // reportError rather than propagated.
                            val result = session.submitParameters(
                                requestOptions,
                                ParameterMode.DEFAULT,
                                SubmitOptions.DEFAULT
                            )

                            // The listeners are snapshotted under the lock, so the completion
                            // handler gets the listeners present at submission even if the list
                            // changes before the result completes.
                            val results = synchronized(receiver.lock) {
                                receiver.pendingListeners.toList()
                            }

                            result.invokeOnCompletion(
                                RequestCompletionHandler(results, 0, receiver)
                            )
                        } catch (e: Exception) {
                            receiver.reportError(e)
                        }
                    }
                }
                Unit
            }
        3 ->
            run {
                // Passes the surface source's deferrable surface to the session. No value is
                // returned besides Unit.
                val session = value2 as UseCaseSession
                session.handleSurface((value3 as SurfaceSource).deferrableSurface)
                Unit
            }
        4 ->
           run {
                // Here value is the caller's coroutine scope. Three jobs for the same task host,
                // with indexes 0, 1 and 2, are launched in that scope and not awaited, so they may
                // run concurrently and the branch returns at once.
                val receiver = value as CoroutineScope
                val lastCapturedSession = value3 as TaskHost
                receiver.launch(block = TaskHostJob(lastCapturedSession, null, 0))
                receiver.launch(block = TaskHostJob(lastCapturedSession, null, 1))
                receiver.launch(block = TaskHostJob(lastCapturedSession, null, 2))
                Unit
            }
        5 -> {
            // Fetches a drawable by cache key at its original size through Glide. get() blocks the
            // calling thread until the load finishes or fails.
            val key = value3 as String
            try {
                val drawable = (Glide.with(value2 as ReactApplicationContext)
                    .`as`(Drawable::class.java)
                    .y(CacheKeyModel(key))
                    .h() as RequestBuilder<*>)
                    .z(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get() as Drawable
                Image(drawable)
            } catch (e: Exception) {
                // Any failure is logged at debug level with the key and turned into a null result,
                // so callers check for null instead of catching.
                Log.d("ExpoImage", "readFromCacheAsync failed for key \"$key\"", e)
                null
            }
        }
        // Loads the image source with the default cache policy and load option at original size.
        // It returns the blocking get() result without wrapping it or catching errors.
        6 ->
            ((Glide.with(value2 as Context).e()
                .y(value3 as ImageSourceModel)
                .d(CachePolicy.DEFAULT) as RequestBuilder<*>)
                .m(LoadOption.DEFAULT) as RequestBuilder<*>)
                .z(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .get()
        7 ->
            run {
                // The image's drawable is converted to a bitmap and passed to the captured
                // callback. The callback's return value becomes this branch's result.
                val result = (value3 as Image).y as Drawable
                val target = value2 as Function1<Any?, Any?>

                target.invoke(DrawableConverter.toBitmap(result, 0, 0, 7))
            }
        8 ->
            run {
                // Forwards the update's value to a single dispatcher.
                val viewModel = value2 as EventDispatcher
                val result = value3 as MetadataUpdate
                viewModel.dispatch(result.value)
                Unit
            }
        9 ->
            run {
                // Sends the same update value to every registered listener, in the registry's
                // iteration order.
                val result = (value2 as ListenerRegistry)
                val target = value3 as MetadataUpdate

                for (listener in result.listeners) {
                    (listener as CameraEventListener).onEvent(target.value)
                }
                Unit
            }
        10 ->
            run {
                // Either captured value may be null. Each one that is present is handled on its
                // own, so a missing processor still lets the completion signal complete with null.
                val dataCapture = value2 as FrameProcessor?
                dataCapture?.release()
                val result =
                    value3 as CompletionSignal?
                result?.complete(null)
                Unit
            }
        // Returns whatever the lookup finds for the id string. There is no null or error handling
        // here.
        11 ->
             (value2 as CameraLookup).find(value3 as String)

        12 ->
            {
                // The item passed in is appended to the pending deque before anything drained from
                // the channel.
                val receiver = value
                val queue =
                    value3 as PruningProcessingQueue

                val actionQueue = queue.pending as ArrayDeque<Any?>
                actionQueue.addLast(receiver)

                // Drain everything already waiting in the channel
                val dataCapture = queue.incoming as Channel<Any?>
                // tryReceive never suspends. The loop stops at the first failed result, whether
                // the channel is empty or closed.
                var current = dataCapture.tryReceive()
                while (current.isSuccess) {
                    actionQueue.addLast(current.getOrThrow())
                    current = dataCapture.tryReceive()
                }
                // The pending deque lives on the queue across calls, and this code only appends to
                // it. The deque handed to onPrune therefore also holds anything earlier calls left
                // in it.
                Log.d("CXCP", "PruningProcessingQueue: Pruning $actionQueue")
                (queue.onPrune as Function1<Any?, Any?>).invoke(actionQueue)

                Unit
            }
        // True only when the receiver is a DataState whose version is not newer than the other
        // state's version. For example, 4 against 4 gives true, and 5 against 4 gives false. A
        // receiver that is not a DataState always gives false.
        13 -> {
            val receiver = value as StoreState
            val that = value3 as StoreState
            receiver is DataState && receiver.version <= that.version
        }

        14 ->
            {
                // The stored key names are collected once. The identity check means only the exact
                // MigrationKeys.ALL object counts as "all keys", not an equal set.
                val currentId = (value as PreferenceSnapshot).asMap().keys.map { it.name }
                val requiredIds = value3 as Set<*>
                // True when all keys are requested or a requested key is not stored yet
                (requiredIds === MigrationKeys.ALL ||
                        requiredIds.any { it as String !in currentId })
            }

        // Wraps the picker's selected millis in a DatePickerResult and hands it to the captured
        // callback.
        15 ->
            run {
                (value2 as Function1<DatePickerResult, Unit>).invoke(
                    DatePickerResult((value3 as PickerDateState).selectedDateMillis()))
            }
        16 -> {
            (value2 as WorkletCallback).y = value3 as Worklet
            Unit
        }
        17 -> {
            (value2 as ObservableState).E(value3)
            Unit
        }
        18 ->
            run {
                // If the compared lifecycle value is at least INITIALIZED, a is called with the
                // captured owner. Otherwise the scope's whole context is cancelled, which stops
                // other work in that scope too.
                val scope = value as CoroutineScope
                val uiLifecycleOwner =
                    value3 as androidx.lifecycle.p_2
                val lifecycleOwner = uiLifecycleOwner.w
                if ((lifecycleOwner as androidx.lifecycle.w_2).d >= Lifecycle.State.INITIALIZED)
                    lifecycleOwner.a(uiLifecycleOwner)
                else
                    scope.coroutineContext.cancel(null)
                Unit
            }
        19 ->
            run {
                // Runs block on the calling thread and returns its value. The loop reads an
                // integer state: 2 and 3 go straight to the block, other non-zero values are first
                // passed to m, and 0 proceeds once compareAndSet succeeds, retrying otherwise. l()
                // runs whether block returns or throws.
                val coroutineContext = (value as CoroutineScope).coroutineContext
                val block = value3 as () -> Any?
                try {
                    val threadState = bk.D0_2()
                    threadState.Y = bk.B_2.u(bk.B_2.r(coroutineContext), true, threadState)
                    val updater = bk.D0_2.Z
                    while (true) {
                        val state = updater.get(threadState)
                        if (state != 0) {
                            if (state != 2 && state != 3) {
                                bk.D0_2.m(state)
                            }
                        } else if (!updater.compareAndSet(threadState, state, 0)) {
                            continue
                        }
                        try {
                            return@run block()
                        } finally {
                            threadState.l()
                        }
                    }
                } catch (e: InterruptedException) {
                    // An interrupt becomes a CancellationException with the interrupt as its
                    // cause, so callers handle it as cancellation rather than as an error.
                    throw CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e)
                }
            }
        20 -> {
            (value3 as Function1<PreferenceSnapshot, Unit>).invoke(value as PreferenceSnapshot)
            Unit
        }
        21 -> {
            (value2 as ObservableState).E("")
            (value3 as ObservableState).E(mapOf("start" to 0, "end" to 0))
            Unit
        }
        22 -> {
            // On success the continuation resumes with a Bundle, and on most errors it resumes
            // with a mapped failure. Cancellation is the exception: it is rethrown without
            // resuming.
            val promise = value3 as CancellableContinuation<Bundle>
            try {
                val context = value2 as UpdatesService
                val database = context.databaseHolder.database as UpdatesDatabase
                // When no extra params are stored, the result is an empty Bundle rather than an
                // error. Each entry that is present is stored as a string under its key.
                val extraParams = JsonDataAccess.read(JsonDataKey.EXTRA_PARAMS, database, context.configuration)
                    ?.let { JsonDataAccess.toStringMap(it) }
                val bundle = Bundle()
                if (extraParams != null) {
                    for ((key, param) in extraParams) {
                        bundle.putString(key, param)
                    }
                }
                promise.resumeWith(Result.success(bundle))
            } catch (e: CancellationException) {
                // This catch must come before the generic one, or cancellation would be turned
                // into a promise failure.
                throw e
            } catch (e: Exception) {
                // CodedException passes through unchanged, CodedError keeps its code, message and
                // cause, and anything else is wrapped as UnexpectedException.
                promise.resumeWith(
                    Result.failure(
                        when (e) {
                            is CodedException ->
                                e
                            is CodedError ->
                                CodedException(e.code(), e.message, e.cause)
                            else ->
                                UnexpectedException(e)
                        }
                    )
                )
            }
            Unit
        }
        // Returns the count of rows the content resolver deleted for the attendee uri.
        23 ->
            (value2 as AttendeeRepository)
                .contentResolver()
                .delete(value3 as Uri, null, null)

        // The event id arrives as a string, so a non-numeric id throws NumberFormatException. The
        // reader is called until it returns null, and use closes the cursor even if reading
        // throws.
        24 ->
            CalendarContract.Attendees.query(
                (value2 as AttendeeRepository).contentResolver(),
                (value3 as String).toLong(),
                AttendeeRepository.PROJECTION
            ).use { generateSequence(AttendeeRowReader(it, 0)).toList() }

        // Returns the uri of the inserted attendee row, or null if the provider does not insert
        // it.
        25 ->
            (value2 as ContentResolver)
                .insert(CalendarContract.Attendees.CONTENT_URI, value3 as ContentValues)

        // Overwrites expo-error.log in the app's files directory with the error's toString(). A
        // failure to write is logged with ErrorCode.None and not rethrown.
        26 -> {
            val writer = value2 as ErrorLogWriter
            val error = value3 as Exception
            try {
                val logDir = writer.context.filesDir
                File(logDir, "expo-error.log").writeText(error.toString(), Charsets.UTF_8)
            } catch (e: Exception) {
                writer.logger.error("Failed to write fatal error to log", e, ErrorCode.None)
            }
            Unit
        }
        27 ->
            CalendarRepository.resolverOf(value2 as CalendarRepository).delete(value3 as Uri, null, null)
        // Looks up one calendar by numeric id. A null cursor throws, an empty cursor returns null,
        // and otherwise the first row is mapped and the cursor is closed.
        28 ->
            run {
                val calendarUri = ContentUris.withAppendedId(
                    CalendarContract.Calendars.CONTENT_URI,
                    (value2 as String).toLong()
                )

                val cr = CalendarRepository.resolverOf(value3 as CalendarRepository)
                val cursor = cr.query(calendarUri, CalendarRepository.PROJECTION, null, null, null)
                    ?: throw IllegalArgumentException("Cursor shouldn't be null")
                cursor.use {
                    if (it.moveToFirst()) {
                        CalendarCursorMapper.map(it)
                    } else {
                        null
                    }
                }
            }

        else ->
            run {
                // Any caseIndex above 28 reloads the React host. If the host is not resumed and
                // the activity reference still yields an activity, the host is resumed with that
                // activity before the reload.
                val reactHost = value2 as ReactHost
                val activity = (value3 as ActivityHolder).activityRef?.get() as Activity?

                if (reactHost.lifecycleState != LifecycleState.RESUMED && activity != null) {
                    reactHost.onHostResume(activity)
                }
                reactHost.reload("Restart from RecreateReactContextProcedure")
                Unit
            }
    }

    // Controller values read together under its lock
    private data class FiveElements(
        val aspectRatio: Int,
        val isMixedFacing: Int,
        val jpegQuality: Boolean,
        val surfaceProcessorNodeFactory: Int?,
        val maxVideoDuration: Int?
    )
}
