/*
 * Runs one of several unrelated behaviours through a single one-argument callback, chosen by an
 * integer kind: Web Bluetooth bridge steps (opening the device chooser after a permission result,
 * and writing characteristics and descriptors from hex), animation and layer setup, drawing a
 * hosted view, drag-and-drop target traversal, focus-search filtering and a draw-context swap.
 * Each constructor only stores three untyped values and the kind. invoke casts those values to the
 * types that kind expects, so a callback built with the wrong kind or the wrong values fails with
 * ClassCastException only when it runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.bridge

import android.view.View
import androidx.compose.ui.platform.AndroidComposeView
import animation.AnimationHandle
import animation.EndTransition
import animation.SheetState
import animation.StartTransition
import app.actions.DisposableEffectHandle
import app.bridge.model.GattRequest
import app.chooser.DeviceChooserDialog
import app.util.Lazies
import ble.gatt.GattCharacteristicEntry
import ble.gatt.GattCharacteristicQueue
import ble.gatt.GattDescriptorEntry
import ble.gatt.LazyInitializer
import checks.Preconditions
import dragdrop.DragEventData
import dragdrop.DragManager
import dragdrop.DragTargetNode
import dragdrop.DropTarget
import draw.PaintScope
import effects.EffectOwner
import errors.IllegalActivityModeException
import focus.FocusCoordinator
import focus.FocusTarget
import geometry.DragPositions
import geometry.HitTest
import graphics.CanvasBridge
import graphics.LayerOrigin
import graphics.LayerScope
import hosting.HostedViewLayout
import hosting.ScreenFragment
import io.enode.link.ble.queue.WriteCharacteristicJob
import io.enode.link.bridge.ble.model.request.CharacteristicWriteRequest
import io.enode.link.bridge.ble.model.request.DescriptorWriteRequest
import io.enode.link.bridge.ble.model.request.RequestDeviceRequest
import kotlin.jvm.internal.Ref
import layers.LayerHandle
import node.DragResult
import node.DrawingNode
import node.NodeDrawScope
import node.Nodes
import node.TraversableNode
import node.TreeNode
import app.dispatch3.AnimatedValue
import runtime.EffectScope

/**
 * Callback whose behaviour is selected by [kind]. The values it works on are
 * kept in [owner], [channel] and [request]; the call's own argument arrives
 * via invoke().
 */
class BridgeCallback : Function1<Any?, Any?> {
    /**
     * Picks the branch of invoke. Values 0 to 9 each have their own case, and any other value runs
     * the draw-context swap at the end.
     */
    val kind: Int
    /**
     * The meaning of these untyped payloads depends on kind. For example, with kind 1 request
     * holds the CharacteristicWriteRequest, owner holds the bridge and channel holds the
     * JavaScript return channel.
     */
    val request: Any?
    val owner: Any?
    val channel: Any?

    constructor(request: GattRequest, owner: WebBluetoothBridge, channel: String, kind: Int) {
        this.kind = kind
        this.request = request
        this.owner = owner
        this.channel = channel
    }

    /**
     * Always builds a focus-search filter (kind 9). owner is the target the search starts from,
     * channel is the coordinator whose root must not be reached, and request is the predicate
     * applied to every other target.
     */
    constructor(target: FocusTarget, coordinator: FocusCoordinator, predicate: Function1<*, *>) {
        kind = 9
        owner = target
        channel = coordinator
        request = predicate
    }

    /**
     * Generic constructor, used when the first argument is not a GattRequest. For example,
     * requestDevice passes the bridge, the return channel and the RequestDeviceRequest with kind
     * 0.
     */
    constructor(owner: Any?, channel: Any?, request: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.channel = channel
        this.request = request
    }

