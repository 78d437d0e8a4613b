/*
 * Wraps many small callbacks in one Supplier: invoke picks a branch by the integer opcode, casts
 * the stored receiver and argument to the types that branch expects, and performs one action on
 * them. The three constructor values never change, so each call to invoke repeats the same action
 * on the same objects. Branches that act only for their side effects give back Unit, branch 3
 * gives back true, and the remaining branches give back a built object or whatever their delegate
 * call returns. If the receiver or argument does not match what the opcode expects, the cast
 * throws ClassCastException before anything else happens.
 */
package app.actions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Build
import android.view.accessibility.AccessibilityManager
import app.activityresult.ActionHolder
import app.calendar.operations.ActiveCamera
import app.calendar.operations.AvailabilityCallback
import app.calendar.operations.CameraHolder
import app.calendar.operations.SessionAvailabilityCallback
import app.camera.capture.CompatUtils
import app.collections.ScatterSetArray
import app.compat.LayoutTreeKt
import app.concurrency.ContextUtils
import app.concurrency.TaskScope
import app.context.AppContextRef
import app.core.CoreRecord
import app.credentials.CredentialCallback
import app.credentials.CredentialResponse
import app.credentials.flow.CredentialFlow
import app.credentials.provider.CredentialProvider
import app.dispatch.DispatchRunnable
import app.dispatch2.DispatchLambda
import app.dispatch3.ScatterVisitor
import app.dispatch3.StateFlowHolder
import app.dispatch3.ToggleState
import app.dispatch3.ValueNotification
import app.dispatch3.VoidAction
import app.dispatch4.AppContext
import app.functions.Supplier
import app.inspection.ComposerHolder
import app.inspection.FindResult
import app.inspection.LookupResult
import app.layout.LayoutState
import app.layout.MeasureHost
import app.layout.constraints.EmptyConstraints
import app.layout.measure.LayoutResolver
import app.layout.measure.MeasureScope
import app.media.MimeTypeRegistry
import app.modal.ModalCallback
import app.modules.DateParseException
import app.modules.ModuleHost
import app.ranges.ValueRange
import app.results.ResultConsumer
import app.scan.ScanFailure
import app.scan.ScanResult
import app.slots.SlotTableKt
import app.subscriptions.Subscriber
import app.ui.PickerEvent
import app.ui.ResumeTarget
import app.ui.bridge.UiBridge
import app.util.UriUtils
import app.util.collections.CollectionUtils
import app.viewstate.Snapshot
import app.viewstate.SnapshotHolder
import app.viewstate.ViewState
import callbacks.CallbackRunnable
import com.facebook.react.views.image.ReactImageView
import com.facebook.react.views.modal.ReactModalHostView
import com.jalderix.nitro.core.Promise
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.EventName
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.HybridAutoPlay
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.NitroAction
import expo.modules.camera.ExpoCameraView
import expo.modules.interfaces.imageloader.ImageLoaderInterface
import expo.modules.ui.DatePickerResult
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref

/**
 * The opcode stays fixed for the object's lifetime. Any value outside 0 to 28, negative ones
 * included, falls through to the else branch.
 */
