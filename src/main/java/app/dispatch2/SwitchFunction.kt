/*
 * Runs one of 30 unrelated behaviours through a single two-argument function object, chosen by an
 * integer fixed at construction, so one class can stand in for many different callbacks. Each call
 * to invoke casts target, p1 and p2 to the types its branch expects, then either performs a side
 * effect and returns Unit or returns a computed value. Several branches walk the metadata and key
 * arrays of scatter sets or maps under a lock, gather work, and resume channels or continuations,
 * some of them only after the lock is released. Others build views or props by reflection, search
 * text, pack layout offsets into longs, size grid columns, or forward their values to other
 * components. Nothing is kept between calls beyond the two constructor values.
 */
package app.dispatch2

import android.app.PendingIntent
import android.content.Context
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import app.actions.StateEmitter
import app.activity.IllegalActivityModeException
import app.base.StringHelpers
import app.callbacks.HeaderConfigHolder
import app.camera.capture.SwitchLambda
import app.cells.CellsSpec
import app.channels.SignalChannel
import app.collections.CollectionUtils
import app.compose.ComposeViewDelegate
import app.coroutines.SetPositionAction
import app.coroutines.SliderViewModel
import app.coroutines.context.CoroutineElement
import app.coroutines.context.CoroutineKey
import app.coroutines.core.ContinuationInterceptorKey
import app.coroutines.core.CoroutineLaunchers
import app.coroutines.core.JobHandles
import app.coroutines.core.JobParent
import app.coroutines.core.ModuleCoroutineElement
import app.coroutines.core.PendingContinuation
import app.coroutines.core.PendingContinuationImpl
import app.coroutines.flow.FlowCollectorHolder
import app.coroutines.scope.CoroutineScopeHelper
import app.dispatch.TaskDispatcher
import app.dispatch3.ClosableNotification
import app.dispatch3.ComposeContent
import app.dispatch3.ComposeUtils
import app.dispatch3.ComposerImpl
import app.dispatch3.LifecycleState2
import app.dispatch3.ObserverEvent
import app.dispatch3.ObserverLogger
import app.dispatch3.ObserverRegistry
import app.dispatch3.ObserverScope
import app.dispatch3.StateFlowHolder
import app.dispatch3.ValueNotification
import app.dispatch4.AppContext
import app.events.EventEmitter
import app.flow.SharedFlowHolder
import app.functional.IntFunction
import app.functional.IntLongFunction
import app.functional.LongFunction
import app.functional.LongReducer
import app.geometry.Bounds
import app.geometry.RectWrapper
import app.graphics.RectUtils
import app.grid.LazyGridLayout
import app.header.HeaderScreenView
import app.holders.ValueBox
import app.lambdas.PropsTransform
import app.layout.log.LayoutLogger
import app.layout.units.Constraints
import app.layout.units.DensityInfo
import app.layout.units.ExecutionScope
import app.layout.units.IntOffsetValue
import app.layout.units.PackedSize
import app.measure.GridSizes
import app.notify.ObserverNotifier
import app.notify.ScatterSetWrapper
import app.ranges.IndexProgression
import app.ranges.IndexRange
import app.recomposer.RecomposerEffect
import app.reflect.ViewClassRef
import expo.ui.render.DelegatingSupplier
import app.scatter.ScatterMap
import app.scatter.ScatterSetArray
import app.script.ScriptProperties
import app.sensors.SensorEvent
import app.snapshots.ChangeSet
import app.snapshots.NotificationSink
import app.snapshots.ScopedNotifier
import app.text.RegionSearch
import app.text.StringSearch
import app.util.CollectionsUtil
import app.util.ViewClassLoader
import app.views.compose.ComposePropsHolder
import app.views.compose.EventHandlerHolder
import app.views.compose.PropsIntrospection
import app.views.compose.ViewFactoryHolder
import app.viewstate.ViewStateHandler
import app.viewstate.ViewStateHelper
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.events.EventDispatcher
import com.jalderix.nitro.nitrogeolocation.AndroidPositionWatchManager
import com.jalderix.nitro.nitrogeolocation.LocationError
import com.jalderix.nitro.nitrogeolocation.WatchSubscription
import com.jalderix.nitro.nitrogeolocation.background.NitroBackgroundLocationController
import com.swmansion.reanimated.NativeProxy
import expo.modules.battery.BatteryModule
import expo.modules.kotlin.views.ComposeFunctionHolder
import expo.modules.kotlin.views.ExpoComposeView
import screens.metrics.ScreenMetricsUpdater
import java.lang.ref.WeakReference
import java.lang.reflect.Constructor