    /**
     * Each branch casts p1 and the stored fields for its own kind. A cast that fails throws
     * ClassCastException out of invoke instead of being reported through a promise.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // Kind 0 receives the permission result. A denial rejects the JavaScript promise with
            // the message error_permissions_denied, and no dialog is shown.
            val granted = p1 as Boolean
            val request = request as RequestDeviceRequest
            val returnChannel = channel as String
            val owner = owner as WebBluetoothBridge
            val kitContext = owner.kitContext
            if (!granted) {
                val err = Exception("error_permissions_denied")
                owner.rejectPromise(returnChannel, err)
            } else {
                try {
                    // Throws when required services are off. The catch below turns this, or any
                    // failure while setting up the dialog, into a rejection on the same return
                    // channel.
                    kitContext.checkServicesEnabled()
                    val kit = kitContext.kit
                    // The chooser callback carries the bridge, the channel and the original
                    // request, so the chosen device can be reported back on the channel that asked
                    // for it.
                    val chooserCallback = DeviceChooserCallback(owner, returnChannel, request)
                    val dialog = DeviceChooserDialog()
                    dialog.kit = kit
                    dialog.callback = chooserCallback
                    // The scanner and scan listener are given as values made by Lazies.create
                    // around initializers that capture the dialog itself.
                    dialog.scanner = Lazies.create(LazyInitializer(dialog, 0))
                    dialog.scanListener = Lazies.create(LazyInitializer(dialog, 1))
                    dialog.show(request)
                } catch (e: Exception) {
                    owner.rejectPromise(returnChannel, e)
                }
            }
            Unit
        }
        1 -> {
            val it = p1 as GattCharacteristicEntry
            // Kind 1 receives the characteristic entry and turns the hex string into bytes pair by
            // pair. For example, "0aFF" gives length 2 and the bytes 10 and -1, because
            // 255.toByte() wraps to -1.
            val hexValue = (request as CharacteristicWriteRequest).hex
            // Two hex digits per byte; a trailing odd digit is ignored
            val length = hexValue.length / 2
            val hexArray = ByteArray(length)
            for (index in 0 until length) {
                val start = index * 2
                // toInt(16) throws NumberFormatException on a pair that is not hex, and nothing
                // inside this branch catches it.
                hexArray[index] = hexValue.substring(start, start + 2).toInt(16).toByte()
            }
            val owner = owner as WebBluetoothBridge
            val returnChannel = channel as String
            val resultCallback = GattResultCallback(owner, returnChannel, 9)
            val queue = it as GattCharacteristicQueue
            // The job is added before processQueue is called, so the queue being processed already
            // holds this write. The outcome is reported through resultCallback on the same return
            // channel.
            val queueJob = WriteCharacteristicJob(resultCallback, hexArray, 10, 10)
            queue.writeQueue.add(queueJob)
            queue.processQueue()
            Unit
        }
        2 -> {
            val it = p1 as GattDescriptorEntry
            // Kind 2 does the same hex conversion for a descriptor entry, but hands the bytes to
            // the entry's own enqueueWrite instead of a characteristic queue.
            val hexValue = (request as DescriptorWriteRequest).hex
            // Two hex digits per byte; a trailing odd digit is ignored
            val length = hexValue.length / 2
            val hexArray = ByteArray(length)
            for (index in 0 until length) {
                val start = index * 2
                hexArray[index] = hexValue.substring(start, start + 2).toInt(16).toByte()
            }
            val owner = owner as WebBluetoothBridge
            val returnChannel = channel as String
            val resultCallback = GattResultCallback(owner, returnChannel, 10)
            it.enqueueWrite(hexArray, resultCallback)
            Unit
        }
        3 -> {
            // Kind 3 casts p1 only to check its type. The effect handle is built from owner,
            // channel and request and returned as the result.
            p1 as EffectScope
            val effectOwner = owner as EffectOwner
            val handle = request as AnimationHandle
            DisposableEffectHandle(effectOwner, channel, handle, 1)
        }
        4 -> {
            val it = p1 as LayerScope
            // Kind 4 sets layer scale, alpha and transform origin from optional animated values. A
            // missing value leaves the neutral default of 1, or Center for the origin.
            val scale = channel as AnimatedValue?
            val translation = owner as AnimatedValue?
            it.scaleX = if (scale != null) (scale.value as Number).toFloat() else 1f
            it.scaleY = if (scale != null) (scale.value as Number).toFloat() else 1f
            // alpha reads the value held in owner.
            it.alpha = if (translation != null) (translation.value as Number).toFloat() else 1f
            val transform = request as AnimatedValue?
            it.transformOrigin = if (transform != null) transform.value as LayerOrigin else LayerOrigin.Center
            Unit
        }
        5 -> {
            // Kind 5 chooses a transform origin by the state's ordinal. Ordinal 0 prefers the
            // start transition's scale origin, then the end's. Ordinal 1 uses the origin held in
            // owner. Ordinal 2 prefers the end's origin, then the start's. Any other ordinal
            // throws.
            val state = p1 as SheetState
            val start = channel as StartTransition
            val end = request as EndTransition
            val ordinal = state.ordinal
            var origin: LayerOrigin? = null
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw IllegalActivityModeException(24)
                    }
                    val endScale = end.spec.scale
                    if (endScale != null) {
                        origin = endScale.origin
                    } else {
                        val startScale = start.spec.scale
                        if (startScale != null) {
                            origin = startScale.origin
                        }
                    }
                } else {
                    origin = owner as LayerOrigin?
                }
            } else {
                val startScale = start.spec.scale
                if (startScale != null) {
                    origin = startScale.origin
                } else {
                    val endScale = end.spec.scale
                    if (endScale != null) {
                        origin = endScale.origin
                    }
                }
            }
            // Center is the fallback when neither transition has a scale spec, or when owner holds
            // null.
            origin ?: LayerOrigin.Center
        }
        6 -> {
            // Kind 6 draws the hosted view onto the frame's native canvas, and does nothing when
            // the view is GONE.
            val density = p1 as PaintScope
            val it: HostedViewLayout = owner as ScreenFragment
            val node = channel as TreeNode
            val view: View = request as ScreenFragment
            val frameCanvas = density.drawContext().canvas()
            if (it.view.visibility != View.GONE) {
                // drawing is set to true only for the span of this draw and set back to false
                // afterwards.
                it.drawing = true
                val composeHostView = node.owner as? AndroidComposeView
                // The view is drawn only when the node's owner is an AndroidComposeView. Otherwise
                // the flag is toggled and nothing is drawn.
                if (composeHostView != null) {
                    val drawScope = CanvasBridge.nativeCanvas(frameCanvas)
                    // Read only for its side effect
                    composeHostView.androidViewsHandler
                    view.draw(drawScope)
                }
                it.drawing = false
            }
            Unit
        }
        7 -> {
            // Kind 7 visits each drag target during traversal and registers the ones that accept
            // the session.
            val node = p1 as DragTargetNode
            val action: DragResult
            // A detached node and its whole subtree are skipped, and traversal carries on past
            // them.
            if (!node.attached) {
                action = DragResult.SkipSubtreeAndContinueTraversal
            } else {
                // Each session must start with dragSource cleared. A value left over from before
                // fails the precondition.
                if (node.dragSource != null) {
                    Preconditions.fail("DragAndDropTarget self reference must be null at the start of a drag and drop session")
                }
                val target = node.target
                // The node's target function maps the drag event to a drop target. A null result
                // means the node declines the session.
                val dropTarget = if (target != null) {
                    target.invoke(this.owner as DragEventData) as DropTarget?
                } else {
                    null
                }
                node.dragSource = dropTarget
                val accepted = dropTarget != null
                if (accepted) {
                    (Nodes.requireOwner(this.channel as DragTargetNode).dragAndDropManager as DragManager).targets.add(node)
                }
                val found = this.request as Ref.BooleanRef
                // The shared flag can only change from false to true, so after traversal it tells
                // whether any node accepted.
                found.element = found.element || accepted
                action = DragResult.ContinueTraversal
            }
            action
        }
        8 -> {
            // Kind 8 finds the first registered target whose bounds contain the event position,
            // stores it in owner's ref and stops the traversal.
            val it = p1 as TraversableNode
            val node = it as DragTargetNode
            if ((Nodes.requireOwner(this.channel as DragTargetNode).dragAndDropManager as DragManager).targets.contains(node)
                && HitTest.contains(node, DragPositions.positionOf(this.request as DragEventData))) {
                (this.owner as Ref.ObjectRef<Any?>).element = it
                DragResult.CancelTraversal
            } else {
                DragResult.ContinueTraversal
            }
        }
        9 -> {
            // Kind 9 returns false on reaching the target the search started from, so that target
            // is never chosen. Reaching the root throws. Any other target is judged by the
            // predicate.
            val state = p1 as FocusTarget
            if (state == this.owner as FocusTarget) {
                false
            } else {
                if (state == (this.channel as FocusCoordinator).root) {
                    throw IllegalStateException("Focus search landed at the root.")
                }
                (this.request as Function1<Any?, Any?>).invoke(state) as Boolean
            }
        }
        else -> {
            // Any other kind points obj's draw context at the incoming PaintScope's density,
            // layout direction, canvas, size and layer. It then runs request's block against obj
            // and puts every previous value back.
            val it2 = p1 as PaintScope
            val obj = this.owner as NodeDrawScope
            val oObj = obj.drawNode
            // drawNode is swapped first and restored in the outer finally, so it is reset even if
            // reading the incoming context throws.
            obj.drawNode = this.channel as DrawingNode
            try {
                val density = it2.drawContext().density()
                val layoutDirection = it2.drawContext().layoutDirection()
                val canvas = it2.drawContext().canvas()
                val size = it2.drawContext().size()
                val layer = it2.drawContext().layer as LayerHandle?
                val block = this.request as Function1<Any?, Any?>
                // The previous values are read before any setter runs. Reading them afterwards
                // would capture the new values instead.
                val previousDensity = obj.drawContext().density()
                val previousLayoutDirection = obj.drawContext().layoutDirection()
                val previousCanvas = obj.drawContext().canvas()
                val previousSize = obj.drawContext().size()
                val previousLayer = obj.drawContext().layer as LayerHandle?
                val state = obj.drawContext()
                state.setDensity(density)
                state.setLayoutDirection(layoutDirection)
                state.setCanvas(canvas)
                state.setSize(size)
                state.layer = layer
                // The save here and the matching restore in the finally keep any clip or transform
                // applied by the block from reaching later draws on this canvas.
                canvas.save()
                try {
                    block.invoke(obj)
                } finally {
                    canvas.restore()
                    val restored = obj.drawContext()
                    restored.setDensity(previousDensity)
                    restored.setLayoutDirection(previousLayoutDirection)
                    restored.setCanvas(previousCanvas)
                    restored.setSize(previousSize)
                    restored.layer = previousLayer
                }
            } finally {
                obj.drawNode = oObj
            }
            Unit
        }
    }
}
