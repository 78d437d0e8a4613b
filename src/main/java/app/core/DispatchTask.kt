/*
 * Bundles many unrelated deferred actions into one Supplier. The constructor stores three untyped
 * arguments and an integer kind, and invoke casts the arguments to the types that kind expects and
 * then runs the matching branch. Kinds 0 through 18 each have their own branch, and any other kind
 * uses the final sheet-bounds branch. The branches cover building a sheet dialog from session
 * configuration, passing credential results to an executor, splicing layout segments,
 * bring-into-view bookkeeping, time selection, rewriting and appending log files, and bottom-sheet
 * state. No state is kept besides the four constructor values, so each invocation repeats its side
 * effects.
 */
package app.core

import androidx.compose.ui.node.NodeCoordinator
import animation.SheetAnimationTask
import animator.AnimatorConstants
import bounds.BoundsProvider
import collections.CollectionUtils
import com.facebook.react.fabric.mounting.MountItemDispatcher
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.HybridSignInTemplate
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.SignInTemplateConfig
import content.ContentCallback
import content.ContentConfig
import content.ContentController
import content.ContentSession
import coroutines.ContextUtils
import coroutines.TaskScope
import counters.CounterHolder
import credentialerrors.CredentialException
import credentials.CredentialCallback
import credentials.CredentialResponse
import credentialtasks.ErrorCallbackRunnable
import drawing.DrawTarget
import drawing.SegmentSource
import errors.ErrorReporter
import expo.modules.ui.DatePickerResult
import factories.ListUtils
import files.FileTextUtils
import functions.PropsTransform
import functions.Supplier
import geometry.Bounds
import graph.SheetDialog
import io.sentry.android.core.SentryLogcatAdapter
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import java.util.Calendar
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.w_2
import layout.LayoutAnchor
import layout.LayoutBuffer
import layout.LayoutContext
import layoutinfo.LayoutInfo
import app.compat.LayoutTreeKt
import logfiles.LogFile
import app.map.bridge2.DispatchLambda
import positions.LayoutPosition
import resolution.OperatingConfig
import resolution.SessionState
import resume.ResumeAction
import runnables.CallbackRunnable
import scroll.BringIntoViewNode
import scroll.PlacementDefaults
import scroll.ScrollResult
import scroll.ScrollSession
import scroll.ViewRequest
import segments.Segment
import segments.SegmentResult
import session.SessionConfigSource
import session.SheetEventListener
import sheets.BottomSheetModel
import app.ui.ResumeTarget
import sheets.SheetLayout
import sheets.SheetMetrics
import sheets.SheetPosition
import sheets.TimeSelection
import state.DrawingHost
import app.util.FloatRange
import state.LineFilter
import state.MutableValueHolder
import sync.StateCounter
import sync.SyncGate
import units.PackedSize
import units.PixelConverter
import units.SizeUtils
import vectors.ItemVector
import viewrequest.ViewRequesterNode

/**
 * The arguments stay Any? until invoke casts them, so a kind that does not match its argument
 * types fails with a ClassCastException when invoked, not when constructed.
 */
