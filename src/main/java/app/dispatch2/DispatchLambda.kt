/*
 * Packs many small callbacks into one Function1 whose invoke switches on the integer tag and casts
 * the stored capture and the single argument to the types that branch expects. The branches
 * dispatch React Native events, create camera graphs and post camera events, rotate and blur
 * drawing, deliver icons, shut down a recomposer, track snapshot reads, buffer values, match frame
 * metadata, apply themes, describe text edits and fill WritableMaps. Instances share no state
 * beyond their own capture. A kind paired with the wrong capture type fails with
 * ClassCastException at the first cast, and any kind outside 0 through 28 reaches the final
 * branch.
 */
package app.dispatch2

import android.content.Context
import android.graphics.drawable.Drawable
import android.hardware.camera2.CaptureResult
import anim.AnimatedValue
import anim.TransformScopes
import atomics.AtomicCounter
import buffers.PendingBuffer
import app.calendar.operations.ActiveCamera
import cameracore.CameraChangedEvent
import cameracore.CameraController
import cameracore.CameraSession
import cameracore.FrameMetadata
import channels.EventChannel
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.events.EventDispatcher
import com.mapbox.geojson.Point
import com.mapbox.maps.CoordinateBounds
import drawing.DrawingScope
import effects.BlurView
import errors.CodedException
import events.PipelineEvent
import expo.modules.kotlin.views.ExpoComposeAndroidView
import forwarders.EventForwarder
import forwarders.ForwardTask
import graph.GraphConfig
import graph.GraphId
import headers.HeaderConfigView
import iconresults.IconLoaded
import iconresults.IconMissing
import iconresults.IconResult
import icons.DrawableIcon
import icons.IconCallback
import icons.NoIcon
import invokers.MemberCaller
import java.util.concurrent.CancellationException
import jobs.CompletionSignalImpl
import kotlin.jvm.functions.Function1
import mapconvert.BoundsConverter
import mapconvert.PointConverter
import markers.EditMarker
import members.MemberHandle
import menus.ContextMenuPopupView
import queues.EventQueue
import recompose.ReadObserver
import recompose.RecomposeScheduler
import recompose.RuntimeErrors
import recompose.SchedulerState
import recompose.SubscriptionManager
import relays.EventRelay
import relays.RelayTask
import requests.Request
import requests.RequestRunner
import sets.WatchSet
import support.CapturingLambda
import support.GraphFactory
import support.PendingTaskHolder
import textedits.CommitTextEdit
import textedits.ComposingRegionEdit
import textedits.ComposingTextEdit
import textedits.DeleteAllEdit
import textedits.DeleteCodePointsEdit
import textedits.DeleteSurroundingEdit
import textedits.FinishComposingEdit
import textedits.SelectionEdit
import textedits.TextEdit
import theming.ThemedHost
import updates.UpdateEntry
import widgets.DisposeHandle
import widgets.PopupDialog
import widgets.PrimaryRotationNode
import widgets.SecondaryRotationNode

