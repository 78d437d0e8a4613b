/*
 * A single suspend function object multiplexes many coroutine bodies. Each constructor fixes an
 * integer tag and up to three captured values, and invoke dispatches on that tag, casting the
 * captured values and the receiver argument to the types that body expects. The bodies cover
 * database transactions, camera session requests and shutdown, capture-queue reset, refresh
 * collection, input locking around scrolling, listener registration, a serial processing loop,
 * calendar event insertion, press interactions, data-store reads and updates, bitmap export and
 * drag gesture dispatch. Instances can chain: mutateDrag builds a new tag 26 instance that
 * runWhileDragging then executes. Callers must pair each tag with values of matching types, or the
 * casts in invoke throw ClassCastException.
 */
package app.async

import adapters.BindingCallback
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.provider.CalendarContract
import android.util.Log
import bindings.BindingHandler
import calendarerrors.CalendarException
import calendarevents.EventDetails
import calendarstore.CalendarStore
import callbacks.ChangeCallback
import camera.AwaitTask
import camera.CameraSession
import camera.CaptureQueue
import camera.CaptureRequestSpec
import camera.PendingCapture
import camera.ScopeTask
import camera.UnlockCondition
import camera.ValueTask
import cameraaccess.CameraAccess
import camerainfo.CameraIds
import camerainfo.ErrorCode
import channelerrors.ClosedChannelError
import channels.MessageChannel
import channels.SendClosed
import channels.SendFailed
import collectors.ValueCollector
import coroutines.CompletableResult
import coroutines.CoroutineBuilders
import coroutines.CoroutineScope
import coroutines.Disposable
import coroutines.PendingResult
import counters.ActorCounter
import datastore.CompletionTask
import datastore.DataState
import datastore.FinalState
import datastore.ReadFailure
import datastore.StoreImpl
import datastore.StoreState
import datastore.StoreTask
import datastore.UninitializedState
import datastore.UpdateMessage
import datastore.WrappedFlow
import drag.DragAdapter
import drag.DragAxis
import drag.DragCancelled
import drag.DragEvent
import drag.DragHandler
import drag.DragNode
import drag.DragReceiver
import drag.DragSession
import drag.DragState
import drag.DragTarget
import drag.StopEvent
import events.EventListener
import expo.modules.updates.db.UpdatesDatabase
import export.BitmapExporter
import export.BitmapFiles
import export.ExportResult
import flow.CompletionFlow
import flow.Flow
import flow.FlowCollector
import flow.FlowOperators
import flow.FlowStateImpl
import flow.MutableFlowState
import flow.SharedEvents
import flow.ThrowingCollector
import flows.MatchingCollector
import flows.RefreshCancelled
import flows.RefreshCollector
import flows.RefreshController
import flows.RefreshDone
import flows.TransformedFlow
import functions.DragCallback
import geometry.VelocityMath
import gestures.GestureNode
import handlers.ChangeHandler
import holders.StateHolder
import images.ImageOptions
import imaging.CaptureFailure
import interaction.InteractionEmitter
import interaction.PressEnded
import interaction.PressStarted
import io.sentry.android.core.SentryLogcatAdapter
import listeners.ListenerRegistrations
import locking.InputLock
import mutation.MutatePriority
import mutation.MutateTask
import pipe.CameraBackend
import pipe.CameraCloser
import pipe.CameraFailure
import pipe.CameraOpener
import pipe.CloseAllRequest
import pipe.ErrorKind
import pipe.OpenCallback
import pipe.PipeTask
import pipe.StateListener
import processing.ProcessingQueue
import registry.ListenerRegistry
import registry.Registration
import scrolling.ScrollSource
import scrolling.ScrollSourceImpl
import selection.Selector
import selection.SelectorIdle
import settings.SessionSettings
import snapshots.ActionInput
import snapshots.MutableValue
import snapshots.ProducerScope
import snapshots.ScopeAction
import snapshots.SnapshotFlows
import streams.CollectableFlow
import subscriptionevents.SubscriptionHandler
import subscriptions.SubscriptionSet
import updates.TransactionBlock
import util.CameraErrors
import util.ContentResolverUtils
import java.util.TimeZone
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.coroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Suspend block shared by several call sites: [tag] selects the body that runs,
 * [first], [second] and [third] hold the values it captured.
 */