class DispatchingThunk(
    val receiver: Any?,
    val opcode: Int,
    val argument: Any?
) : Supplier<Any?> {
    /**
     * The generic casts in branches 10, 16 and the else branch cannot be checked at runtime, so
     * only the raw type is verified.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        val _this = receiver
        val arg = argument
        // Each branch must produce a value or return early, because the when expression is the
        // result of invoke.
        return when (opcode) {
            0 -> {
                val manager = _this as AccessibilityStateListener
                val system = arg as AccessibilityManager
                system.removeAccessibilityStateChangeListener(manager)
                manager.touchListener?.let { system.removeTouchExplorationStateChangeListener(it) }
                // The extra state listener is removed only on API 33 or higher, so on older
                // devices any registered stateListener is left untouched.
                if (Build.VERSION.SDK_INT >= 33) {
                    manager.stateListener?.let { AccessibilityApi33.removeStateListener(system, CompatUtils.asAccessibilityListener(it)) }
                }
                Unit
            }
            1 -> {
                (_this as ResultConsumer).accept(arg as ScanResult)
                Unit
            }
            2 -> {
                (_this as ResultConsumer).accept(arg as ScanFailure)
                Unit
            }
            3 -> {
                // Launches the coroutine through the scope and then returns true right away,
                // without waiting for the coroutine to run.
                ContextUtils.launch(_this as TaskScope, null, null, ActionCoroutine(arg as ResumeTarget, null, 0), 3)
                return true
            }
            4 -> {
                (_this as DispatchLambda).invoke(arg as ActiveCamera)
                Unit
            }
            // Branches 5 to 7 unregister an availability callback. Branch 6 reaches its manager
            // through the holder, while branches 5 and 7 take the manager directly as the
            // receiver.
            5 -> (_this as CameraManager).unregisterAvailabilityCallback(arg as AvailabilityCallback)
            6 -> (_this as CameraHolder).cameraManager.unregisterAvailabilityCallback(arg as SessionAvailabilityCallback)
            7 -> (_this as CameraManager).unregisterAvailabilityCallback(arg as SessionAvailabilityCallback)
            8 -> {
                val holder = _this as ActionHolder
                val action = arg as VoidAction
                // The action runs only while the holder's counter reads zero. With any other count
                // the call does nothing and still returns Unit.
                if (holder.counter.get() == 0) action.invoke()
                Unit
            }
            9 -> {
                val factory = _this as ScatterSetArray
                val visitor = arg as ScatterVisitor
                val values = factory.values
                val metadata = factory.metadata
                var index = 0
                // The metadata is read as 64-bit words, and limit is the index of the last word
                // examined. With fewer than two words, limit is negative and no value is visited.
                val limit = metadata.size - 2
                if (limit >= 0) {
                    while (true) {
                        var mask = metadata[index]
                        // Each metadata byte below 0x80 marks an occupied slot.
                        if (mask and (mask.inv() shl 7) and -9187201950435737472L != -9187201950435737472L) {
                            // If index is below limit, index minus limit is negative, its inverse
                            // is non-negative, and the shift gives 0, so 8 bytes are checked. If
                            // index equals limit, the difference is 0, its inverse is -1, the
                            // shift gives 1, and only 7 bytes are checked.
                            val iterations = ((index - limit).inv() ushr 31).let { 8 - it }
                            var bits = 0
                            while (bits < iterations) {
                                if ((255L and mask) < 128L) {
                                    // Byte number bits of word index belongs to slot index times 8
                                    // plus bits. For example, word 2, byte 3 visits values[19].
                                    visitor.visit(values[(index shl 3) + bits])
                                }
                                // The next byte is shifted into the low position. Only the low 8
                                // bits are ever tested, so the sign carried in by the shift does
                                // no harm.
                                mask = mask shr 8
                                bits++
                            }
                            // A word that checked fewer than 8 bytes can only be the last word, so
                            // the loop ends there.
                            if (iterations != 8) break
                        }
                        if (index == limit) break else index++
                    }
                }
                Unit
            }
            10 -> {
                val lambda = _this as Function1<Any?, Any?>
                val ref = arg as Ref.ObjectRef<*>
                // The lambda receives whatever the ref holds at call time, which may be null.
                lambda.invoke(ref.element)
                Unit
            }
            // Only schedules the callback on the executor. invoke returns what execute returns,
            // before the callback runs.
            11 -> (_this as Executor).execute(CallbackRunnable(arg as CredentialCallback, 7))
            12 -> {
                val provider = _this as CredentialProvider
                val response = arg as CredentialResponse
                // Does not deliver the response on the calling thread. It is wrapped with the
                // provider and code 14 and run later on the provider's own executor. Branch 13
                // does the same for a flow with code 24.
                provider.executor.execute(DispatchRunnable(provider, 14, response))
            }
            13 -> {
                val flow = _this as CredentialFlow
                val response = arg as CredentialResponse
                flow.executor.execute(DispatchRunnable(flow, 24, response))
            }
            14 -> {
                (_this as ResultConsumer).accept(arg)
                Unit
            }
            15 -> {
                val host = _this as MeasureHost
                val measureScope = arg as MeasureScope
                // Stores a fresh measure result on the host each time, replacing the one before.
                // The child count comes from the scope's content size.
                host.measureResult = host.measurer.measure(measureScope.content.size(), measureScope.layoutDirection, measureScope)
                Unit
            }
            16 -> {
                val ref = _this as Ref.ObjectRef<Any?>
                val state = arg as LayoutState
                // The resolved result is written into the ref rather than returned, so the caller
                // reads it back from ref.element.
                ref.element = LayoutResolver.resolve(state, EmptyConstraints)
                Unit
            }
            17 -> {
                val registry = _this as MimeTypeRegistry
                val url = arg as Uri
                // The image loader is looked up by its interface class in the module registry. If
                // it is absent or of another type, a DateParseException with a linking message is
                // thrown.
                val loader = ((registry.host as ModuleHost).appContext.moduleRegistry.modules as LinkedHashMap<Any?, Any?>)[ImageLoaderInterface::class.java] as? ImageLoaderInterface
                    ?: throw DateParseException("Module 'ImageLoader' not found. Are you sure all modules are linked correctly?", null)
                val request = loader.b(url.toString())
                try {
                    // Blocks the calling thread until the bitmap request finishes. An
                    // ExecutionException is rethrown with a message built from the URL, and the
                    // original exception is kept as the cause.
                    return request.get() as Bitmap
                } catch (exception: ExecutionException) {
                    throw DateParseException(UriUtils.loadErrorMessage(url), exception)
                }
            }
            18 -> {
                val composer = (_this as ComposerHolder).composer
                val slots = composer.slotTable
                // The reader is closed in the finally block, so it is released even if a slot
                // lookup throws.
                val table = slots.openReader()
                var found: FindResult? = null
                try {
                    var i = 0
                    // Look for the argument first as a group's node, then among the group's slots.
                    search@ while (i < slots.size) {
                        if (table.hasNode(i)) {
                            val n: Any? = table.node(i)
                            // A match is by identity, not equality. A node also matches when it
                            // wraps the argument.
                            if (n === arg || (n as? ValueNotification<*>)?.wrappedValue() === arg) {
                                found = FindResult(i, null)
                                break@search
                            }
                        }
                        val groups = table.groups
                        val addr = SlotTableKt.groupAddress(i, groups)
                        val next = i + 1
                        // A group's slot count is the next group's recorded data start minus this
                        // group's address. The last group uses the table's data end instead.
                        val end = if (next < table.groupCount) groups[next * 5 + 4] else table.dataEnd
                        var slot = 0
                        while (slot < end - addr) {
                            val slotValue: Any? = table.slotAt(i, slot)
                            if (slotValue === arg || (slotValue as? ValueNotification<*>)?.wrappedValue() === arg) {
                                // Slot matches record both the group and the slot index, while
                                // node matches store a null slot.
                                found = FindResult(i, slot)
                                break@search
                            }
                            slot++
                        }
                        i = next
                    }
                } finally {
                    table.close()
                }
                // When nothing matched, the frame list is empty, but a LookupResult carrying the
                // composer's data is still returned.
                val slotState = if (found != null) {
                    val idx = found.group
                    val dataIdx = found.slot
                    val reader = slots.openReader()
                    val frames = try {
                        // The parent chain is collected with a second reader, because the first
                        // one was already closed after the search.
                        LayoutTreeKt.collectParents(reader, idx, dataIdx)
                    } finally {
                        reader.close()
                    }
                    CollectionUtils.plus(frames, composer.entries())
                } else emptyList()
                return LookupResult(slotState, composer.data)
            }
            19 -> {
                val daily = _this as Function1<Any?, Any?>
                val picker = arg as PickerEvent
                // The picker's date is wrapped in a DatePickerResult before the callback receives
                // it.
                daily.invoke(DatePickerResult(picker.date()))
                Unit
            }
            20 -> {
                val toggle = _this as ToggleState
                val subscriber = arg as Subscriber
                // The toggle is cleared before the subscriber is resolved, so anything reacting to
                // the resolution already sees false.
                toggle.value = false
                subscriber.resolve(UiBridge.properties[1]).resolve(Unit)
                return Unit
            }
            21 -> ExpoCameraView.e(_this as AppContext, arg as ExpoCameraView)
            22 -> {
                val context = _this as AppContext
                val holder = arg as WeakReference<*>
                // Returns a new AppContextRef on every call. The weak reference is passed through
                // unchanged.
                return AppContextRef(context, holder)
            }
            23 -> {
                val plugin = _this as StateFlowHolder
                val viewState = arg as ViewState
                val storedState = plugin.value as Snapshot
                // Expects the holder's current value to be a Snapshot and the view state's range
                // value to be a ValueRange. The same stored snapshot goes both into the holder and
                // into the CoreRecord.
                return SnapshotHolder(viewState, storedState, CoreRecord(viewState.details.rangeState.value as ValueRange, storedState))
            }
            24 -> ReactImageView.c(_this as ReactImageView, arg as Canvas)
            25 -> ReactModalHostView.a(_this as ReactModalHostView, arg as ModalCallback)
            26 -> {
                val factory = _this as Supplier<*>
                // Returns the Promise built from the factory and the argument promise, not Unit.
                return Promise.Companion.a(factory, arg as Promise)
            }
            27 -> HybridAutoPlay.l(_this as androidx.car.app.A_2, arg as String)
            28 -> {
                val prefix = _this as String
                val templates = arg as Array<out NitroAction>
                // The prefix and the action array are passed on unchanged, and their result is
                // returned.
                return HybridAutoPlay.n(prefix, templates)
            }
            else -> HybridAutoPlay.c(_this as EventName, arg as Function1<in NitroAction, Unit>)
        }
    }
}