class DispatchTask(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : Supplier<Any?> {

    /**
     * The extra argument is discarded, so a task built this way behaves exactly like one built
     * with the primary constructor and the same other arguments.
     */
    constructor(first: Any?, second: Any?, third: Any?, extra: Any?, kind: Int) : this(first, second, third, kind)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val state = first as SessionConfigSource
                val graphFactory = second as SheetDialog
                val sheetEventListener = third as SheetEventListener
                // The operating config is read only after the session state reports it is
                // configured; otherwise it stays null.
                val value2 = state.sessionState.value as SessionState
                val operatingConfig =
                    if (value2.isConfigured()) state.operatingConfig.value as OperatingConfig else null
                // Without an operating config, the mode falls back to 0.
                val mode =
                    if (operatingConfig != null) {
                        val requested = operatingConfig.operatingMode
                        if (requested == 1) 1 else if (requested == 0) 0 else if (requested == 0 || requested == 1) {
                            SentryLogcatAdapter.e("CXCP", "Custom operating mode $requested conflicts with standard modes")
                            throw IllegalArgumentException("kotlin.Unit")
                        } else requested
                    } else 0
                // The third argument is false and the fifth is null here. Parameters and extras
                // are read from the source at invocation time, so each call sees their current
                // values.
                return graphFactory.build(mode, operatingConfig, false, sheetEventListener, null, state.parameters.value as Map<*, *>, state.extras.value as Map<*, *>)
            }
            1 -> {
                val target = first as ResumeTarget
                val lifecycleScope = second as TaskScope
                val containerState = third as MutableValueHolder
                // When shouldResume is true, the resume action is launched and the container flag
                // is then set to false; otherwise nothing changes.
                if (target.shouldResume()) {
                    ContextUtils.launch(lifecycleScope, null, null, ResumeAction(target, null, 0), 3)
                    containerState.value = false
                }
                return Unit
            }
            2 -> {
                val host = first as DrawingHost
                val drawTarget = second as DrawTarget
                val context = third as LayoutContext
                // The draw target, layout context, indices and pending values are captured first,
                // so the outer finally can restore every one of them however the inner block
                // exits.
                val drawState = host.drawState
                val savedTarget = drawState.target
                val savedContext = host.layoutContext
                val savedIndices = host.indices
                val savedPending = host.pending
                try {
                    drawState.target = drawTarget
                    host.indices = null
                    host.pending = null
                    host.layoutContext = context
                    val savedEnabled = drawState.enabled
                    try {
                        drawState.enabled = false
                        // there is no drawing body here; it always fails
                        throw NullPointerException()
                    } finally {
                        // The enabled flag is restored in the inner finally, before the outer
                        // finally puts back the target and context.
                        drawState.enabled = savedEnabled
                    }
                } finally {
                    host.layoutContext = savedContext
                    host.indices = savedIndices
                    host.pending = savedPending
                    drawState.target = savedTarget
                }
            }
            3 -> {
                val executor = first as Executor
                val credentialCallback = second as CredentialCallback
                // The callback is not run on the calling thread: a runnable carrying tag 11 and
                // the third argument, which is not cast, is handed to the executor.
                executor.execute(CallbackRunnable(credentialCallback, 11, third))
                return Unit
            }
            4 -> {
                val executor = first as Executor
                val credentialCallback = second as CredentialCallback
                val credentialResponse = third as CredentialResponse
                // Same hand-off as kind 3, but with tag 12 and a typed response.
                executor.execute(CallbackRunnable(credentialCallback, 12, credentialResponse))
                return Unit
            }
            5 -> {
                val executor = first as Executor
                val credentialCallback = second as CredentialCallback
                val credentialException = third as CredentialException
                // Failures go through the error runnable instead, carrying the exception and tag
                // 1.
                executor.execute(ErrorCallbackRunnable(credentialCallback, credentialException, 1))
                return Unit
            }
            6 -> {
                val anchor = first as LayoutAnchor?
                val buffer = second as LayoutBuffer
                val offsetAnimator = third as SegmentSource
                // With an anchor, the buffer first moves by the anchor's position minus the
                // current offset; for example, position 40 with offset 10 moves it by 30. A null
                // anchor leaves the buffer where it is.
                if (anchor != null) {
                    val position = buffer.positionOf(anchor)
                    buffer.moveTo(position - buffer.offset)
                }
                val offset = buffer.offset
                var index: Int? = null
                // The segments collected up to the current offset; the index of the last one, if
                // any, becomes the split point.
                val trackers = LayoutTreeKt.collectNodes(buffer, null, offset, null)
                val lastSegment = CollectionUtils.lastOrNull(trackers) as Segment?
                if (lastSegment != null) {
                    index = lastSegment.index
                }
                // When no segment was collected, index stays null and the result of
                // segmentsFrom(null) is used unchanged.
                var moreActions = offsetAnimator.segmentsFrom(index)
                // When both parts exist, the first following segment is rebuilt with its own start
                // and style but with the last collected index, so the joined list continues that
                // index; the remaining segments follow untouched.
                if (index != null && !moreActions.isEmpty()) {
                    val head = CollectionUtils.first(moreActions) as Segment
                    val tail = CollectionUtils.drop(moreActions, 1)
                    val lifecycleMoment = head.start
                    val lifecycleMoment2 = head.style
                    moreActions = CollectionUtils.plus(ListUtils.singletonListOf(Segment(lifecycleMoment, lifecycleMoment2, index)), tail)
                }
                // The result holds the collected segments followed by the following ones, together
                // with the source's current state.
                return SegmentResult(CollectionUtils.plus(trackers, moreActions), offsetAnimator.state())
            }
            7 -> {
                val gate = first as SyncGate
                val nodeCoordinator = second as CounterHolder
                val capacity = third as w_2
                // The gate is prepared before the counter is touched.
                gate.prepare()
                val atomicInteger: AtomicInteger = nodeCoordinator.counter as StateCounter
                // For example, with expected 2 and current 0x10000005, (current ushr 27) and 0xf
                // gives 2, so 0x10000004 is written. Any other value in those bits writes the same
                // value back, so the loop still ends after one successful compareAndSet.
                val expected = capacity.w
                // decrement only while bits 27..30 hold the expected value
                do {
                    // The counter is re-read on every pass, so a concurrent change makes
                    // compareAndSet fail and the check is redone on the fresh value.
                    val current = atomicInteger.get()
                    val updated = if (((current ushr 27) and 0xf) == expected) current - 1 else current
                } while (!atomicInteger.compareAndSet(current, updated))
                return Unit
            }
            8 -> {
                val node = first as BringIntoViewNode
                val result = second as ScrollResult
                val session = third as ScrollSession
                val requests = node.requests
                // Requests are drained from the end of the vector. While the last request's bounds
                // are null or already in view, that request is removed and its continuation
                // resumed with success; the first request whose bounds are out of view stops the
                // loop.
                while (true) {
                    val vector = requests.vector as ItemVector
                    var size = vector.count
                    if (size == 0) break
                    if (size == 0) throw NoSuchElementException("MutableVector is empty.")
                    size--
                    val bounds = (vector.items[size] as ViewRequest).boundsProvider.invoke() as Bounds?
                    if (if (bounds == null) false else !BringIntoViewNode.isInView(node, bounds, 0L, 0L, 3)) break
                    val current = requests.vector as ItemVector
                    (current.removeAt(current.count - 1) as ViewRequest).continuation.resumeWith(Result.success(Unit))
                }
                if (node.trackingFocus) {
                    // Focus tracking is turned off once the focused bounds are in view; null
                    // bounds leave it on.
                    val focused = node.focusBounds.invoke() as Bounds?
                    if (focused != null && BringIntoViewNode.isInView(node, focused, 0L, 0L, 3)) {
                        node.trackingFocus = false
                    }
                }
                // The delta is written into the shared result only after the draining above.
                result.delta = BringIntoViewNode.computeDelta(node, session, 0L)
                return Unit
            }
            9 -> {
                val initialMillis = first as Long?
                val timeState = second as TimeSelection
                val onResult = third as (DatePickerResult) -> Unit
                // The calendar starts at the current time, or at initialMillis when given, so the
                // date part is kept and only the time of day is replaced.
                val calendar = Calendar.getInstance()
                if (initialMillis != null) {
                    calendar.setTimeInMillis(initialMillis)
                }
                // Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE. Seconds and
                // milliseconds keep their earlier values.
                calendar.set(11, timeState.hour())
                calendar.set(12, timeState.minute())
                // The callback receives epoch milliseconds; for example, hour 14 and minute 30
                // give that day at 14:30 in the default time zone.
                onResult.invoke(DatePickerResult(calendar.time.time))
                return Unit
            }
            10 -> {
                val configState = first as FloatRange
                val controller = second as ContentController
                val callback = third as ContentCallback
                // The config is read once, and the same instance goes into both the session and
                // its binding, along with the controller's current layout info.
                val config = configState.value as ContentConfig
                val session = ContentSession(controller, config, callback, ContentBinding(
                    controller.environment.layoutState.value as LayoutInfo, config
                ))
                return session
            }
            11 -> {
                val items = first as List<*>
                val dispatchLambda = second as DispatchLambda
                val mountItemDispatcher = third as MountItemDispatcher
                // This branch only casts the three arguments and forwards them in order.
                return MountItemDispatcher.a(items, dispatchLambda, mountItemDispatcher)
            }
            12 -> {
                val template = first as HybridSignInTemplate
                val config = second as SignInTemplateConfig
                val str = third as String
                // This branch only casts the arguments and forwards them in order.
                return HybridSignInTemplate.a(template, config, str)
            }
            13 -> {
                val transformState = first as MutableValueHolder
                val mapperState = second as MutableValueHolder
                val countSupplier = third as Supplier<*>
                // The transform and mapper are read from their holders at invocation time.
                val transform = transformState.value as PropsTransform
                val mapper = mapperState.value as (Int) -> Any
                // The count may be any Number and is truncated by toInt, so 3.7 becomes 3.
                val count = (countSupplier.invoke() as Number).toInt()
                val constants = AnimatorConstants(transform, mapper, count)
                return constants
            }
            14 -> {
                val requester = first as ViewRequesterNode
                val lifecycleNode = second as NodeCoordinator
                val boundsProvider = third as BoundsProvider
                val node = ViewRequesterNode.localBounds(requester, lifecycleNode, boundsProvider)
                // When there are no local bounds, the request ends with null.
                if (node == null) return null
                else {
                    val scrollNode = requester.scrollNode
                    // An unplaced scroll node is only reported, not thrown, and the translation
                    // below still runs.
                    if (SizeUtils.isEqual(scrollNode.placedSize, PlacementDefaults.UNPLACED))
                        ErrorReporter.report("Expected BringIntoViewRequester to not be used before parents are placed.")
                    // flips the sign bits of both packed halves
                    return node.translate(scrollNode.scrollOffsetFor(node, scrollNode.viewportSize(), 0L) xor -0x7fffffff80000000L)
                }
            }
            15 -> {
                val logFile = first as LogFile
                val filter = second as LineFilter
                val callback = third as (Throwable?) -> Unit
                try {
                    // The whole file is read into memory and filtered, and the kept lines then
                    // overwrite the original content at the same path.
                    val lines = logFile.readLines()
                    val kept = ArrayList<Any?>()
                    for (line in lines) {
                        if (filter.invoke(line) as Boolean) {
                            kept.add(line)
                        }
                    }
                    val file = File(logFile.path)
                    val text = CollectionUtils.joinToString(kept, "\n", null, null, null, 62)
                    val charset = Charset.defaultCharset()
                    FileTextUtils.writeText(file, text, charset)
                    callback.invoke(null)
                } catch (e: Throwable) {
                    callback.invoke(Exception(e))
                }
                return Unit
            }
            16 -> {
                val logFile = first as LogFile
                val string = second as String
                val callback = third as (Throwable?) -> Unit
                try {
                    // A newline is prepended only when the file already has content; for example,
                    // an empty file gets "abc", while a non-empty one gets a line break followed
                    // by "abc".
                    val text = if (logFile.length() != 0L) "\n$string" else string
                    val file = File(logFile.path)
                    val charset = Charset.defaultCharset()
                    FileTextUtils.appendText(file, text, charset)
                    callback.invoke(null)
                } catch (e2: Error) {
                    callback.invoke(e2)
                } catch (e2: IOException) {
                    callback.invoke(Error(e2))
                }
                return Unit
            }
            17 -> {
                val sheetModel = first as BottomSheetModel
                val scope = second as TaskScope
                val targetModel = third as BottomSheetModel
                // The first model is asked to confirm a move to Expanded, and only on confirmation
                // is the animation launched on the target model.
                val bool = sheetModel.confirmChange.invoke(SheetPosition.Expanded) as Boolean
                if (bool) {
                    ContextUtils.launch(scope, null, null, SheetAnimationTask(targetModel, null, 11), 3)
                }
                // Returns true whether or not the change was confirmed.
                return true
            }
            18 -> {
                val sheetModel = first as BottomSheetModel
                val startPosition = second as LayoutPosition
                val endPosition = third as LayoutPosition
                // Both positions are overwritten together with no checks.
                sheetModel.startPosition = startPosition
                sheetModel.endPosition = endPosition
                return Unit
            }
            else -> {
                val layout = first as SheetLayout
                val converter = second as PixelConverter
                val boundsState = third as MutableValueHolder
                val ownBiggestCorner = SheetMetrics.packedSize(layout)
                val x = converter.toPixels(PackedSize.width(ownBiggestCorner))
                val y = converter.toPixels(PackedSize.height(ownBiggestCorner))
                // x goes in the high 32 bits and y in the low 32 bits as raw float bits. Masking y
                // stops sign extension from filling the high half; for example, y = -1f
                // (0xBF800000) would otherwise set every high bit.
                val packed = (java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or
                    (java.lang.Float.floatToRawIntBits(y).toLong() and 0xffffffffL)
                // The bounds held in the state are offset by the packed pair, and the result is
                // returned.
                return (boundsState.value as Bounds).offset(packed)
            }
        }
    }
}