// One Function1 shared by many call sites: [kind] selects the behaviour, [capture] holds the captured value.
class DispatchLambda(
    val capture: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * The marker argument is ignored. This constructor only fixes kind at 26, so the instance
     * describes edits relative to current.
     */
    constructor(current: TextEdit, marker: EditMarker?) : this(current, 26)

    /**
     * Every branch returns directly. Branches that only cause side effects return Unit, and the
     * argument is cast without checks, so callers must pass the type the branch for their kind
     * expects.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val n = capture as EventEmitter
                // The delegated target may be null, and then nothing is dispatched but Unit is
                // still returned.
                val index = arg as Int
                (n.targetDelegate.getValue(n, EventEmitter.delegatedProperties[0]) as EventTarget?).let { view ->
                    view?.let {
                        val dispatcher = it.eventDispatcher as EventDispatcher
                        // The surface id is looked up on each call from the view's React context,
                        // so the event goes to whatever surface the view belongs to at that
                        // moment.
                        val surfaceId = UIManagerHelper.getSurfaceId(it.reactContext as ReactContext)
                        dispatcher.dispatchEvent(ValueChangeEvent(surfaceId, it.viewId, index))
                    }
                }
                return Unit
            }
            1 -> {
                val holder = capture as PendingTaskHolder
                // The argument is ignored. This only drops the holder's reference to its pending
                // task.
                holder.pendingTask = null
                return Unit
            }
            2 -> {
                val factory = capture as GraphFactory
                val config = arg as GraphConfig
                val registry = factory.registry
                // The closed check and the create both run under the registry lock, so no other
                // holder of the lock can close the registry between them. check throws
                // IllegalStateException if it is already closed.
                synchronized(registry.lock) {
                    check(!registry.closed)
                    val counter = GraphId.counter
                    // The shared counter is incremented atomically before use, so names start at
                    // CameraGraph-1, and the third graph created gets CameraGraph-3.
                    val graphId = AtomicCounter.updater.incrementAndGet(counter)
                    return registry.create(config, GraphId("CameraGraph-$graphId"))
                }
            }
            3 -> {
                val node = capture as PrimaryRotationNode
                val animatedValue = arg as AnimatedValue
                // The remainder keeps only the fractional turn while keeping the sign of the
                // input. For example, 2.75 becomes 0.75 and -1.25 becomes -0.25.
                node.rotation.update((animatedValue.currentValue() as Number).toFloat() % 1f)
                return Unit
            }
            4 -> {
                val node = capture as SecondaryRotationNode
                val animatedValue = arg as AnimatedValue
                // This is the same wrapping as kind 3, applied to the secondary node's rotation.
                node.rotation.update((animatedValue.currentValue() as Number).toFloat() % 1f)
                return Unit
            }
            5 -> {
                val dialog = capture as PopupDialog
                // The dialog is shown at once, before the DisposeHandle with tag 0 wrapping it is
                // returned.
                dialog.show()
                return DisposeHandle(dialog, 0)
            }
            6 -> {
                val menu = capture as ContextMenuPopupView
                // Unlike kind 5, the menu is not shown here. It is only wrapped in a DisposeHandle
                // with tag 1.
                return DisposeHandle(menu, 1)
            }
            7 -> {
                val blurView = capture as BlurView
                val scope = arg as DrawingScope
                val f = blurView.progress()
                // Progress up to 1 draws the content untransformed. Beyond 1 the excess is scaled
                // to degrees, so f = 1.5 gives -(0.5) * 180 = -90.
                if (f > 1f) {
                    val f2 = -(f - 1) * 180f
                    val center = scope.center()
                    val context = scope.drawContext()
                    val previousSize = context.size()
                    // The canvas is saved before transforming. The finally block restores it even
                    // if drawContent throws, so the rotation cannot leak into later drawing.
                    context.canvas().save()
                    try {
                        (context.transform as com.bumptech.glide.i_2).u(center, f2)
                        scope.drawContent()
                    } finally {
                        TransformScopes.restore(context, previousSize)
                    }
                } else {
                    scope.drawContent()
                }
                return Unit
            }
            8 -> {
                val backButton = capture as HeaderConfigView
                val result = arg as IconResult
                // IconMissing is silently ignored. Any result that is neither missing nor
                // IconLoaded throws CodedException(24).
                if (result != IconMissing) {
                    if (result !is IconLoaded) throw CodedException(24)
                    backButton.`setBackButtonIcon$react_native_screens_release`(result.icon)
                    // An update is scheduled only when none is already pending, so repeated icon
                    // loads do not queue duplicate updates.
                    if (!backButton.updateScheduled) backButton.scheduleUpdate()
                }
                return Unit
            }
            9 -> {
                val l = capture as IconCallback
                val it = arg as Drawable?
                l.invoke(if (it != null) DrawableIcon(it) else NoIcon)
                return Unit
            }
            10 -> {
                val producer = capture as CompletionSignalImpl
                // The argument is ignored. The producer is completed with Unit whenever this runs.
                producer.complete(Unit)
                return Unit
            }
            11 -> {
                val s = capture as CameraSession
                // The argument is ignored. The session's completion is finished with Unit.
                s.completion.complete(Unit)
                return Unit
            }
            12 -> {
                val controller = capture as CameraController
                val activeCamera = arg as ActiveCamera
                val queue = controller.events
                // The newly active camera is wrapped in an event and posted on the controller's
                // event channel rather than handled here.
                val event = CameraChangedEvent(activeCamera)
                (queue.channel as EventChannel).post(event)
                return Unit
            }
            13 -> {
                (capture as ReadObserver).onRead(arg)
                return Unit
            }
            14 -> {
                val scheduler = capture as RecomposeScheduler
                val e = arg as Throwable?
                val finalize = CancellationException("Recomposer effect job completed").apply { initCause(e) }
                synchronized(scheduler.stateLock) {
                    val job = scheduler.runnerJob
                    // With a running job, the state moves to ShuttingDown, the job is cancelled,
                    // pending work is dropped and a completion handler carrying e is attached.
                    // Without one, the cause is recorded and the state goes straight to ShutDown.
                    // Both paths run under stateLock.
                    if (job != null) {
                        scheduler.state.swap(null, SchedulerState.ShuttingDown)
                        job.cancel(finalize)
                        scheduler.pendingWork = null
                        job.onCompletion(CapturingLambda(scheduler, 10, e))
                    } else {
                        scheduler.closeCause = finalize
                        scheduler.state.swap(null, SchedulerState.ShutDown)
                    }
                }
                return Unit
            }
            15 -> {
                val manager = capture as SubscriptionManager
                // The double-bang throws NullPointerException if no subscription is set.
                val subscription = manager.subscription!!
                if (manager.subscription != subscription) RuntimeErrors.report("Requested a SingleSubscriptionSnapshotFlowManager to manage multiple subscriptions")
                val watchSet = manager.watchSet
                val sole = manager.soleWatchedObject
                // A watched object is kept alone until a second one arrives and is then promoted
                // to a set. Reading A stores A as the sole object, reading B builds the set {A, B}
                // and clears the sole object, and later reads are added to that set.
                if (watchSet == null) {
                    if (sole == null) {
                        manager.soleWatchedObject = arg
                    } else {
                        val set = WatchSet()
                        set.add(sole)
                        set.add(arg)
                        manager.watchSet = set
                        manager.soleWatchedObject = null
                    }
                } else {
                    // The sole object and the set must not both be non-null. A violation is only
                    // reported, and the argument is still added.
                    if (sole != null) RuntimeErrors.report("workingSoleWatchedObject must be null when workingWatchSet is non-null")
                    watchSet.add(arg)
                }
                return Unit
            }
            16 -> {
                val view = capture as ExpoComposeAndroidView
                val it = arg as Context
                return ExpoComposeAndroidView.j(view, it)
            }
            17 -> {
                val l = capture as MemberHandle
                // The argument is passed as a one-element array to the getter's caller, and the
                // caller's result is returned unchanged.
                return (l.getter() as MemberCaller).call(arrayOf(arg))
            }
            18 -> {
                val buffer = capture as PendingBuffer
                (buffer.items as ArrayDeque<Any?>).addLast(arg)
                return Unit
            }
            19 -> {
                val queue = capture as EventQueue
                (queue.backlog as ArrayDeque<Any?>).addLast(arg)
                return Unit
            }
            20 -> {
                val expected = capture as Map<*, *>
                val frameInfo = arg as FrameMetadata
                // The result is true only when each key's actual value appears in its allowed
                // list, and an empty map yields true. For example, with {K: [1, 2]}, a frame value
                // of 2 matches and 3 does not.
                return expected.all { entry ->
                    val value = entry.value as List<*>
                    val actual = frameInfo.get(entry.key as CaptureResult.Key<*>)
                    value.contains(actual)
                }
            }
            21 -> {
                val h = capture as EventRelay
                val event = arg as PipelineEvent
                // The event is handed to the relay's executor rather than processed on the calling
                // thread, and the task is tagged 1.
                h.executor().execute(RelayTask(h, event, 1))
                return Unit
            }
            22 -> {
                val h = capture as EventForwarder
                val event = arg as PipelineEvent
                // This is the same hand-off as kind 21, but through a ForwardTask tagged 0 on the
                // forwarder's executor.
                h.executor().execute(ForwardTask(h, event, 0))
                return Unit
            }
            23 -> {
                val update = capture as UpdateEntry
                val other = arg as UpdateEntry
                // Identity comparison is used, so an equal but distinct entry does not match.
                return other === update
            }
            24 -> {
                val host = capture as ThemedHost
                // Values 16 and 32 each select their own theme and any other value selects the
                // third. The applier then runs in every case.
                when ((arg as Int).toLong()) {
                    16L -> host.themeContext.setTheme(2132017924)
                    32L -> host.themeContext.setTheme(2132017902)
                    else -> host.themeContext.setTheme(2132017910)
                }
                host.themeApplier.applyTheme(host.themeContext, host)
                return Unit
            }
            25 -> {
                val g = capture as RequestRunner
                val request = arg as Request
                // The request is reissued as a copy with its first field set to null and its other
                // fields carried over, and only the result is returned.
                return g.execute(Request(null, request.target, request.start, request.end, request.extra)).result
            }
            26 -> {
                val current = capture as TextEdit
                val command = arg as TextEdit
                // The edit this lambda was created for is marked with " > ".
                val prefix = if (current === command) " > " else "   "
                // Text is reported by length only, never its content. For example, the current
                // CommitTextEdit with five characters and cursor 1 yields " >
                // CommitTextCommand(text.length=5, newCursorPosition=1)".
                val description = when (command) {
                    is CommitTextEdit ->
                        "CommitTextCommand(text.length=${command.annotated.text.length}, newCursorPosition=${command.newCursorPosition})"
                    is ComposingTextEdit ->
                        "SetComposingTextCommand(text.length=${command.annotated.text.length}, newCursorPosition=${command.newCursorPosition})"
                    is ComposingRegionEdit -> command.toString()
                    is DeleteSurroundingEdit -> command.toString()
                    is DeleteCodePointsEdit -> command.toString()
                    is SelectionEdit -> command.toString()
                    is FinishComposingEdit -> "FinishComposingTextCommand()"
                    is DeleteAllEdit -> "DeleteAllCommand()"
                    else -> "Unknown EditCommand: " + (command::class.simpleName ?: "{anonymous EditCommand}")
                }
                return prefix + description
            }
            27 -> {
                val value = capture as Double
                val map = arg as WritableMap
                // The captured number is written under the "data" key, and any existing value
                // there is overwritten.
                map.putDouble("data", value)
                return Unit
            }
            28 -> {
                val bounds = capture as CoordinateBounds
                val map = arg as WritableMap
                // The bounds are converted to an array before being stored under "visibleBounds".
                map.putArray("visibleBounds", BoundsConverter.toArray(bounds))
                return Unit
            }
            else -> {
                val point = capture as Point
                val builder = arg as WritableMap
                // This branch catches every kind not matched above and writes the point as an
                // array under "coordinateFromView".
                builder.putArray("coordinateFromView", PointConverter.toArray(point))
                return Unit
            }
        }
    }
}