class SuspendTask : suspend (Any?) -> Any? {
    /**
     * Picks the branch in invoke. Tags 0 through 28 have their own branches, and any other value
     * falls into the else branch that reports a drag stop.
     */
    @JvmField val tag: Int
    /**
     * Stays null for every constructor that takes no value for it, so only branches built through
     * the four-argument or explicit constructors may read it.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?

    constructor(session: CameraSession, request: CaptureRequestSpec, parameters: Map<*, *>) {
        tag = 2
        first = session
        second = request
        third = parameters
    }

    /**
     * Sets up tag 1, which applies the parameter map and settings to the session's controller and
     * waits for completion.
     */
    constructor(session: CameraSession, parameters: Map<*, *>, settings: SessionSettings) {
        tag = 1
        first = session
        second = parameters
        third = settings
    }

    /**
     * Sets up tag 24, dispatchDrag, which runs the action against the node's current drag
     * receiver.
     */
    constructor(action: suspend (DragReceiver, DragEvent) -> Unit, node: GestureNode) {
        tag = 24
        first = null
        second = action
        third = node
    }

    /**
     * Sets up tag 19, which sends an update carrying the transform to the store's actor and
     * suspends for its response.
     */
    constructor(store: StoreImpl, transform: Function2<*, *, *>) {
        tag = 19
        first = null
        second = store
        third = transform
    }

