/*
 * One Function1 class carries many unrelated one-argument callbacks: the constructor fixes two
 * captured values and an integer selector, and each invoke runs the body chosen by that selector.
 * The bodies forward drag deltas, place layout items with offsets, attach listeners and return a
 * disposal object, cancel and resume coroutine state, and build per-line constraints for a grid.
 * Apart from its three fields an instance keeps no state of its own. Each body casts receiver,
 * argument and p1 to the types it needs, so a mismatched value fails with ClassCastException at
 * the first cast.
 */
package app.coroutines

import android.app.Activity
import android.app.Dialog
import android.app.job.JobParameters
import android.graphics.Bitmap
import android.os.ParcelFileDescriptor
import android.view.View
import app.camera.CameraUseCase
import app.cameraconfig.ConfigPair
import app.cameracore.CameraInfoHandle
import app.collections.EntrySet
import app.compat.ColorParser
import app.deltas.DeltaListener
import app.deltas.DeltaSink
import app.dialogs.BackKeyListener
import app.disposables.DisposeCallback
import app.drawing.DrawContext
import app.effects.DisposeAction
import app.geometry.RectWrapper
import app.graphics.PackedColor
import app.graphics.PathShape
import app.grid.LineProvider
import app.gridlines.ItemFactory
import app.gridlines.ItemSpan
import app.gridmeasure.ConstraintsFactory
import app.hierarchy.HierarchyListener
import app.holders.KeyedStateHolder
import app.holders.RequestHolder
import app.holders.SessionHolder
import app.holders.ValueChange
import app.jobs.JobEntry
import app.lists.ListScope
import app.measure.PlacedItem
import app.measure.PlacementContext
import app.modifiers.OffsetElement
import app.modifiers.PaddingOffset
import app.modifiers.ViewTracker
import app.placement.ListPlacer
import app.saveable.RegistryOwner
import app.saveable.StateRegistry
import app.scheduling.HandlerDispatcher
import app.state.DerivedState
import app.state.IntState
import app.state.IntStateImpl
import app.state.StateValue
import app.sync.SyncSource
import app.tasks.PostedTask
import app.units.MeasureBounds
import app.units.ScaleContext
import app.units.SizeLimits
import app.util.TransportRequest
import app.views.ContainerHolder
import app.views.ContentSlot
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.runtime.ReactInstance
import com.facebook.react.runtime.internal.bolts.Task
import com.jalderix.nitro.nitrogeolocation.background.NitroBootRestoreJobService
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.AlertDismissalReason
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.AssetImage
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.NitroNavigationAlert
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.VoiceInputChunk
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.VoiceInputManager
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template.MapTemplate
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template.Parser
import expo.modules.ui.HostView
import expo.modules.ui.LazyColumnView
import expo.modules.ui.LazyRowView
import expo.modules.ui.RNHostView
import expo.modules.ui.ShapeProps
import expo.modules.ui.SyncSwitchProps
import expo.modules.ui.state.ObservableState
import expo.modules.ui.state.WorkletCallback

/**
 * One-argument callback whose body is chosen by [selector]; [receiver] and [argument]
 * are the two values it captured.
 */
