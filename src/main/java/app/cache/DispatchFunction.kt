/*
 * Packs many unrelated one-argument callbacks into a single Function1 whose body is chosen by
 * kind, with target as the captured value and p1 as the argument. Each branch casts both to the
 * types it needs at invocation, so a mismatched value throws ClassCastException only when called.
 * Depending on kind, the result is Unit, a Boolean, a String, a comparison result, a color value,
 * a traversal action or a collection of views. Any unmatched kind, including negative ones, falls
 * through to the last branch, which cancels a stored continuation.
 */
package app.cache

import android.animation.ValueAnimator
import android.content.res.TypedArray
import android.os.CancellationSignal
import android.view.View
import camera.CameraController
import canvas.DrawContext
import clip.ClippedDrawer
import colorspace.ColorSpace
import colorspace.ColorSpaces
import com.bumptech.glide.i_2
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.threading.AnimationThreadController
import coroutines.ContextUtils
import density.DensityInfo
import dragdrop.DropEvent
import dragdrop.ImageManipulatorModule
import drawing.ProgressNotifier
import enums.EnumArrays
import floats.Floats
import app.focus.ActionBinding
import futures.ReleaseFuture
import geometry.RectFRect
import gestures.GesturesSettingsBuilder
import graphics.ColorValue
import graphics.LayerModifier
import graphics.LayerScope
import graphics.RectUtils
import input.ContinuationHolder
import input.GestureNode
import io.sentry.android.replay.ReplayIntegration
import io.sentry.android.replay.capture.c_2
import io.sentry.android.replay.p_2
import lambdas.SuspendBlock
import link.webview.ClientEvent
import link.webview.OAuthWebViewClient
import modifier.ModifierNode
import node.DensityHost
import node.TraversalAction
import providers.FloatProvider
import scatter.ComposeEffectHolder
import scatter.ScatterList
import scatter.ScatterSetArray
import semantics.Role
import semantics.Semantics
import semantics.SemanticsReceiver
import shadow.ShadowNode
import app.dispatch3.AnimatedValue
import store.SheetController
import store.SheetEventError
import store.SheetStore
import text.LayoutController
import text.LayoutResult
import ui.ColorComponents
import ui.DrawHelpers
import ui.StateCombiner
import viewport.AnimatorSetAction
import viewport.CameraUpdateDispatcher
import viewport.TransitionEndListener
import java.util.Date
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/** Single-argument function whose body is selected by [kind]; [target] is the captured value. */
class DispatchFunction(val target: Any?, val kind: Int) :
    Lambda<Any?>(1),
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // Only sets the cache's journal error flag; the argument is ignored.
            0 -> {
                (target as DiskCache).hasJournalErrors = true
                Unit
            }
            1 -> {
                val settings = p1 as GesturesSettingsBuilder
                val array = target as TypedArray
                // Each setting is read from the typed array at a fixed index with its own default;
                // every boolean defaults to true except the experimental gesture flag, which
                // defaults to false.
                settings.rotateEnabled = array.getBoolean(43, true)
                settings.pinchToZoomEnabled = array.getBoolean(39, true)
                settings.scrollEnabled = array.getBoolean(45, true)
                settings.simultaneousRotateAndPinchToZoomEnabled = array.getBoolean(47, true)
                settings.pitchEnabled = array.getBoolean(40, true)
                // The stored int, defaulting to 2, indexes the array from EnumArrays.values(3), so
                // an index outside that array throws.
                settings.scrollMode = EnumArrays.values(3)[array.getInt(46, 2)]
                settings.doubleTapToZoomInEnabled = array.getBoolean(31, true)
                settings.doubleTouchToZoomOutEnabled = array.getBoolean(32, true)
                settings.quickZoomEnabled = array.getBoolean(41, true)
                // A focal point is built only when both coordinates are present; with just one,
                // the result is null rather than a point with 0 for the missing coordinate.
                settings.focalPoint =
                    if (array.hasValue(33) && array.hasValue(34)) {
                        ScreenCoordinate(
                            array.getFloat(33, 0.0f).toDouble(),
                            array.getFloat(34, 0.0f).toDouble(),
                        )
                    } else {
                        null
                    }
                settings.pinchToZoomDecelerationEnabled = array.getBoolean(38, true)
                settings.rotateDecelerationEnabled = array.getBoolean(42, true)
                settings.scrollDecelerationEnabled = array.getBoolean(44, true)
                settings.increaseRotateThresholdWhenPinchingToZoom = array.getBoolean(36, true)
                settings.increasePinchToZoomThresholdWhenRotating = array.getBoolean(35, true)
                // Defaults to 1.0 when the attribute is absent.
                settings.zoomAnimationAmount = array.getFloat(49, 1.0f)
                settings.pinchScrollEnabled = array.getBoolean(37, true)
                settings.experimentalGestureEnabled = array.getBoolean(48, false)
                Unit
            }
            2 -> {
                // Any non-null argument cancels the signal; null leaves it untouched.
                if (p1 != null) {
                    (target as CancellationSignal).cancel()
                }
                Unit
            }
            3 -> {
                Semantics.setRole(p1 as SemanticsReceiver, (target as Role).value)
                Unit
            }
            4 -> {
                Semantics.setContentDescription(p1 as SemanticsReceiver, target as String)
                Unit
            }
            5 -> {
                (p1 as MutableList<Float?>).add((target as FloatProvider).invoke() as Float?)
                true
            }
            6 -> {
                // Kinds 6 to 8 use identity, not equals: only the holder object itself prints as
                // (this), and every other element uses its own toString.
                if (p1 !== target as ComposeEffectHolder) p1.toString() else "(this)"
            }
            7 -> {
                if (p1 !== target as ScatterList) p1.toString() else "(this)"
            }
            8 -> {
                if (p1 !== target as ScatterSetArray) p1.toString() else "(this)"
            }
            9 -> {
                (target as OAuthWebViewClient).handle(ClientEvent.VIEW_CLICKED)
                Unit
            }
            10 -> {
                // Uses Kotlin equality, so a null argument against a null target gives true.
                p1 == target
            }
            11 -> {
                val components = p1 as ColorComponents
                // Components are clamped before packing, x and alpha to 0..1 and y and z to
                // -0.5..0.5; for example, y = 0.8 becomes 0.5. The packed Oklab color is then
                // converted to the target color space.
                val x = components.x.coerceIn(0.0f, 1.0f)
                val y = components.y.coerceIn(-0.5f, 0.5f)
                val z = components.z.coerceIn(-0.5f, 0.5f)
                val alpha = components.alpha.coerceIn(0.0f, 1.0f)
                val packed = RectUtils.packColor(x, y, z, alpha, ColorSpaces.oklab)
                ColorValue(ColorValue.convert(packed, target as ColorSpace))
            }
            12 -> {
                // True when the argument differs from the combiner's current state value by
                // equals.
                p1 != (target as StateCombiner).state.value
            }
            13 -> {
                // The value is read as a Number, so any numeric type is accepted and narrowed to
                // Float for the layer alpha.
                val slider = target as AnimatedValue
                (p1 as LayerScope).setAlpha((slider.value as Number).toFloat())
                Unit
            }
            14 -> {
                val throwable = p1 as Throwable?
                val store = target as SheetStore
                val controllerRef = store.controllerDelegate
                // A non-null throwable is first published as a SheetEventError; the controller is
                // then closed with or without an error, but only when the delegate reports it
                // initialized.
                if (throwable != null) {
                    store.cache.tryUpdate(SheetEventError(throwable))
                }
                if (controllerRef.isInitialized()) {
                    (controllerRef.value as SheetController).close()
                }
                Unit
            }
            15 -> {
                val camera = p1 as CameraOptions
                val processor = target as CameraUpdateDispatcher
                // The latest options are stored even when the dispatcher is not running, and
                // observers are notified in both cases.
                processor.lastCameraOptions = camera
                val callbacks = processor.observers
                if (processor.isRunning) {
                    val animatorSet = processor.animationFactory.createAnimatorSet(processor.settings.animationOptions, camera)
                    animatorSet.addListener(TransitionEndListener(processor, animatorSet))
                    val previous = processor.runningAnimation
                    // A still-running set is posted to the animator thread and cleared before the
                    // new set is posted, so both actions reach that thread in this order.
                    if (previous != null) {
                        AnimationThreadController.postOnAnimatorThread(AnimatorSetAction(previous, processor, 0))
                        processor.runningAnimation = null
                    }
                    // Every child animator is registered with the camera controller before the new
                    // set is posted.
                    for (animator in animatorSet.childAnimations) {
                        (processor.cameraHost as CameraController).registerAnimators(arrayOf(animator as ValueAnimator))
                    }
                    AnimationThreadController.postOnAnimatorThread(AnimatorSetAction(animatorSet, processor, 1))
                }
                for (listener in callbacks) {
                    // An observer that returns false is removed from the collection.
                    if (!listener.onCameraChanged(camera)) {
                        callbacks.remove(listener)
                    }
                }
                Unit
            }
            16 -> {
                (target as DensityHost).applyDensity(p1 as DensityInfo)
                Unit
            }
            17 -> {
                val rect = p1 as RectFRect
                val runtime: ModifierNode = target as ActionBinding
                // The coroutine is launched only while the node is attached; a detached node
                // ignores the rectangle.
                if (runtime.isAttached) {
                    ContextUtils.launch(runtime.coroutineScope(), null, null, SuspendBlock(runtime, rect, null, 9), 3)
                }
                Unit
            }
            18 -> {
                val sub = p1 as ImageManipulatorModule
                // A detached node's subtree is skipped; for an attached one, the current target,
                // if any, receives onEnded with the drop event, and both the target and the last
                // child are cleared before traversal continues.
                if (!sub.node.isAttached) {
                    TraversalAction.SkipSubtreeAndContinueTraversal
                } else {
                    sub.currentTarget?.onEnded(target as DropEvent)
                    sub.currentTarget = null
                    sub.lastChild = null
                    TraversalAction.ContinueTraversal
                }
            }
            19 -> {
                (target as ReleaseFuture).cancel(false)
                Unit
            }
            20 -> {
                val scope = p1 as LayerScope
                val node = target as ShadowNode
                val elevation = node.elevation
                // Elevation is scaled by the layer's density; for example, 4 at density 2.5 gives
                // 10.
                scope.setShadowElevation(scope.density * elevation)
                scope.setShape(node.shape)
                scope.setClip(node.clip)
                scope.setAmbientShadowColor(node.ambientColor)
                scope.setSpotShadowColor(node.spotColor)
                Unit
            }
            21 -> {
                val entry = p1 as Map.Entry<*, *>
                val names: Iterable<*> = target as Collection<*>
                val shared = entry.value as View
                // True when the entry's view has a transition name contained in the target
                // collection; the entry's value must be a View.
                names.contains(shared.transitionName)
            }
            22 -> {
                val scope = p1 as LayerScope
                val source = target as LayerModifier
                // Copies scale, alpha, shadow elevation, Z rotation, camera distance, origin,
                // shape, clip and shadow colors from the source, while translations and X/Y
                // rotations are forced to 0, the render effect to null and the compositing
                // strategy to 0.
                scope.setScaleX(source.scaleX)
                scope.setScaleY(source.scaleY)
                scope.setAlpha(source.alpha)
                scope.setTranslationX(0.0f)
                scope.setTranslationY(0.0f)
                scope.setShadowElevation(source.shadowElevation)
                scope.setRotationX(0.0f)
                scope.setRotationY(0.0f)
                scope.setRotationZ(source.rotationZ)
                scope.setCameraDistance(source.cameraDistance)
                scope.setTransformOrigin(source.transformOrigin)
                scope.setShape(source.shape)
                scope.setClip(source.clip)
                scope.setRenderEffect(null)
                scope.setAmbientShadowColor(source.ambientShadowColor)
                scope.setSpotShadowColor(source.spotShadowColor)
                scope.setCompositingStrategy(0)
                val blendMode = source.blendMode
                // An unchanged blend mode leaves mutatedFields untouched.
                if (scope.blendMode != blendMode) {
                    // flag the changed field before storing the new value
                    scope.mutatedFields = scope.mutatedFields or 0x80000
                    scope.blendMode = blendMode
                }
                Unit
            }
            23 -> {
                // Only the pair's first element is compared with the target; the second is
                // ignored.
                Floats.compare((p1 as Pair<*, *>).first as Float?, target as Float?)
            }
            24 -> {
                val scope = p1 as ProgressNotifier
                val drawer = target as ClippedDrawer
                val path = drawer.clipPath
                // Clipping applies only when it is enabled, the path is ready and a path exists;
                // otherwise content is drawn unclipped.
                if (drawer.clipEnabled && drawer.pathReady && path != null) {
                    val context = scope.drawContext()
                    val size = context.size()
                    // The canvas is saved before clipping and restored in finally, so the clip is
                    // undone even when drawContent throws.
                    context.canvas().save()
                    try {
                        ((context.transform as i_2).x as DrawContext).canvas().clipPath(path)
                        drawer.drawContent(scope)
                    } finally {
                        DrawHelpers.restore(context, size)
                    }
                } else {
                    drawer.drawContent(scope)
                }
                Unit
            }
            25 -> {
                val date = p1 as Date
                val outer = target as ReplayIntegration
                val capture = outer.y0
                if (capture != null) {
                    // The value passed to j is one more than h returns; for example, 4 gives 5.
                    val segment = (capture as c_2).h() + 1
                    capture.j(segment)
                }
                // y0 is read again instead of reusing capture, so l runs only if y0 is non-null at
                // this point.
                val capture2 = outer.y0
                if (capture2 != null) {
                    (capture2 as c_2).l(date)
                }
                Unit
            }
            26 -> {
                val list = p1 as ArrayList<View>
                val recorder = target as p_2
                // use closes the resource returned by a() when the block ends, even on exception;
                // the block adds every view in the list to z and returns z as the result.
                recorder.x.a().use {
                    val views = recorder.z
                    views.addAll(list)
                    views
                }
            }
            27 -> {
                val result = p1 as LayoutResult
                val data = target as LayoutController
                // The controller is updated before the optional onLayout callback receives the
                // same result.
                data.update(result)
                data.onLayout?.invoke(result)
                Unit
            }
            28 -> {
                // The first active node sets the flag to false and stops the traversal; inactive
                // nodes let it continue.
                if ((p1 as GestureNode).isActive) {
                    (target as Ref.BooleanRef).element = false
                    TraversalAction.CancelTraversal
                } else {
                    TraversalAction.ContinueTraversal
                }
            }
            else -> {
                val value = p1 as Throwable?
                val manager = target as ContinuationHolder
                // Any stored continuation is cancelled with the throwable, which may be null, and
                // then cleared, so a later call finds nothing to cancel.
                manager.continuation?.cancel(value)
                manager.continuation = null
                Unit
            }
        }
}