    /**
     * General form for branches that read all three captured values.
     */
    constructor(first: Any?, second: Any?, third: Any?, tag: Int) {
        this.tag = tag
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Leaves first null, for branches that read only second and third.
     */
    constructor(second: Any?, third: Any?, tag: Int) {
        this.tag = tag
        this.first = null
        this.second = second
        this.third = third
    }

    /**
     * Leaves first and second null, for branches that use only third, such as the transaction,
     * queue-reset and registration bodies.
     */
    constructor(third: Any?, tag: Int) {
        this.tag = tag
        this.first = null
        this.second = null
        this.third = third
    }

    /**
     * Sets up tag 22, invokeThenCancel, which passes value to block and then cancels scope.
     */
    constructor(block: Function2<*, *, *>, value: Any?, scope: CoroutineScope) {
        tag = 22
        second = block
        first = value
        third = scope
    }

    /**
     * The meaning of receiver depends on the tag: a coroutine scope, a flow, a registry, a drag
     * event or session, or unused.
     */
    override suspend fun invoke(receiver: Any?): Any? {
        return when (tag) {
            0 -> {
                // Runs the block inside a database transaction counted by the context's TransactionElement.
                val database = second as UpdatesDatabase
                // The !! requires a TransactionElement in the caller's context; without one this
                // throws before any database call.
                val element = (receiver as CoroutineScope).coroutineContext[TransactionElement.Key]!! as TransactionElement
                // The count rises before the database calls so the outer finally can lower it on
                // every exit path, including a failing body.
                element.referenceCount.incrementAndGet()
                try {
                    // d runs before the block, n runs only when the block returns normally, and k
                    // runs afterwards in every case.
                    database.d()
                    try {
                        (third as TransactionBlock).invoke()
                        database.n()
                    } finally {
                        database.k()
                    }
                } finally {
                    // A count below zero means release happened without a matching start; throwing
                    // here replaces any exception the body raised.
                    if (element.referenceCount.decrementAndGet() < 0) {
                        throw IllegalStateException("Transaction was never started or was already released.")
                    }
                }
                Unit
            }
            1 -> {
                val result = CameraSession.controllerOf(first as CameraSession)
                    .updateParameters(second as Map<*, *>, third as SessionSettings)
                (result as CompletableResult).await()
            }
            2 -> {
                val result = CameraSession.controllerOf(first as CameraSession)
                    .submit(second as CaptureRequestSpec, third as Map<*, *>)
                (result as CompletableResult).await()
            }
            3 -> {
                val queue = third as CaptureQueue
                // The lock is held for the whole drain so no capture can be taken from the queue
                // between the isEmpty check and the poll.
                val lock = queue.lock
                lock.lock()
                try {
                    while (!queue.pending.isEmpty()) {
                        // poll can still return null, which is skipped; every capture taken out is
                        // failed with code 3 instead of being completed.
                        val capture = queue.pending.poll() as PendingCapture?
                        if (capture != null) {
                            capture.result.fail(CaptureFailure(3, "Capture request is cancelled due to a reset", null))
                        }
                    }
                } finally {
                    // Released in finally so a failure while failing a capture does not leave the
                    // queue locked.
                    lock.unlock(null)
                }
                Unit
            }
            4 -> {
                val controller = second as RefreshController
                try {
                    (receiver as Flow).collect(RefreshCollector(controller, 0))
                    controller.state.value = RefreshDone
                    ((third as MutableValue).value as () -> Any?).invoke()
                } catch (e: CancellationException) {
                    // Cancellation is recorded as RefreshCancelled and rethrown; any other
                    // exception leaves the state untouched.
                    controller.state.value = RefreshCancelled
                    throw e
                }
                Unit
            }
            5 -> {
                val state = second as MutableFlowState
                val lock = third as InputLock
                try {
                    (state as FlowStateImpl).update(null, true)
                    lock.acquire(MutatePriority.PreventUserInput)
                } finally {
                    // While the lock is still held, this suspends until the state reaches the
                    // UnlockCondition tied to that lock.
                    if (lock.isLocked()) {
                        FlowOperators.awaitFirst(state, UnlockCondition(lock, null))
                    }
                }
                Unit
            }
            6 -> {
                val scrollSource = first as ScrollSource
                val lock = third as InputLock
                val locked = second as MutableValue
                // Locks input while a scroll is running. The second check releases only when the
                // flag is set, the lock is held and scrolling has stopped, so a call made
                // mid-scroll acquires, and a later call after the scroll ends releases.
                if ((scrollSource as ScrollSourceImpl).isScrolling()) {
                    locked.value = true
                    lock.acquire(MutatePriority.PreventUserInput)
                }
                if (locked.value as Boolean && lock.isLocked() && !(scrollSource as ScrollSourceImpl).isScrolling()) {
                    locked.value = false
                    lock.release()
                }
                Unit
            }
            7 -> {
                // Registers two listeners on the registry and keeps both registrations on the
                // bridge so they can be removed later.
                val bridge = third as EventBridge
                val registry = receiver as ListenerRegistry
                val listener = EventListener()
                listener.eventMapper = bridge.eventMapper
                bridge.primaryRegistration = ListenerRegistrations.register(registry, listener) as Registration
                bridge.secondaryRegistration =
                    ListenerRegistrations.register(registry, io.sentry.hints.j_2(26)) as Registration
                Unit
            }
            8 -> {
                val backend = third as CameraBackend
                // Only reading the closers reference is guarded; iteration and the blocking waits
                // happen outside the backend lock.
                val closers = synchronized(backend.lock) { backend.closers }
                val iterator = closers.iterator()
                while (iterator.hasNext()) {
                    val closer = iterator.next() as CameraCloser
                    Log.d("CXCP", "Camera2Backend#shutdownAsync: Awaiting closure from $closer")
                    // A closer that fails to report closure is logged and the loop moves on, so
                    // one stuck camera does not stop shutdown.
                    if (!closer.awaitClosed()) {
                        SentryLogcatAdapter.w("CXCP", "Failed to await closure from $closer!")
                    }
                }
                Log.d("CXCP", "Camera2Backend#shutdownAsync: Closing all cameras (if any)")
                val devices = backend.devices
                (devices.controller.state.shutdownSignal as CompletableResult).complete(Unit)
                val request = CloseAllRequest()
                val done = request.done
                // If the request cannot be queued, done is completed here so the await at the end
                // does not suspend forever.
                if ((devices.requests.channel as MessageChannel).trySend(request) is SendFailed) {
                    SentryLogcatAdapter.e("CXCP", "Camera close all request failed!")
                    done.complete(Unit)
                }
                done.await()
                Unit
            }
            9 -> {
                val events: CollectableFlow = (first as com.google.firebase.messaging.t_2).X as SharedEvents
                // Collects shared events through a collector built from the string key and the
                // state listener.
                events.collect(MatchingCollector(second as String, 1, third as StateListener))
                Unit
            }
            10 -> {
                val callback = third as OpenCallback
                val cameraId = second as String
                // Failures from openCamera are logged. The callback gets onError only when the
                // derived error code is nonzero, and the branch returns null either way.
                try {
                    ((first as CameraOpener).access as CameraAccess).openCamera(cameraId, callback)
                } catch (e: Exception) {
                    SentryLogcatAdapter.w("CXCP", "Failed to open " + CameraIds.describe(cameraId), e)
                    val code = CameraErrors.errorCode(e)
                    if (code != 0) {
                        callback.onError(null, CameraFailure(ErrorKind.CAMERA2_EXCEPTION, ErrorCode(code), e, 2))
                    }
                    CameraErrors.errorCode(e)
                }
                null
            }
            11 -> {
                (second as ScopeAction).invoke(receiver as CoroutineScope, third as ActionInput)
                Unit
            }
            12 -> {
                val scope = receiver as CoroutineScope
                val producer = second as suspend (ProducerScope) -> Unit
                val producerScope = ProducerScope(third as MutableValue, scope.coroutineContext)
                producer(producerScope)
                Unit
            }
            // Runs queued items one at a time until the scope stops being active, waking whenever
            // the channel delivers an item or the running job finishes.
            13 -> {
                val queue = third as ProcessingQueue
                val pending = queue.pending as ArrayDeque<Any?>
                val scope = receiver as CoroutineScope
                // Its w field holds the job started for the head item, or null when none is
                // running.
                val current = kotlin.jvm.internal.y_2(0)
                var failure: Throwable? = null
                while (CoroutineBuilders.isActive(scope)) {
                    try {
                        // Waits for the next queued item or for the running job to finish.
                        val selector = Selector(coroutineContext)
                        selector.register((queue.channel as MessageChannel).onReceive(), ValueTask(queue, null, 12))
                        val running = current.w as PendingResult?
                        if (running != null) {
                            selector.register(running.onAwait(), AwaitTask(current, null, 4))
                        }
                        // selectNow is used when the selector is still idle; otherwise it suspends
                        // until a registered clause fires.
                        if (Selector.STATE.get(selector) is SelectorIdle) selector.selectNow() else selector.selectSuspend()
                    } catch (e: CancellationException) {
                        Log.d("CXCP", "PruningProcessingQueue: Scope cancelled")
                        break
                    } catch (e: Throwable) {
                        SentryLogcatAdapter.e("CXCP", "Encountered exception during processing", e)
                        failure = e
                        break
                    }
                    // A new job starts only when nothing is running. The head item leaves the
                    // queue only after its job is created uncancelled, so a cancelled start keeps
                    // the item and ends the loop.
                    if (!pending.isEmpty() && current.w == null) {
                        val next = pending.first()
                        val job = CoroutineBuilders.async(scope, block = ScopeTask(queue, next, null, 14))
                        if (job.isCancelled) {
                            Log.i("CXCP", "Unable to process $next due to Job cancellation")
                            break
                        }
                        pending.removeFirst()
                        current.w = job
                    }
                }
                // Reached on every loop exit, with the stored failure or null.
                ProcessingQueue.finish(queue, failure)
                if (failure != null) {
                    throw failure
                }
                null
            }
            14 -> {
                val holder = second as StateHolder
                // Turns the holder's state into a snapshot flow and collects it into the producer
                // scope and the mutable value.
                val snapshots = SnapshotFlows.snapshotFlow(HolderSnapshot(holder, 8))
                snapshots.collect(ValueCollector(receiver as ProducerScope, holder, third as MutableValue, 0))
                Unit
            }
            15 -> {
                // Builds the event's column values and inserts them into the calendar provider,
                // returning the new event id as a Long.
                val store = second as CalendarStore
                val resolver = store.contentResolver
                val uri = CalendarContract.Events.CONTENT_URI
                val event = third as EventDetails
                val startDate = event.startDate
                val values = ContentValues()
                val endDate = event.endDate
                if (startDate != null) {
                    values.put("dtstart", startDate.toLong())
                }
                if (endDate != null) {
                    values.put("dtend", endDate.toLong())
                }
                val rule = event.recurrenceRule
                // A rule with an empty frequency is treated as no recurrence, and no rrule is
                // written.
                if (rule != null && rule.frequency.length != 0) {
                    // An open-ended recurrence stores its length as a duration instead of an end time.
                    if (rule.endDate == null && rule.occurrence == null) {
                        // With neither an end date nor an occurrence count, both start and end
                        // must be set or requireNotNull throws. A start of 0 and an end of
                        // 3,600,000 ms gives 3600 seconds, stored as PT3600S.
                        val start = requireNotNull(startDate).toLong()
                        val end = requireNotNull(endDate).toLong()
                        val seconds = (end - start).toDuration(DurationUnit.MILLISECONDS).toLong(DurationUnit.SECONDS)
                        // lastDate and dtend are written as null so the duration alone sets the
                        // event length.
                        values.putNull("lastDate")
                        values.putNull("dtend")
                        values.put("duration", "PT" + seconds + "S")
                    }
                    values.put("rrule", rule.toRRule())
                }
                val availability = event.availability
                if (availability != null) {
                    values.put("availability", availability.value)
                }
                val title = event.title
                if (title != null) {
                    values.put("title", title)
                }
                val notes = event.notes
                if (notes != null) {
                    values.put("description", notes)
                }
                val location = event.location
                if (location != null) {
                    values.put("eventLocation", location)
                }
                val organizer = event.organizer
                if (organizer != null) {
                    values.put("organizer", organizer)
                }
                val allDay = event.allDay
                if (allDay != null) {
                    values.put("allDay", allDay)
                }
                val guestsCanModify = event.guestsCanModify
                if (guestsCanModify != null) {
                    values.put("guestsCanModify", guestsCanModify)
                }
                val guestsCanInviteOthers = event.guestsCanInviteOthers
                if (guestsCanInviteOthers != null) {
                    values.put("guestsCanInviteOthers", guestsCanInviteOthers)
                }
                val guestsCanSeeGuests = event.guestsCanSeeGuests
                if (guestsCanSeeGuests != null) {
                    values.put("guestsCanSeeGuests", guestsCanSeeGuests)
                }
                val accessLevel = event.accessLevel
                if (accessLevel != null) {
                    values.put("accessLevel", accessLevel.value)
                }
                // The device's default zone fills in any missing start or end zone, so both
                // time-zone columns are always written.
                val defaultTimeZone = TimeZone.getDefault().id
                val timeZone = event.timeZone
                values.put("eventTimezone", timeZone ?: defaultTimeZone)
                val endTimeZone = event.endTimeZone
                values.put("eventEndTimezone", endTimeZone ?: defaultTimeZone)
                // Every insert targets the event's calendar id.
                values.put("calendar_id", event.calendar.id)
                val inserted = ContentResolverUtils.insert(resolver, uri, values) as Uri
                try {
                    // The id is the numeric last path segment, so a URI ending in /42 yields 42. A
                    // missing or non-numeric segment becomes CalendarException.
                    requireNotNull(inserted.lastPathSegment).toLong()
                } catch (e: Throwable) {
                    throw CalendarException("E_EVENT_NOT_SAVED", "Couldn't decode event ID from inserted content URI", e)
                }
            }
            // Emits the press start and then disposes the optional handle; a null third skips
            // disposal.
            16 -> {
                (first as InteractionEmitter).emit(second as PressStarted)
                (third as Disposable?)?.dispose()
                Unit
            }
            // Same as tag 16 but emits the press end.
            17 -> {
                (first as InteractionEmitter).emit(second as PressEnded)
                (third as Disposable?)?.dispose()
                Unit
            }
            // Emits the store's current data and then follows further updates from its state
            // cache.
            18 -> {
                val store = third as StoreImpl
                val collector = receiver as FlowCollector
                // The current state is read in the store's own scope context before anything is
                // emitted.
                val state = CoroutineBuilders.withContext(store.scope.coroutineContext, StoreTask(store, null, 2)) as StoreState
                // Data is emitted at once, an uninitialized state throws, a read failure rethrows
                // its error, and a final state returns without emitting or subscribing. Any other
                // state falls through without an initial emission.
                if (state is DataState) {
                    collector.emit(state.value)
                } else {
                    if (state is UninitializedState) {
                        throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    }
                    if (state is ReadFailure) {
                        throw state.error
                    }
                    if (state is FinalState) {
                        return Unit
                    }
                }
                val states = store.cache.states as FlowStateImpl
                // Chains transforms over the cached states, from reading through filtering and
                // updates relative to the state just read, and runs the store's completion task
                // when collection ends.
                val read = TransformedFlow(StoreTask(store, null, 0), states)
                val filtered = TransformedFlow(read, PipeTask(2, null, 5), 4)
                val updates = TransformedFlow(filtered, ValueTask(state, null, 13))
                val wrapped = WrappedFlow(updates, 0)
                val completing = CompletionFlow(wrapped, CompletionTask(store, null))
                // A throwing collector has its stored error raised before collection begins.
                if (collector is ThrowingCollector) {
                    throw collector.error
                }
                completing.collect(collector)
                Unit
            }
            // Queues an update on the store's actor and suspends until the actor completes the
            // response.
            19 -> {
                val store = second as StoreImpl
                val scope = receiver as CoroutineScope
                val response = CompletableResult()
                val current: StoreState = store.cache.currentState()
                val message = UpdateMessage(third as Function2<*, *, *>, response, current, scope.coroutineContext)
                val actor = store.actor
                val sent = (actor.z as MessageChannel).trySend(message)
                // A closed channel rethrows its cause, or a ClosedChannelError if it closed
                // normally; any other send failure throws IllegalStateException.
                if (sent is SendClosed) {
                    throw sent.cause ?: ClosedChannelError("Channel was closed normally")
                }
                if (sent is SendFailed) {
                    throw IllegalStateException("Check failed.")
                }
                // getAndIncrement returns zero only when the counter was zero before this message,
                // so the consumer coroutine is launched only then and not for messages already
                // being drained.
                if (((actor.X as ActorCounter).count as AtomicInteger).getAndIncrement() == 0) {
                    CoroutineBuilders.launch(actor.x as CoroutineScope, block = ScopeTask(actor, null, 26))
                }
                response.await()
            }
            20 -> {
                // Registers three handler and callback pairs and keeps each registration on the
                // subscription set.
                val subscriptions = third as SubscriptionSet
                val registry = receiver as ListenerRegistry
                subscriptions.firstRegistration =
                    registry.register(ChangeHandler(subscriptions), ChangeCallback(subscriptions, 19)) as Registration
                subscriptions.secondRegistration =
                    registry.register(SubscriptionHandler(subscriptions, 0), EventListener(subscriptions)) as Registration
                subscriptions.thirdRegistration =
                    registry.register(BindingHandler(subscriptions, 17), BindingCallback(subscriptions, 15)) as Registration
                Unit
            }
            // Tags 21 to 28 delegate to the private methods below; each reads the same captured
            // values.
            21 -> exportBitmap()
            22 -> invokeThenCancel()
            23 -> collectSnapshots(receiver)
            24 -> dispatchDrag(receiver)
            25 -> dispatchDragPair(receiver)
            26 -> runWhileDragging(receiver)
            27 -> mutateDrag()
            28 -> handleDrag(receiver)
            else -> {
                // Every tag without its own branch ends up here and reports the drag stop
                // velocity.
                val state = second as DragState
                val scope = receiver as CoroutineScope
                val onStopped = state.onStopped
                // A reversed state scales the velocity by -1.0, otherwise by 1.0, before one
                // component is chosen by the drag axis.
                val velocity = VelocityMath.scaled((third as StopEvent).velocity, if (state.reversed) -1.0f else 1.0f)
                val axis = state.axis
                val amount = if (axis == DragAxis.Vertical) VelocityMath.vertical(velocity) else VelocityMath.horizontal(velocity)
                onStopped.invoke(scope, amount)
                Unit
            }
        }
    }

    /**
     * Saves the bitmap with the exporter's format, quality and directory, then delivers the saved
     * URI together with the request code from the options.
     */
    private suspend fun exportBitmap(): Any? {
        val bitmap = second as Bitmap
        val exporter = first as BitmapExporter
        val uri = BitmapFiles.save(exporter.context, bitmap, exporter.format, exporter.quality, exporter.directory)
        val requestCode = (third as ImageOptions).requestCode
        val result = ExportResult(bitmap, uri, null, requestCode)
        BitmapExporter.deliver(exporter, result)
        return Unit
    }

    /**
     * Collects snapshots of the captured function and passes each value, the scope and a holder
     * for the latest value to the transform in third.
     */
    private suspend fun collectSnapshots(receiver: Any?): Any? {
        val scope = receiver as CoroutineScope
        val latest = kotlin.jvm.internal.y_2(0)
        val snapshots = SnapshotFlows.snapshotFlow(second as () -> Any?)
        snapshots.collect(ValueCollector(latest, scope, third as Function2<*, *, *>, 1))
        return Unit
    }

    /**
     * Runs the captured block with first as its argument and then cancels the scope with
     * DragCancelled; if the block throws, the cancel is skipped.
     */
    private suspend fun invokeThenCancel(): Any? {
        (second as suspend (Any?) -> Any?).invoke(first)
        CoroutineBuilders.cancel(third as CoroutineScope, DragCancelled())
        return Unit
    }

    /**
     * Tag 24: reads the node's drag receiver at call time, not construction time, then runs the
     * action with the incoming event.
     */
    private suspend fun dispatchDrag(receiver: Any?): Any? {
        val event = receiver as DragEvent
        val action = second as suspend (DragReceiver, DragEvent) -> Unit
        val dragReceiver = (third as GestureNode).dragReceiver as DragReceiver
        action(dragReceiver, event)
        return Unit
    }

    /**
     * Tag 25: unpacks the incoming pair into a drag event and an extra value for the callback.
     */
    private suspend fun dispatchDragPair(receiver: Any?): Any? {
        val pair = receiver as Pair<*, *>
        val event = pair.first as DragEvent
        val extra = pair.second
        val callback = second as DragCallback
        val dragReceiver = (third as GestureNode).dragReceiver as DragReceiver
        callback.perform(dragReceiver, event, extra)
        return Unit
    }

    /**
     * Tag 27: runs a drag mutation under the node's mutex at the captured priority, using the
     * node's drag scope.
     */
    private suspend fun mutateDrag(): Any? {
        val node = first as DragNode
        val mutex = node.mutex
        val dragScope = node.dragScope
        val priority = second as MutatePriority
        // This constructor stores the node as second and the function as third, so the body runs
        // as tag 26, runWhileDragging.
        val body = SuspendTask(node, third as Function2<*, *, *>, 26)
        CoroutineBuilders.coroutineScope(MutateTask(priority, mutex, body, dragScope, null))
        return Unit
    }

    /**
     * Tag 26: keeps the node's dragging flag true for exactly as long as the session body runs.
     */
    private suspend fun runWhileDragging(receiver: Any?): Any? {
        val dragging = (second as DragNode).dragging
        dragging.value = true
        try {
            (third as suspend (DragSession) -> Any?).invoke(receiver as DragSession)
        } finally {
            // Cleared in finally, so a failing or cancelled body still leaves the flag false.
            dragging.value = false
        }
        return Unit
    }

    /**
     * Tag 28: wraps the drag target and state in an adapter and hands it to the handler.
     */
    private suspend fun handleDrag(receiver: Any?): Any? {
        val target = receiver as DragTarget
        val handler = second as DragHandler
        val state = third as DragState
        handler.invoke(DragAdapter(target, 1, state))
        return Unit
    }
}
