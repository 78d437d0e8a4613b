/*
 * Bundles a target, an integer kind and a payload into a zero-argument function whose invoke runs
 * one of many unrelated actions, chosen by kind. Each branch casts target and payload to the types
 * that branch expects, so the caller must pair them with the right kind or invoke throws
 * ClassCastException. Some branches return a value such as a rect, a SharedPreferences, a File or
 * a String, and the rest return Unit. Kinds 9, 11 and 18 hand their result back by writing into a
 * Ref passed as target or payload. The three constructor values are the only state, and every
 * invoke repeats the action.
 */
package syterio

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.lifecycle.o_2
import mapbox.location.indicator.AnimatorHolder
import animator.CameraAnimator
import animators.AnimationHolder
import app.ui.dispatch.AttachStateListener
import camera.CameraController
import camera.RegisterAnimatorTask
import com.mapbox.common.location.DeviceLocationProvider
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.threading.AnimationThreadController
import datastore.DataStoreSpec
import app.actions.LifecycleEventHandler
import app.focus.FocusEventNode
import geometry.RectFRect
import input.EventNode
import input.NodeEvent
import io.enode.link.SyteRio
import io.sentry.android.sqlite.d_2
import java.io.File
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import layout.LayoutOwner
import locals.LocalKeys
import app.map.bridge.LocationUpdateObserver
import location.SensorHubHolder
import location.SensorUpdateListener
import modifier.ChainNode
import nodes.DelegatingChainNode
import nodes.LayoutTreeNode
import nodes.NodeLookup
import nodes.SemanticsSource
import nodes.TailNode
import platform.AccessibilityBridge
import platform.AttachHost
import platform.AttachListener
import platform.ScrollObservation
import rects.RectFactory
import registry.NodeRegistry
import semantics.SemanticsNodeEntry
import semantics.StorageEditor
import app.compat.FormDataPart
import sql.SqlQuery
import app.util.Logger2
import vectors.NodeStack

/**
 * target, kind and payload are fixed at construction, and the arity 0 passed to Lambda matches
 * Function0, so callers run it with no arguments.
 */