/**
 * Two-argument function whose behaviour is selected by [switchId], applied to the captured [target].
 */
class SwitchFunction(val target: Any?, val switchId: Int) : Function2<Any?, Any?, Any?> {

    // The cell spec is not kept; this form always selects the grid measuring branch.
    constructor(cells: CellsSpec, layout: LazyGridLayout) : this(layout, 21)

    /**
     * The middle Int is ignored and only target and switchId reach the primary constructor, so
     * this form behaves exactly like the two-argument one.
     */
    constructor(target: Any?, unused: Int, switchId: Int) : this(target, switchId)

    /**
     * Every branch casts its arguments without checking, so passing the wrong types for the chosen
     * switchId throws from the cast. Side-effect branches return Unit, and the rest return their
     * computed value, which can be null in the text-search branches.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (switchId) {
            // Branch 0 takes a new width and height for the screen and pushes them, with the
            // screen's density, to ScreenMetricsUpdater. It then dispatches a SurfaceStoppedEvent
            // on the emitter's surface, tagged with the emitter's view tag.
            0 -> {
                val screen: ScreenFragment = target as ScreenFragment
                val width: Int = p1 as Int
                val height: Int = p2 as Int
                ScreenMetricsUpdater.update(
                    screen.screenId,
                    screen.resources.displayMetrics.density,
                    width,
                    height,
                    null,
                    null,
                    24
                )
                val emitter: EventEmitter = screen.eventEmitter
                val surfaceId: Int =
                    UIManagerHelper.getSurfaceId(emitter.reactContext as ReactContext)
                val dispatcher: EventDispatcher = emitter.eventDispatcher as EventDispatcher
                val viewTag: Int = emitter.viewTag
                dispatcher.dispatchEvent(SurfaceStoppedEvent(surfaceId, viewTag, 3))
                return Unit
            }

            // Branch 1 casts the Int argument but does not use it, and forwards the composer to
            // the emitter with ComposeUtils.flagOf(1) instead of the caller's flags.
            1 -> {
                val emitter: StateEmitter = target as StateEmitter
                val composer: ComposeContent = p1 as ComposeContent
                p2 as Int
                emitter.emit(composer, ComposeUtils.flagOf(1))
                return Unit
            }

            // Branch 2 reports only a height: three of the slots are passed as null, so the update
            // carries just the new header height and the screen's density. The View argument is
            // cast but not used.
            2 -> {
                val holder: HeaderConfigHolder = target as HeaderConfigHolder
                val height: Int = p1 as Int
                p2 as View
                val header: HeaderScreenView = holder.screen
                ScreenMetricsUpdater.update(
                    header.screenId,
                    header.resources.displayMetrics.density,
                    null,
                    null,
                    null,
                    height,
                    14
                )
                return Unit
            }

            // Branch 3 tests p2 against three types independently rather than with else-if. An
            // object that is at once an ObserverEvent, a ValueNotification and a
            // ClosableNotification is therefore registered, then emitted, then closed, in that
            // order.
            3 -> {
                val holder: SharedFlowHolder = target as SharedFlowHolder
                p1 as Int
                if (p2 is ObserverEvent) {
                    // The subscriber set is created on the first ObserverEvent and stored back on
                    // the holder, so later events reuse the same set.
                    var subscribers = holder.subscribers as ScatterSetArray?
                    if (subscribers == null) {
                        subscribers = ScatterSetArray()
                        holder.subscribers = subscribers
                    }
                    // The event is inserted before the notifier sees it, so it is already a
                    // subscriber when it is notified.
                    subscribers.insert(p2)
                    (holder.notifier as ObserverNotifier).notifyObserver(p2)
                }

                if (p2 is ValueNotification) {
                    holder.emitValue(p2)
                }

                if (p2 is ClosableNotification) {
                    p2.close()
                }

                return Unit
            }

            // Branch 4 never reads target. changed is true unless the low two bits of flags equal
            // 2: flags 2 gives false, while flags 0, 1 or 3 give true.
            4 -> {
                val composer: ComposeContent = p1 as ComposeContent
                val flags: Int = p2 as Int
                val changed: Boolean = (flags and 3) != 2
                val impl = composer as ComposerImpl
                // When shouldSkip answers true, the branch throws NullPointerException and
                // finishRestart is never reached. Otherwise the restart is finished and Unit is
                // returned.
                if (impl.shouldSkip(flags and 1, changed)) {
                    throw NullPointerException()
                }
                impl.finishRestart()
                return Unit
            }

            // Branch 5 runs entirely under registry.lock. Each observer key is handed to a
            // SwitchLambda built from the change set and the registry, then every pending
            // SignalChannel is resumed, and only after that is the pending set cleared.
            5 -> {
                val registry: ObserverRegistry = target as ObserverRegistry
                val set = p1 as Set<*>
                p2 as ChangeSet
                synchronized(registry.lock) {
                    val observers: ScatterMap = registry.observers
                    val action = SwitchLambda(set, 8, registry)
                    val observerKeys = observers.keys
                    val observerMetadata: LongArray = observers.metadata
                    // Metadata is read in 64-bit groups of eight one-byte slots, and size minus 2
                    // is the index of the last group this loop visits. A metadata array holding a
                    // single long gives -1, so the loop is skipped.
                    val observerLastGroup: Int = observerMetadata.size - 2
                    // Visits every occupied slot of the map's metadata groups.
                    if (observerLastGroup >= 0) {
                        var group = 0
                        while (true) {
                            // A group that fails the test below is skipped without reading any of
                            // its slots.
                            var slots: Long = observerMetadata[group]
                            if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                                // slotCount is 8 for every group before the last and 7 for the
                                // last one. With last group 2: for group 0, (0-2).inv() is 1 and
                                // ushr 31 gives 0, so 8 slots; for group 2, (0).inv() is -1 and
                                // ushr 31 gives 1, so 7 slots.
                                val slotCount: Int = 8 - ((group - observerLastGroup).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    // A slot byte below 128 marks an occupied slot, and its key
                                    // sits at group*8 + slot. For example, group 2, slot 5 reads
                                    // key 21.
                                    if ((slots and 0xffL) < 128L) {
                                        action.invoke(observerKeys[(group shl 3) + slot])
                                    }
                                    // Shifting right by 8 brings the next slot's byte into the low
                                    // bits.
                                    slots = slots shr 8
                                }
                                // A group that yields fewer than 8 slots is the last one, so the
                                // walk ends there.
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == observerLastGroup) {
                                break
                            }
                            group++
                        }
                    }

                    // The pending set is walked the same way, with each key cast to SignalChannel
                    // and resumed with Unit while the lock is still held.
                    val pending: ScatterSetArray = registry.pending
                    val pendingKeys = pending.keys
                    val pendingMetadata: LongArray = pending.metadata
                    val pendingLastGroup: Int = pendingMetadata.size - 2
                    if (pendingLastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slots: Long = pendingMetadata[group]
                            if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                                val slotCount: Int = 8 - ((group - pendingLastGroup).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    if ((slots and 0xffL) < 128L) {
                                        (pendingKeys[(group shl 3) + slot] as SignalChannel).resume(Unit)
                                    }
                                    slots = slots shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == pendingLastGroup) {
                                break
                            }
                            group++
                        }
                    }

                    // Because the set is cleared only after the walk, every channel seen above has
                    // been resumed once before it is dropped.
                    registry.pending.clear()
                }
                return Unit
            }

            // Branch 6 records changes only while the holder's state is Idle or later in the enum
            // order. In an earlier state the lock block yields null and nothing is resumed.
            6 -> {
                val holder: StateFlowHolder = target as StateFlowHolder
                val set = p1 as Set<*>
                p2 as ChangeSet
                val continuation: PendingContinuation? = synchronized(holder.lock) {
                    if ((holder.state.value as LifecycleState2).compareTo(LifecycleState2.Idle) >= 0) {
                        val subscribers: ScatterSetArray = holder.subscribers
                        // A ScatterSetWrapper is walked directly through its backing metadata and
                        // keys, and any other Set goes through its iterator. Both paths add an
                        // element unless it is a ScopedNotifier whose accepts(1) returns false.
                        if (set is ScatterSetWrapper) {
                            val items: ScatterSetArray = set.items
                            val keys = items.keys
                            val metadata: LongArray = items.metadata
                            val lastGroup: Int = metadata.size - 2
                            if (lastGroup >= 0) {
                                var group = 0
                                while (true) {
                                    var slots: Long = metadata[group]
                                    if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                                        val slotCount: Int = 8 - ((group - lastGroup).inv() ushr 31)
                                        for (slot in 0 until slotCount) {
                                            if ((slots and 0xffL) < 128L) {
                                                val element = keys[(group shl 3) + slot]
                                                if (element !is ScopedNotifier || element.accepts(1)) {
                                                    subscribers.add(element)
                                                }
                                            }
                                            slots = slots shr 8
                                        }
                                        if (slotCount != 8) {
                                            break
                                        }
                                    }
                                    if (group == lastGroup) {
                                        break
                                    }
                                    group++
                                }
                            }
                        } else {
                            for (element in set) {
                                if (element is ScopedNotifier && !element.accepts(1)) {
                                    continue
                                }
                                subscribers.add(element)
                            }
                        }

                        // The continuation is taken inside the lock and becomes the lock block's
                        // value.
                        holder.takeContinuation()
                    } else {
                        null
                    }
                }
                // Resuming outside synchronized means the continuation's code never runs while
                // holder.lock is held.
                if (continuation != null) {
                    (continuation as PendingContinuationImpl).resumeWith(Result.success(Unit))
                }
                return Unit
            }

            // Branch 7 decides under scope.lock whether the change set touches anything the scope
            // tracks, and if it does, resumes the scope's continuation channel after the lock is
            // released.
            7 -> {
                val scope: ObserverScope = target as ObserverScope
                val set = p1 as Set<Any?>
                p2 as ChangeSet
                val channel: SignalChannel? = synchronized(scope.lock) {
                    val pending: ScatterSetArray? = scope.pending
                    // When there is no pending set, the test is whether set and scope.observers
                    // share any element.
                    if (pending == null) {
                        return@synchronized if (CollectionUtils.containsAny(set, scope.observers)) {
                            scope.continuation
                        } else {
                            null
                        }
                    }
                    val keys = pending.keys
                    val metadata: LongArray = pending.metadata
                    val lastGroup: Int = metadata.size - 2
                    if (lastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slots: Long = metadata[group]
                            if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                                val slotCount: Int = 8 - ((group - lastGroup).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    // The first occupied pending key that is found in set returns
                                    // the continuation at once, and the remaining slots are not
                                    // visited.
                                    if ((slots and 0xffL) < 128L && set.contains(keys[(group shl 3) + slot])) {
                                        return@synchronized scope.continuation
                                    }
                                    slots = slots shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == lastGroup) {
                                break
                            }
                            group++
                        }
                    }

                    // If no pending key is in set, the result is null and nothing is resumed.
                    null
                }
                // channel is also null when scope.continuation itself is null, and then the safe
                // call does nothing.
                channel?.resume(Unit)
                return Unit
            }

            // Branch 8 adapts a one-argument function to this two-argument shape. p2 must be Unit
            // and is discarded, and the function's own result is dropped in favour of Unit.
            8 -> {
                val action = target as Function1<Any?, Any?>
                p2 as Unit
                action.invoke(p1)
                return Unit
            }

            // Branch 9 builds a ComposeFunctionHolder for the named component, creating a fresh
            // props object on every call through the no-argument constructor of the introspected
            // props class.
            9 -> {
                val properties: ScriptProperties = target as ScriptProperties
                val name: String = properties.name as String
                val context: Context = p1 as Context
                val appContext: AppContext = p2 as AppContext
                val props: ComposePropsHolder
                try {
                    val instance: Any = (properties.introspection as PropsIntrospection).propsType.clazz
                        .getDeclaredConstructor().newInstance()
                    props = instance as ComposePropsHolder
                } catch (e: Exception) {
                    throw IllegalStateException(
                        StringHelpers.buildMessage(
                            "Could not instantiate props instance of ",
                            name,
                            " compose component."
                        ), e
                    )
                }

                // The event handler is read from its ValueBox at call time, so the holder gets
                // whatever value the box holds at that moment.
                return ComposeFunctionHolder(
                    context,
                    appContext,
                    name,
                    properties.content as PropsTransform,
                    props,
                    (properties.eventHandler as ValueBox).value as EventHandlerHolder
                )
            }

            // Branch 10 passes its three values, cast, to ExpoComposeView.a and returns that
            // call's result unchanged.
            10 -> {
                return ExpoComposeView.a(
                    target as ExpoComposeView,
                    p1 as String,
                    p2 as Map<*, *>
                )
            }

            // Branch 11 creates a view by reflection, preferring a (Context, AppContext)
            // constructor and falling back to a (Context) one.
            11 -> {
                val factory: ViewFactoryHolder = target as ViewFactoryHolder
                val context: Context = p1 as Context
                val appContext: AppContext = p2 as AppContext

                // getConstructor finds only public constructors. A NoSuchMethodException leaves
                // this variable null, which selects the fallback path.
                var appContextConstructor: Constructor<*>? = null
                try {
                    appContextConstructor = ViewClassLoader.load(factory.viewClass as ViewClassRef)
                        .getConstructor(Context::class.java, AppContext::class.java)
                } catch (e: NoSuchMethodException) {
                    // Falls back to the context-only constructor below.
                }

                val view: View
                if (appContextConstructor != null) {
                    // Any Throwable from the constructor, including a failed View cast, is handed
                    // to factory.fallbackView, and its result becomes the view.
                    view = try {
                        appContextConstructor.newInstance(context, appContext) as View
                    } catch (e: Throwable) {
                        factory.fallbackView(context, appContext, e)
                    }
                } else {
                    var contextConstructor: Constructor<*>? = null
                    try {
                        // The view class is loaded a second time here instead of reusing the first
                        // lookup.
                        contextConstructor = ViewClassLoader.load(factory.viewClass as ViewClassRef)
                            .getConstructor(Context::class.java)
                    } catch (e: NoSuchMethodException) {
                        // Reported as a missing constructor below.
                    }

                    // The branch throws only when neither constructor exists; a failure during
                    // construction is handled by fallbackView and never reaches this point.
                    if (contextConstructor == null) {
                        throw IllegalStateException(
                            "Didn't find a correct constructor for " + (factory.viewClass as ViewClassRef)
                        )
                    }

                    view = try {
                        contextConstructor.newInstance(context) as View
                    } catch (e: Throwable) {
                        factory.fallbackView(context, appContext, e)
                    }
                }
                return view
            }

            // Branch 12 compares two rectangles as Bounds: dispatcher kind 3 asks whether they
            // overlap, and every other kind asks whether the second contains the first's centre.
            // For example, with kind 0, a first rectangle (0,0,10,10) has centre (5,5), which lies
            // inside a second rectangle (4,4,20,20), so the result is true.
            12 -> {
                val dispatcher: TaskDispatcher = target as TaskDispatcher
                val firstRect: RectF = p1 as RectF
                val secondRect: RectF = p2 as RectF
                val first: Bounds = RectUtils.wrap(firstRect)
                val second: Bounds = RectUtils.wrap(secondRect)
                val result: Boolean
                when (dispatcher.kind) {
                    3 -> result = first.intersects(second)
                    else -> result = second.contains(first.center)
                }

                return result
            }

            // Branch 13 casts the Int argument but does not use it, and runs the effect with
            // ComposeUtils.flagOf(1).
            13 -> {
                val effect: RecomposerEffect = target as RecomposerEffect
                val composer: ComposeContent = p1 as ComposeContent
                p2 as Int
                effect.run(composer, ComposeUtils.flagOf(1))
                return Unit
            }

            // Branch 14 merges the change set into sink.state without a lock, retrying with
            // compare-and-set until the update lands.
            14 -> {
                val sink: NotificationSink = target as NotificationSink
                val set = p1 as Set<*>
                p2 as ChangeSet
                val pendingChanges = sink.state

                while (true) {
                    val current: Any? = pendingChanges.get()
                    val updated: Collection<*>
                    // The stored value has three accepted shapes: null is replaced by the set
                    // itself, a Set is combined with the new set through CollectionsUtil.union,
                    // and a List gets the set appended as one more element. Any other value is
                    // logged and raised as IllegalActivityModeException.
                    if (current == null) {
                        updated = set
                    } else if (current is Set<*>) {
                        updated = CollectionsUtil.union(arrayOf(current, set))
                    } else {
                        if (current !is List<*>) {
                            ObserverLogger.log("Unexpected notification")
                            throw IllegalActivityModeException(23)
                        }

                        updated = CollectionUtils.plus(current as Collection<*>, CollectionsUtil.singletonList(set))
                    }

                    // If compareAndSet fails while the value still equals current, the same update
                    // is tried again. Once another thread has changed the value, the outer loop
                    // recomputes updated from the new value, so no concurrent change set is lost.
                    do {
                        if (pendingChanges.compareAndSet(current, updated)) {
                            // The listener is called only after this change set has been stored,
                            // and only when hasPending reports work, receiving a
                            // DelegatingSupplier that wraps the sink.
                            if (sink.hasPending()) {
                                sink.listener.invoke(DelegatingSupplier(sink, 21))
                            }
                            return Unit
                        }
                    } while (pendingChanges.get() === current)
                }
            }

            // Branch 15 launches a SetPositionAction with start and end in the slider's scope, and
            // returns true whatever happens to the launched work.
            15 -> {
                val slider: SliderViewModel = target as SliderViewModel
                val start: Float = p1 as Float
                val end: Float = p2 as Float
                CoroutineLaunchers.launch(slider.scope(), null, null, SetPositionAction(slider, start, end, null), 3)
                return true
            }

            // Branch 16 searches from startIndex for any of the delimiter characters. A hit is
            // returned as (index, 1) because each delimiter is one character long, and a miss as
            // null.
            16 -> {
                val delimiters: CharArray = target as CharArray
                val sequence: CharSequence = p1 as CharSequence
                val startIndex: Int = p2 as Int
                val found: Int = StringSearch.indexOfAny(sequence, delimiters, startIndex, false)
                return if (found < 0) null else Pair(found, 1)
            }

            // Branch 17 finds the earliest position, from startIndex on, where one of the strings
            // occurs, and returns (index, length of that string) or null. With a single string it
            // makes one indexOf call; otherwise it tries every index in turn against the strings
            // in list order.
            17 -> {
                val strings = target as List<*>
                val sequence: CharSequence = p1 as CharSequence
                val startIndex: Int = p2 as Int
                var match: Pair<Int, String>? = null
                if (strings.size == 1) {
                    val single: String = CollectionUtils.single(strings) as String
                    val found: Int = StringSearch.indexOf(sequence, single, startIndex, false, 4)
                    if (found >= 0) {
                        match = Pair(found, single)
                    }
                } else {
                    // A negative startIndex is clamped to 0 before scanning.
                    var index: Int = if (startIndex >= 0) startIndex else 0
                    val range: IndexProgression = IndexRange(index, sequence.length, 1)
                    val step: Int = range.step
                    val last: Int = range.last
                    // String input is matched with RegionSearch and other CharSequence types with
                    // StringSearch.regionMatches; the scan itself is the same on both paths.
                    if (sequence is String) {
                        // The guard skips the loop when the progression is empty for its step.
                        if (step > 0 && index <= last || step < 0 && last <= index) {
                            while (true) {
                                val iterator = strings.iterator()
                                var candidate: String? = null
                                while (iterator.hasNext()) {
                                    val string = iterator.next() as String
                                    // At each index, the first string in list order that matches
                                    // wins, not the longest one. For strings ["a", "ab"] and
                                    // sequence "xab" from 0, index 0 has no match and index 1
                                    // matches "a", giving (1, 1).
                                    if (RegionSearch.regionMatches(0, index, string.length, string, sequence, false)) {
                                        candidate = string
                                        break
                                    }
                                }

                                if (candidate != null) {
                                    match = Pair(index, candidate)
                                    break
                                }

                                // Reaching last without finding a candidate leaves match null.
                                if (index == last) {
                                    break
                                }

                                index += step
                            }
                        }
                    } else if (step > 0 && index <= last || step < 0 && last <= index) {
                        while (true) {
                            val iterator = strings.iterator()
                            var candidate: String? = null
                            while (iterator.hasNext()) {
                                val string = iterator.next() as String
                                if (StringSearch.regionMatches(string, 0, sequence, index, string.length, false)) {
                                    candidate = string
                                    break
                                }
                            }

                            if (candidate != null) {
                                match = Pair(index, candidate)
                                break
                            }

                            if (index == last) {
                                break
                            }

                            index += step
                        }
                    }
                }

                // The matched string is replaced by its length, so callers receive (start,
                // length).
                return if (match == null) null else Pair(match.first, match.second.length)
            }

            // Branch 18 passes the upper 32 bits of the packed size, with 0 and the direction, to
            // the alignment, and places the result in the upper half of an offset whose lower half
            // is 0. For example, an alignment result of 40 gives 40 shl 32.
            18 -> {
                val alignment: LongFunction = target as LongFunction
                val size: PackedSize = p1 as PackedSize
                val direction: ExecutionScope = p2 as ExecutionScope
                val packed: Long =
                    (alignment.apply(0, (size.packedValue shr 32).toInt(), direction).toLong() shl 32) or
                        (0L and 0xffffffffL)
                return IntOffsetValue(packed)
            }

            // Branch 19 works on the other half: the lower 32 bits of the size go to the
            // alignment, whose result fills the lower half of the offset while the upper half
            // stays 0. The alignment is cast to IntFunction for the call, and the direction
            // argument is not used.
            19 -> {
                val alignment: IntLongFunction = target as IntLongFunction
                val size: PackedSize = p1 as PackedSize
                p2 as ExecutionScope
                val height: Int = (size.packedValue and 0xffffffffL).toInt()
                val packed: Long =
                    (0L shl 32) or ((alignment as IntFunction).apply(0, height).toLong() and 0xffffffffL)
                return IntOffsetValue(packed)
            }

            // Branch 20 hands the whole packed size and the direction to the reducer, with 0 as
            // the first operand, and wraps the long it returns as the offset.
            20 -> {
                val reducer: LongReducer = target as LongReducer
                val size: PackedSize = p1 as PackedSize
                val direction: ExecutionScope = p2 as ExecutionScope
                return IntOffsetValue(reducer.reduce(0L, size.packedValue, direction))
            }

            // Branch 21 splits the available width into three columns and has the layout compute
            // their positions.
            21 -> {
                val layout: LazyGridLayout = target as LazyGridLayout
                val density: DensityInfo = p1 as DensityInfo
                val constraints: Constraints = p2 as Constraints
                // An unbounded max width only triggers a warning; the arithmetic below still runs
                // with Int.MAX_VALUE as the width.
                if (Constraints.maxWidth(constraints.value) == Int.MAX_VALUE) {
                    LayoutLogger.warn("LazyVerticalGrid's width should be bound by parent.")
                }

                val maxWidth: Int = Constraints.maxWidth(constraints.value)
                // Content padding is counted on both sides. For example, a max width of 1000 and
                // padding of 10 px leave 980, giving a columnWidth of 326 and a remainder of 2.
                val available: Int = maxWidth - density.toPx(layout.contentPadding) * 2
                val columnWidth: Int = available / 3
                val remainder: Int = available % 3
                val widths: ArrayList<Int> = ArrayList(3)
                var column = 0

                // The remainder is spread one pixel at a time over the first columns.
                while (column < 3) {
                    // Continuing the example, the widths come out as 327, 327 and 326, which add
                    // back up to 980.
                    widths.add((if (column < remainder) 1 else 0) + columnWidth)
                    ++column
                }

                val sizes: IntArray = CollectionUtils.toIntArray(widths)
                // positions is sized to match the columns, passed to layoutColumns with
                // left-to-right direction, and the same array goes into the returned GridSizes.
                val positions = IntArray(sizes.size)
                layout.layoutColumns(density, maxWidth, sizes, ExecutionScope.Ltr, positions)
                return GridSizes(sizes, 4, positions)
            }

            // Branches 22 to 25 cast their three values, forward them to a static method of the
            // named class, and return that method's result unchanged.
            22 -> {
                return AndroidPositionWatchManager.e(
                    target as AndroidPositionWatchManager,
                    p1 as String,
                    p2 as WatchSubscription
                )
            }

            // In this branch target is cast to LocationError, not to AndroidPositionWatchManager.
            23 -> return AndroidPositionWatchManager.g(
                target as LocationError,
                p1 as String,
                p2 as WatchSubscription
            )

            24 -> return NitroBackgroundLocationController.d(
                target as NitroBackgroundLocationController,
                p1 as Long,
                p2 as PendingIntent
            )

            25 -> return NativeProxy.e(target as NativeProxy, p1 as Int, p2 as JavaOnlyMap)

            // Branch 26 is one step of a fold over a coroutine context: p1 is the running count
            // and p2 the next element, which is compared with the element under the same key in
            // the collector's context.
            26 -> {
                val holder: FlowCollectorHolder = target as FlowCollectorHolder
                var count: Int = p1 as Int
                val element: CoroutineElement = p2 as CoroutineElement
                val key: CoroutineKey = element.key
                val collectElement: CoroutineElement? = holder.collectContext.get(key)
                // For the interceptor key, the chain of jobs behind the emission must lead back to
                // the collector's job. A mismatch throws an IllegalStateException that names both
                // jobs.
                if (key === ContinuationInterceptorKey.instance) {
                    val collectJob: ModuleCoroutineElement? = collectElement as ModuleCoroutineElement?
                    var current: ModuleCoroutineElement? = element as ModuleCoroutineElement
                    var emissionParent: ModuleCoroutineElement? = null

                    // Walks up through scoped coroutines to the first job that is not one.
                    while (current != null) {
                        // The walk stops at the collector's job or at the first job that is not a
                        // CoroutineScopeHelper. A scoped job with no parent handle ends the walk
                        // with null.
                        if (current === collectJob || current !is CoroutineScopeHelper) {
                            emissionParent = current
                            break
                        }
                        val handle: JobParent? = JobHandles.parentHandle.get(current) as JobParent?
                        if (handle != null) {
                            current = handle.parent
                            continue
                        }
                        current = null
                    }

                    // emissionParent can be null when the chain runs out, and the check still
                    // passes if collectJob is null too.
                    if (emissionParent !== collectJob) {
                        val message = StringBuilder()
                        message.append("Flow invariant is violated:\n")
                        message.append("\t\tEmission from another coroutine is detected.\n")
                        message.append("\t\tChild of ")
                        message.append(emissionParent)
                        message.append(", expected child of ")
                        message.append(collectJob)
                        message.append(".\n")
                        message.append("\t\t")
                        message.append("FlowCollector is not thread-safe and concurrent emissions are prohibited.")
                        message.append('\n')
                        message.append("\t\t")
                        message.append("To mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                        throw IllegalStateException(message.toString())
                    }
                    // A matching job adds to the count only when the collector actually has a job.
                    if (collectJob != null) {
                        ++count
                    }
                } else if (element !== collectElement) {
                    // Any other element that differs from the collector's sets the count to
                    // Int.MIN_VALUE, so later increments still leave the result far below zero.
                    count = Int.MIN_VALUE
                } else {
                    ++count
                }

                return count
            }

            // Branch 27 sends a named event with a Bundle through a weakly held BatteryModule; if
            // the reference has been cleared, nothing is sent.
            27 -> {
                val moduleRef = target as WeakReference<*>
                val name: String = p1 as String
                val body: Bundle = p2 as Bundle

                try {
                    // The cast happens inside the try, so a referent of another type is swallowed
                    // along with any failure while sending.
                    val module: BatteryModule? = moduleRef.get() as BatteryModule?
                    if (module != null) {
                        module.sendEvent(name, body)
                    }
                } catch (ignored: Throwable) {
                    // Event delivery failures are deliberately ignored.
                }
                return Unit
            }

            // Branch 28 updates the delegate's view state with ComposeUtils.flagOf(1), ignoring
            // the Int the caller passed.
            28 -> {
                val delegate: ComposeViewDelegate = target as ComposeViewDelegate
                val composer: ComposeContent = p1 as ComposeContent
                p2 as Int
                ViewStateHelper.update(delegate, composer, ComposeUtils.flagOf(1))
                return Unit
            }

            else -> {
                // Every switchId not listed above, including negative ones, lands here. The sensor
                // event is cast but not used, and only the wrapper's rect reaches the handler.
                val handler: ViewStateHandler = target as ViewStateHandler
                p1 as SensorEvent
                val wrapper: RectWrapper = p2 as RectWrapper
                handler.handle(wrapper.rect)
                return Unit
            }
        }
    }
}