class CallbackDispatcher(
    @JvmField val receiver: Any?,
    @JvmField val selector: Int,
    @JvmField val argument: Any?
) : Function1<Any?, Any?> {
    /**
     * The result is Unit for pure side effects; otherwise it is whatever the body builds or
     * forwards, such as a disposal object, a list of constraints, a new holder or a helper's
     * return value.
     */
    override fun invoke(p1: Any?): Any? = when (selector) {
        0 -> {
            val entry = receiver as JobEntry
            // The item is released through the entry's owner, so entry.owner must be an EntrySet.
            val item = argument as PendingItem
            (entry.owner as EntrySet).release(item)
            Unit
        }
        1 -> {
            val callback = receiver as ScrollCallback
            val layoutContext = argument as DraggableNode
            val position = (p1 as LayoutNode).position
            // The position is scaled by -1 in reverse direction and by 1 otherwise, so the delta
            // sent on points the other way when the node is reversed.
            val sizePx = if (layoutContext.reverseDirection) {
                // Reverse: use negative scale factor
                RectWrapper.scale(position, -1.0f)
            } else {
                RectWrapper.scale(position, 1.0f)
            }
            // The packed value holds two floats; take the one on the node's axis
            val sizeFloat = Float.fromBits(
                if (layoutContext.orientation == Axis.Vertical) sizePx.toInt() else (sizePx shr 32).toInt()
            )
            // Kind 0 sends the delta through the TransportRequest's handler; every other kind
            // sends it straight to a DeltaSink.
            when (callback.kind) {
                0 -> ((callback.target as TransportRequest).handler as DeltaListener).invoke(sizeFloat)
                else -> (callback.target as DeltaSink).onDelta(sizeFloat)
            }
            Unit
        }
        2 -> {
            val dispatcher = receiver as ScrollDispatcher
            val context = argument as ScrollNode
            val change = p1 as LayoutNode
            // An inverted change flips the sign of the position that is dispatched.
            val sign = if (change.inverted) -1.0f else 1.0f
            val rawPosition = change.position
            // The orientation decides which component of the raw position is replaced with 0f
            // before the sign is applied.
            val baseSize = if (context.orientation == Axis.Horizontal)
                RectWrapper.withComponent(rawPosition, 1, 0f)
            else
                RectWrapper.withComponent(rawPosition, 2, 0f)
            dispatcher.dispatch(1, RectWrapper.scale(baseSize, sign))
            Unit
        }
        3 -> {
            val accumulator = receiver as FrameAccumulator
            @Suppress("UNCHECKED_CAST")
            val consumer = argument as Function1<Float, Any?>
            val pending = accumulator.pending
            // Pending is cleared before the consumer runs, so any amount added during that call is
            // kept for the next flush rather than wiped; for example, pending 3.5 passes 3.5 and
            // leaves 0.
            accumulator.pending = 0.0f
            consumer.invoke(pending)
            Unit
        }
        4 -> {
            val holder = receiver as ContainerHolder
            val childCountState = argument as IntState
            // The listener is attached first and the state is then set once from the current child
            // count, so it holds a value from the start instead of waiting for a change.
            holder.container.setOnHierarchyChangeListener(HierarchyListener(childCountState, 0, holder))
            val childCount = holder.container.childCount
            (childCountState as IntStateImpl).setIntValue(childCount)
            // The returned object is what the caller keeps for disposal.
            DisposeAction(holder, 2)
        }
        5 -> {
            // Forwards the captured values and the argument to a static helper and returns its
            // result; cases 6, 7, 9 and 19 to 24 follow the same pattern.
            HostView.i(receiver as HostView, argument as ScaleContext, p1 as MeasureBounds)
        }
        6 -> {
            LazyColumnView.i(receiver as LazyColumnView, argument as ContentSlot, p1 as ListScope)
        }
        7 -> {
            LazyRowView.i(receiver as LazyRowView, argument as ContentSlot, p1 as ListScope)
        }
        8 -> {
            val dialog = receiver as Dialog
            val activity = argument as Activity
            // The key listener is built around the activity, and the returned DisposeAction is the
            // caller's handle for undoing this setup.
            dialog.setOnKeyListener(BackKeyListener(activity, 1))
            DisposeAction(dialog, 3)
        }
        9 -> {
            RNHostView.l(receiver as ScaleContext, argument as RNHostView, p1 as MeasureBounds)
        }
        10 -> {
            val shape = receiver as PathShape
            val props = argument as ShapeProps
            val scope = p1 as DrawContext
            val color = ColorParser.parse(props.color)
            // When the props color does not parse, the path is filled with PackedColor.Default.
            scope.fillPath(shape, color?.value ?: PackedColor.Default)
            Unit
        }
        11 -> {
            val externalState = receiver as ObservableState
            val props = argument as SyncSwitchProps
            // p1 must be a Boolean; the internal state is updated before the optional synchronous
            // callback runs.
            val checked = p1 as Boolean

            // Apply the incoming state to our internal state
            externalState.E(checked)

            // Notify the synchronous listener, if any
            val onCheckedChangeSync: WorkletCallback? = props.onCheckedChangeSync
            onCheckedChangeSync?.E(checked)
            Unit
        }
        12 -> {
            @Suppress("UNCHECKED_CAST")
            val configs = receiver as HashMap<CameraUseCase, *>
            val cameraInfo = argument as CameraInfoHandle
            val useCase = p1 as CameraUseCase
            // A use case with no entry in the map throws IllegalArgumentException instead of
            // merging anything.
            val value = configs[useCase]
                ?: throw IllegalArgumentException("Required value was null.")

            val pair = value as ConfigPair

            // The merge result is returned as the callback's value.
            useCase.mergeConfigs(cameraInfo, pair.extended, pair.defaults)
        }
        13 -> {
            val element = receiver as OffsetElement
            val item = argument as PlacedItem
            val scope = p1 as PlacementContext
            // With rtlAware the item is placed through placeRelative; otherwise it goes through
            // place with the same pixel offsets converted by toPx.
            if (element.rtlAware) {
                scope.placeRelative(item, scope.toPx(element.x), scope.toPx(element.y))
            } else {
                scope.place(item, scope.toPx(element.x), scope.toPx(element.y), 0.0f)
            }
            Unit
        }
        14 -> {
            val offset = receiver as PaddingOffset
            val item = argument as PlacedItem
            val scope = p1 as PlacementContext
            // Same choice as selector 13, but the offsets come from a PaddingOffset.
            if (offset.rtlAware) {
                scope.placeRelative(item, scope.toPx(offset.x), scope.toPx(offset.y))
            } else {
                scope.place(item, scope.toPx(offset.x), scope.toPx(offset.y), 0.0f)
            }
            Unit
        }
        15 -> {
            val tracker = receiver as ViewTracker
            val view = argument as View
            tracker.attach(view)
            // The returned callback captures both the tracker and the view.
            DisposeCallback(tracker, 4, view)
        }
        16 -> {
            val provider = receiver as LineProvider
            val factory = argument as ConstraintsFactory
            val line = provider.lineAt(p1 as Int)
            var itemIndex = line.firstItemIndex
            val spans = line.spans
            // Each span yields one pair of item index and constraints, with offset accumulating
            // span sizes; firstItemIndex 5 and spans [2, 1] give (5, childConstraints(0, 2)) and
            // (6, childConstraints(2, 1)). A line with no spans gives an empty list.
            val items = ArrayList<Pair<Int, SizeLimits>>(spans.size)
            var offset = 0
            for (index in 0 until spans.size) {
                val spanSize = (spans[index] as ItemSpan).packedValue.toInt()
                items.add(Pair(itemIndex, SizeLimits(factory.childConstraints(offset, spanSize))))
                itemIndex++
                offset += spanSize
            }
            items
        }
        17 -> {
            val factory = receiver as ConstraintsFactory
            val itemFactory = argument as ItemFactory
            val lineIndex = p1 as Int
            val provider = factory.lineProvider as LineProvider
            val slotCount = provider.slotCount
            val span = provider.spanOf(lineIndex)
            // The item covers the whole span of the line, starting at offset 0.
            val constraints = factory.childConstraints(0, span)
            itemFactory.createItem(lineIndex, 0, span, itemFactory.spacing, constraints)
        }
        18 -> {
            val dispatcher = receiver as HandlerDispatcher
            val task = argument as PostedTask
            // Removes any pending posts of this task from the dispatcher's handler so it does not
            // run later.
            dispatcher.handler.removeCallbacks(task)
            Unit
        }
        19 -> {
            ReactHostImpl.n(receiver as ReactHostImpl, argument as JSBundleLoader, p1 as ReactInstance)
        }
        20 -> {
            @Suppress("UNCHECKED_CAST")
            ReactHostImpl.y(receiver as ReactHostImpl, argument as String, p1 as Task<Void?>)
        }
        21 -> {
            NitroBootRestoreJobService.b(receiver as NitroBootRestoreJobService, argument as JobParameters, p1 as Boolean)
        }
        22 -> {
            VoiceInputManager.d(receiver as ParcelFileDescriptor.AutoCloseOutputStream, argument as VoiceInputManager, p1 as VoiceInputChunk)
        }
        23 -> {
            MapTemplate.h(receiver as kotlin.jvm.internal.t_2, argument as NitroNavigationAlert, p1 as AlertDismissalReason)
        }
        24 -> {
            Parser.b(receiver as androidx.car.app.p_2, argument as AssetImage, p1 as Bitmap)
        }
        25 -> {
            val session = receiver as SessionHolder
            val request = argument as RequestHolder

            // The subscription is cancelled and cleared before the waiting continuation is
            // resumed.
            session.subscription?.cancel()
            session.subscription = null

            request.completion?.resume(Unit)
            // Clearing completion makes a repeated call skip the resume, because resuming a
            // continuation a second time throws IllegalStateException.
            request.completion = null
            Unit
        }
        26 -> {
            val holder = receiver as KeyedStateHolder
            holder.activeKeys.add(argument)
            // The key stays in activeKeys until the returned callback is disposed, which holds
            // both the holder and that key.
            DisposeCallback(holder, 5, argument)
        }
        27 -> {
            val registry = receiver as StateRegistry
            val owner = argument as RegistryOwner
            val restored = p1 as Map<*, *>
            // Builds a new holder from the registry, the restored map and the owner each time it
            // is invoked.
            KeyedStateHolder(registry, restored, owner)
        }
        28 -> {
            @Suppress("UNCHECKED_CAST")
            val onChange = receiver as Function2<Any?, Any?, Any?>
            val source = argument as SyncSource
            // The handler receives the changed value first and the source's current snapshot value
            // second.
            onChange.invoke((p1 as ValueChange).value, source.snapshot().current)
            Unit
        }
        else -> {
            // Every selector not matched above lands here, including negative ones.
            val state: StateValue = receiver as DerivedState
            val items = argument as ArrayList<*>
            val scope = p1 as PlacementContext
            val placer = ListPlacer(items, 4)
            // The placing flag is set only while the placer runs over the scope and is cleared
            // once it returns.
            scope.placing = true
            placer.invoke(scope)
            scope.placing = false
            state.value
            Unit
        }
    }
}