class ActionLambda(
    val target: Any?,
    val kind: Int,
    val payload: Any?,
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * The when is an expression, so each branch's last value becomes the result of invoke.
     */
    override fun invoke(): Any? = when (kind) {
        // Gives the activity RESULT_OK and an intent with payload as the redirectUri extra, then
        // finishes it. setResult comes before finish so the result is delivered with the finish.
        0 -> {
            val activity = target as SyteRio
            val link = payload as String
            val navigateIntent =
                Intent().apply {
                    putExtra("redirectUri", link)
                }

            activity.setResult(Activity.RESULT_OK, navigateIntent)
            activity.finish()
        }
        // If target is null or returns null, the result falls back to a rect at offset 0L, sized
        // by FormDataPart.toSize from payload's y. That fallback is used only while
        // a1().isAttached is true, and otherwise the result is null.
        1 -> (target as (() -> RectFRect?)?)
            ?.invoke()
            ?: (payload as NodeCoordinator)
                .takeIf { it.a1().isAttached }
                ?.let { coordinate -> RectFactory.fromOffsetAndSize(0L, FormDataPart.toSize(coordinate.y)) }
        // Unregisters payload from the provider and returns whatever removeLocationObserver
        // returns.
        2 -> (target as DeviceLocationProvider).removeLocationObserver(payload as LocationUpdateObserver)
        3 -> {
            val manager = (target as SensorHubHolder).sensorHub
            val listener = payload as SensorUpdateListener
            val listeners = manager.listeners
            // remove returns false for a listener that is not in the list, so an unknown or
            // duplicate listener never unregisters the hub. The hub is unregistered only when this
            // removal leaves the list empty.
            if (listeners.remove(listener) && listeners.isEmpty()) {
                val sensorManager = manager.sensorManager
                val primarySensor = manager.primarySensor
                // When primarySensor is null, both fallback sensors are unregistered instead.
                if (primarySensor != null) {
                    sensorManager.unregisterListener(manager, primarySensor)
                } else {
                    sensorManager.unregisterListener(manager, manager.firstFallbackSensor)
                    sensorManager.unregisterListener(manager, manager.secondFallbackSensor)
                }
            }
            Unit
        }
        4 -> {
            // Value and fraction come from the same animator at the same moment, so the holder
            // gets a matching pair. The value is then passed to updateListener if one is set.
            val animator = target as ValueAnimator
            val value = animator.animatedValue
            val animatorHolder = payload as AnimatorHolder<Any>

            animatorHolder.applyValue(value, animator.animatedFraction)
            animatorHolder.updateListener?.invoke(value)
            Unit
        }
        5 -> {
            val animator = target as AnimatorHolder<Any>
            // The payload array is spread into setObjectValues before start, so the animation runs
            // through exactly those values.
            val args = payload as Array<Any>

            animator.setObjectValues(*args)
            animator.start()
        }
        6 -> {
            // The set is started before it is stored in the holder's animatorSet.
            val animatorSet = target as AnimatorSet
            animatorSet.start()

            (payload as AnimationHolder).animatorSet = animatorSet
            Unit
        }
        // Mode 0 is Context.MODE_PRIVATE, and payload is the preferences file name.
        7 -> (target as Context).getSharedPreferences(payload as String, 0)
        8 -> {
            val context = target as Context
            val fileName = (payload as DataStoreSpec).name
            // The path is built under the application context's filesDir, so it is the same
            // whatever context is passed. For example, name settings gives
            // filesDir/datastore/settings.preferences_pb. The file is only named here, not
            // created.
            File(context.applicationContext.filesDir, "datastore/".plus("$fileName.preferences_pb"))
        }
        9 -> {
            (target as Ref.ObjectRef<Any?>).element = NodeLookup.currentValueOf(payload as FocusEventNode, LocalKeys.key)
            Unit
        }
        10 -> {
            (target as EventNode).onEvent.invoke(payload as NodeEvent)
            Unit
        }
        11 -> {
            (target as Ref.ObjectRef<Any?>).element = (payload as LayoutOwner).currentState()
            Unit
        }
        // payload is the layer id, and the layer's source property is unwrapped and returned as a
        // String or null.
        12 -> Logger2.unwrap((target as MapboxStyleManager).getStyleLayerProperty(payload as String, "source")) as String?
        13 -> {
            // Kinds 13 to 15 each pass payload to a different member of sql.w. Only kind 15
            // returns that member's result, and the other two return Unit.
            val sql = target as d_2
            sql.w.q(payload as String)
            Unit
        }
        14 -> {
            val sql = target as d_2
            sql.w.p0(payload as Array<Any?>)
            Unit
        }
        15 -> {
            val sql = target as d_2
            sql.w.N(payload as SqlQuery)
        }
        16 -> {
            (target as NodeRegistry).onNode(payload as ChainNode)
            Unit
        }
        // Each animator is checked and posted in a single pass. At the first element that is not a
        // CameraAnimator, the branch logs a warning and returns Unit, before
        // cameraPlugin.animators is touched.
        17 -> run {
            val cameraPlugin = payload as CameraController
            val animators = target as Array<ValueAnimator>
            for (animator in animators) {
                if (animator !is CameraAnimator<*>) {
                    MapboxLogger.logW(
                        "Mbgl-CameraManager",
                        "All animators must be CameraAnimator's to be registered!",
                    )
                    return@run Unit
                }

                // Each RegisterAnimatorTask runs on the animator thread, while the addAll below
                // runs on the calling thread.
                AnimationThreadController.postOnAnimatorThread(RegisterAnimatorTask(animator, cameraPlugin))
            }

            // This point is reached only when every element passed the check, so the casts below
            // cannot fail. The list is presized to animators.size.
            val registered = cameraPlugin.animators
            val objects = ArrayList<CameraAnimator<*>>(animators.size)
            for (animator in animators) {
                objects.add(animator as CameraAnimator<*>)
            }
            registered.addAll(objects)
            Unit
        }
        18 -> {
            val nodes = (target as LayoutTreeNode).nodes
            val ref = payload as Ref.ObjectRef<Any?>

            // Walk from the tail towards the head and apply every semantics node,
            // expanding delegating nodes through a stack.
            if (((nodes.head as ChainNode).aggregateChildKindSet and 8) != 0) {
                var next: ChainNode? = nodes.tail as TailNode
                while (next != null) {
                    if ((next.kindSet and 8) != 0) {
                        var nextChild: ChainNode? = next
                        // acc stays null unless a delegating node has more than one delegate with
                        // the 8 bit set.
                        var acc: NodeStack? = null
                        while (nextChild != null) {
                            if (nextChild is SemanticsSource) {
                                // A clearing node replaces ref.element with a fresh
                                // SemanticsConfiguration and sets its z, so this node and later
                                // nodes write into the new configuration. Without a clearing node,
                                // the casts below need ref.element to already hold a
                                // configuration.
                                if (nextChild.clearsDescendants()) {
                                    val configuration = SemanticsConfiguration()
                                    ref.element = configuration
                                    configuration.z = true
                                }
                                // y is set on whichever configuration ref holds at this point,
                                // which may be the one just created above.
                                if (nextChild.mergesDescendants()) {
                                    (ref.element as SemanticsConfiguration).y = true
                                }
                                nextChild.applyTo(ref.element as StorageEditor)
                            } else if ((nextChild.kindSet and 8) != 0 && nextChild is DelegatingChainNode) {
                                var delegate = nextChild.firstDelegate
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 8) != 0) {
                                        // The first matching delegate becomes nextChild directly.
                                        // From the second match on, the pending nextChild and each
                                        // further delegate are pushed onto acc. For example, with
                                        // matching delegates A, B and C, acc receives A, B and C
                                        // in that order, and nextChild ends up null.
                                        if (++count == 1) {
                                            nextChild = delegate
                                        } else {
                                            if (acc == null) {
                                                acc = NodeStack(0, arrayOfNulls<ChainNode>(16))
                                            }
                                            if (nextChild != null) {
                                                acc.add(nextChild)
                                                nextChild = null
                                            }
                                            acc.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }

                                // With exactly one match, the inner loop continues on that
                                // delegate without using acc. With zero or several matches, it
                                // takes the next node from acc through popOrNull and stops when
                                // that gives null.
                                if (count == 1) {
                                    continue
                                }
                            }
                            nextChild = NodeLookup.popOrNull(acc)
                        }
                    }
                    next = next.parent
                }
            }
            Unit
        }
        19 -> {
            val block = target as Function1<Any?, Any?>
            val scope = NodeCoordinator.Y0
            // The block fills the shared NodeCoordinator.Y0 scope, and its shape and clip are then
            // compared with the node's stored P0 and Q0.
            block.invoke(scope)
            val node = payload as NodeCoordinator
            val sameShape = node.P0 == scope.shape
            val clip = scope.clip
            val clipChanged = node.Q0 != clip
            if (!sameShape || clipChanged) {
                node.P0 = scope.shape
                node.Q0 = clip
                // A0.T() runs only if R0 was already true and either the clip flag changed, or
                // clip is on and the shape changed. R0 is set to true only after this check, so
                // the first invoke only records the values.
                if (node.R0 && (clipChanged || clip && !sameShape)) {
                    node.A0.T()
                }
            }
            node.R0 = true
            // The outline is rebuilt on every call, even when neither shape nor clip changed.
            scope.outline = scope.shape.createOutline(scope.size, scope.layoutDirection, scope.density)
            Unit
        }
        // Kinds 20 and 21 forward to static members of AndroidComposeView with different argument
        // orders: in 20 the key event comes second, and in 21 the motion event comes first.
        20 -> AndroidComposeView.d(target as AndroidComposeView, payload as KeyEvent)
        21 -> {
            val view = target as AndroidComposeView
            AndroidComposeView.c(payload as MotionEvent, view)
        }
        22 -> {
            val newModifier = payload as AccessibilityBridge
            val oldModifier = target as ScrollObservation
            val horizontal = oldModifier.horizontalRange
            val vertical = oldModifier.verticalRange
            val lastX = oldModifier.lastHorizontalValue
            val lastY = oldModifier.lastVerticalValue

            // A missing range or a missing last value counts as no movement, so the first call
            // only records values. For example, a lastX of 10f and a current horizontal value of
            // 25f give a dx of 15f.
            val dx = if (horizontal != null && lastX != null) {
                (horizontal.value.invoke() as Number).toFloat() - lastX
            } else {
                0.0F
            }

            val dy = if (vertical != null && lastY != null) {
                (vertical.value.invoke() as Number).toFloat() - lastY
            } else {
                0.0F
            }

            // On any movement, the focused and hovered entries are re-sent as events if they
            // exist. An IllegalStateException thrown by send is caught and ignored.
            if (dx != 0.0F || dy != 0.0F) {
                val data = newModifier.toVirtualViewId(oldModifier.nodeId)
                (newModifier.currentNodes().get(newModifier.focusedNodeId) as SemanticsNodeEntry?)?.let {
                    try {
                        newModifier.focusedEvents?.send(newModifier.createEvent(it))
                    } catch (e: IllegalStateException) {
                    }
                }
                (newModifier.currentNodes().get(newModifier.hoveredNodeId) as SemanticsNodeEntry?)?.let {
                    try {
                        newModifier.hoveredEvents?.send(newModifier.createEvent(it))
                    } catch (e: IllegalStateException) {
                    }
                }
                // The view is invalidated first. The ranges are then stored under this node's
                // virtual id and notifySubtreeChanged runs, but only when the entry has both a
                // node and a layoutNode.
                newModifier.view.invalidate()
                (newModifier.currentNodes().get(data) as SemanticsNodeEntry?)?.let {
                    it.node?.let { oldLayer ->
                        oldLayer.layoutNode?.let { layoutNode ->
                            if (horizontal != null) newModifier.horizontalRanges.put(data, horizontal)
                            if (vertical != null) newModifier.verticalRanges.put(data, vertical)
                            newModifier.notifySubtreeChanged(layoutNode)
                        }
                    }
                }
            }

            // The last values are recorded on every call, with or without movement, so the next
            // call measures from them.
            if (horizontal != null) {
                oldModifier.lastHorizontalValue = horizontal.value.invoke() as Float?
            }
            if (vertical != null) {
                oldModifier.lastVerticalValue = vertical.value.invoke() as Float?
            }
            Unit
        }
        // Kinds 23 and 24 both remove an attach-state listener and differ only in the payload type
        // they cast to.
        23 -> (target as AttachHost).removeOnAttachStateChangeListener(payload as AttachListener)
        24 -> (target as AttachHost).removeOnAttachStateChangeListener(payload as AttachStateListener)
        else -> {
            (target as o_2).b(payload as LifecycleEventHandler)
            Unit
        }
    }
}
