/*
 * Packs many unrelated one-argument callbacks into one class. The constructor stores a target, a
 * selector kind and an extra argument. invoke casts target, arg and its own parameter to the types
 * that kind expects, then acts on them. Kinds 0 to 22 are tested in turn, and any other kind falls
 * through to the final branch, which ties a SliderController to a view lifecycle. Most branches
 * return Unit. A few return a PopupState, a Handle or null, a Subscription, a Boolean, or the
 * result of a camera animation. A cast that does not match its kind fails with ClassCastException
 * when invoked.
 */
package app.cache

import android.bluetooth.le.ScanResult
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.os.Looper
import android.view.Choreographer
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import app.actor.Waiter
import app.animation.AnimationStep
import app.animation.TargetAnimationStep
import app.async.Editor
import app.bridge.ComposeRenderer
import app.bridge.DeviceChooser
import app.bridge.WebBluetoothBridge
import app.camera.CameraAnchor
import app.camera.CameraAnimationRequest
import app.camera.CameraAnimationsFactory
import app.camera.CameraController
import app.camera.CameraHost
import app.camera.CameraTargets
import app.channels.ChannelOps
import app.channels.ChannelQueue
import app.completion.Event2
import app.compose.ComposeLambda
import app.core.ReplayContext
import app.dispatch3.Dispatcher
import app.draw.DrawBlock
import app.drawscope.ProgressNotifier
import app.events.Event
import app.focus.FocusFilter
import app.frame.Frame
import app.frame.Viewport
import app.handle.Handle
import app.host.Host
import app.host.LayoutNode
import app.host.Provider
import app.host.Registry
import app.host.SliderController
import app.host.Subscription
import app.host.ViewAttachment
import app.input.Observer
import app.jobs.CoroutineJob
import app.layer.ClipHolder
import app.layout.Bounds
import app.layout.Metrics
import app.placement.RenderTarget
import app.placement.SourceHandle
import app.placement.Step
import app.popup.PopupPositioner
import app.popup.PopupState
import app.popup.PositionProvider
import app.post.PostedAttach
import app.sheet.SheetEventListener
import app.sheet.TouchHost
import app.sink.ObserverRef
import app.sink.Sink
import app.touchstate.TouchState
import app.util.CollectionsUtil
import app.util.FileUtils
import com.google.firebase.messaging.t_2
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.ScreenCoordinate
import io.sentry.D2_2
import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Single-argument callback whose behaviour is selected by [kind],
 * working on the captured [target] and [arg].
 */
public class DispatchLambda(val target: Any?, val kind: Int, val arg: Any?) : Lambda<Any?>(1), Function1<Any?, Any?> {

                /**
                 * Fixes kind to 15, the view-masking branch, and passes the canvas as arg.
                 */
                constructor(replay: ReplayContext, rects: ArrayList<*>, canvas: Canvas) : this(replay, 15, canvas)

                override fun invoke(o1: Any?): Any? {
    if (kind == 0) {
                        val cache = target as Cache
                        val entry = arg as Editor
                        // The editor is aborted while the Cache monitor is held, so the abort is
                        // serialized with other code that locks the same cache.
                        synchronized(cache) {
                            entry.abort()
                        }
                        return Unit
                    }
    if (kind == 1) {
                        val device = o1 as ScanResult?
                        val dc = target as DeviceChooser
                        // A null scan result means no device was picked, so the bridge's promise
                        // for dc.requestId is rejected with a cancellation message.
                        if (device != null) {
                            dc.completeWithDevice(device)
                        } else {
                            (arg as WebBluetoothBridge).rejectPromise(dc.requestId, Exception("User cancelled the requestDevice() chooser."))
                        }
                        return Unit
                    }
    if (kind == 2) {
                        val layer = o1 as RenderTarget
                        val s2 = target as SourceHandle
                        // Draws s2 at offset 0,0, clipped by the clip that arg's state produces.
                        layer.draw(s2, 0, 0, (arg as ClipHolder).state.clip())
                        return Unit
                    }
    if (kind == 3) {
                        val cause = o1 as Throwable?
                        val onUndeliveredElement = target as Function1<Throwable?, Unit>
                        // The callback sees the cause first, then the queue is closed with that
                        // same cause before the remaining items are drained.
                        onUndeliveredElement.invoke(cause)
                        val queue = (arg as t_2).z as ChannelQueue
                        queue.close(cause, false)

                        // fail every message still waiting in the queue
                        while (true) {
                            val popped = ChannelOps.valueOrNull(queue.tryReceive())
                            // The loop stops at the first null from valueOrNull. Each waiter taken
                            // off the queue is cancelled with the cause, or with a new
                            // CancellationException when the cause is null.
                            if (popped == null) break
                            (popped as Waiter).src.cancelWith(cause ?: CancellationException("DataStore scope was cancelled before updateData could complete"))
                        }
                        return Unit
                    }
    if (kind == 4) {
                        val projection = o1 as CameraOptions
                        // The BooleanRef acts as a shared stop flag: once its element is true,
                        // further camera options are dropped without reaching arg.
                        if (!(target as Ref.BooleanRef).element) {
                            (arg as Function1<CameraOptions, Unit>).invoke(projection)
                        }
                        return Unit
                    }
    if (kind == 5) {
                        (o1 as RenderTarget).draw(target as SourceHandle, 0, 0, (arg as Viewport).clip)
                        return Unit
                    }
    if (kind == 6) {
                        // The incoming frame is combined with the captured frame, and the result
                        // goes to the sink.
                        val frame = o1 as Frame
                        (target as Sink).accept(frame.combine(arg as Frame))
                        return Unit
                    }
    if (kind == 7) {
                        val popupLayout = target as PopupPositioner
                        popupLayout.setPositionProvider(arg as PositionProvider)
                        // The position is refreshed only after the new provider is set. Each call
                        // returns a new PopupState.
                        popupLayout.refresh()
                        return PopupState()
                    }
    if (kind == 8) {
                        val event = o1 as Event
                        // The filter's result is cast to Boolean. An accepted event returns the
                        // captured Handle, and a rejected one returns null.
                        if ((target as FocusFilter).invoke(event) as Boolean) {
                            return arg as Handle
                        }
                        return null
                    }
    // Same as kind 5, but through drawClipped with the Bounds clip; kind 10 does this with the
    // Metrics extra value.
    if (kind == 9) {
                        (o1 as RenderTarget).drawClipped(target as SourceHandle, 0, clip = (arg as Bounds).clip)
                        return Unit
                    }
    if (kind == 10) {
                        val layer = o1 as RenderTarget
                        val target2 = target as SourceHandle
                        val metrics = arg as Metrics
                        layer.drawClipped(target2, 0, clip = metrics.extra)
                        return Unit
                    }
    if (kind == 11) {
                        val source = o1 as ProgressNotifier
                        val currentScope = target as ProgressNotifier
                        // All five session fields of both scopes are read before any is changed,
                        // so the target scope's own values can be put back afterwards.
                        val densityInfo = source.sessionState.densityInfo
                        val direction = source.sessionState.direction
                        val canvas = source.sessionState.canvas
                        val size = source.sessionState.size
                        val layer = source.sessionState.layer
                        val block = arg as DrawBlock
                        val localDensityInfo = currentScope.sessionState.densityInfo
                        val localDirection = currentScope.sessionState.direction
                        val localCanvas = currentScope.sessionState.canvas
                        val localSize = currentScope.sessionState.size
                        val localLayer = currentScope.sessionState.layer

                        // draw this scope with the source's settings
                        val state = currentScope.sessionState
                        state.densityInfo = densityInfo
                        state.direction = direction
                        state.canvas = canvas
                        state.size = size
                        state.layer = layer

                        // save is paired with restore in the finally block, so the canvas state
                        // matches what it was before the block, even when the block throws.
                        canvas.save()

                        try {
                            block.invoke(currentScope)
                        } finally {
                            // put this scope's own settings back
                            canvas.restore()

                            val restored = currentScope.sessionState
                            restored.densityInfo = localDensityInfo
                            restored.direction = localDirection
                            restored.canvas = localCanvas
                            restored.size = localSize
                            restored.layer = localLayer
                        }
                        return Unit
                    }
    if (kind == 12) {
                        val segment = o1 as io.sentry.android.replay.capture.k_2
                        val wr = target as io.sentry.android.replay.capture.f_2
                        val segments = wr.v
                        val writer = wr.s
                        // Items queued in wr.v are drained from the front first. Each one is
                        // passed to i_2.a together with wr.s and followed by a 100 ms sleep, which
                        // blocks the calling thread for the whole drain.
                        var buffered = segments.removeFirstOrNull() as io.sentry.android.replay.capture.i_2?
                        while (buffered != null) {
                            io.sentry.android.replay.capture.i_2.a(buffered, writer)
                            buffered = segments.removeFirstOrNull() as io.sentry.android.replay.capture.i_2?
                            Thread.sleep(100L)
                        }
                        // Only an incoming i_2 segment is written the same way. Its a.timestamp is
                        // then reported through arg.
                        if (segment is io.sentry.android.replay.capture.i_2) {
                            io.sentry.android.replay.capture.i_2.a(segment, writer)
                            val endAt = segment.a.timestamp
                            (arg as Function1<Date, Unit>).invoke(endAt)
                        }
                        return Unit
                    }
    if (kind == 13) {
                        val event2 = o1 as io.sentry.rrweb.b_2
                        // Events whose x is at or after the captured date's epoch milliseconds are
                        // collected. With a cutoff of 5000, x 5000 is added and x 4999 is skipped.
                        if (event2.x >= (target as Date).time) {
                            (arg as ArrayList<io.sentry.rrweb.b_2>).add(event2)
                        }
                        return Unit
                    }
    if (kind == 14) {
                        val segment = o1 as io.sentry.android.replay.capture.k_2
                        val sink = target as io.sentry.android.replay.capture.n_2
                        if (segment is io.sentry.android.replay.capture.i_2) {
                            io.sentry.android.replay.capture.i_2.a(segment, sink.s)
                        }
                        sink.j(-1)
                        FileUtils.delete(arg as File)
                        return Unit
                    }
    if (kind == 15) {
                        val node = o1 as io.sentry.android.replay.viewhierarchy.f_2
                        val replay = target as ReplayContext
                        val paint = replay.paint
                        val pixelBitmap = replay.pixelBitmap
                        val bounds = node.e
                        // Drawing happens only when node.d is true and node.a and node.b are both
                        // positive. A qualifying node with null bounds returns false; every other
                        // path returns true.
                        if (node.d && node.a > 0 && node.b > 0) {
                            if (bounds == null) {
                                return false
                            }

                            var rawColor = Color.BLACK
                            var paddingLeft = 0
                            var paddingTop = 0
                            var rects: List<Rect>

                            if (node is io.sentry.android.replay.viewhierarchy.d_2) {
                                rects = CollectionsUtil.toRects(bounds)

                                val bitmap = replay.bitmap

                                // sample the screenshot's colour under the view through a 1x1 bitmap
                                if (!replay.closed.get() && !bitmap.isRecycled && !pixelBitmap.value.isRecycled) {
                                    val rect = Rect(bounds)
                                    val rectf = RectF(rect)
                                    replay.matrix.value.mapRect(rectf)
                                    rectf.round(rect)

                                    replay.pixelCanvas.value.drawBitmap(bitmap, rect, Rect(0, 0, 1, 1), null)
                                    rawColor = pixelBitmap.value.getPixel(0, 0)
                                }
                            } else if (node is io.sentry.android.replay.viewhierarchy.e_2) {
                                val layout = node.g
                                // The colour comes from layout.n() when there is a layout,
                                // otherwise from node.h, otherwise black. node.i and node.j are
                                // used as offsets.
                                val defaultColor = node.h ?: Color.BLACK
                                paddingLeft = node.i
                                paddingTop = node.j
                                rawColor = layout?.n() ?: defaultColor
                                rects = if (layout == null) {
                                    CollectionsUtil.toRects(bounds)
                                } else {
                                    val result = ArrayList<Rect>()
                                    val count = layout.l()
                                    for (lineIndex in 0 until count) {
                                        val start = layout.f(lineIndex, layout.k(lineIndex)).toInt()
                                        val last = layout.q(lineIndex)
                                        var endRaw = layout.p(lineIndex)
                                        // The end is looked up at p(lineIndex) minus q(lineIndex),
                                        // plus one when q is positive. For example, p 10 and q 2
                                        // look up position 9.
                                        var end = layout.f(lineIndex, endRaw - last + (if (last > 0) 1 else 0)).toInt()
                                        // If that lookup gives 0 while the raw end is positive,
                                        // the position just before is used instead and one is
                                        // added.
                                        if (end == 0 && endRaw > 0) {
                                            endRaw--
                                            end = layout.f(lineIndex, endRaw).toInt() + 1
                                        }
                                        val startAdjustment = layout.a(lineIndex)
                                        val offsetTop = layout.u(lineIndex)
                                        val rect = Rect()
                                        // Each line rect is shifted by bounds and padding. With
                                        // bounds.left 100, paddingLeft 8, start 4 and end 54, left
                                        // is 112 and right is 162. The top uses a(lineIndex) and
                                        // the height uses u(lineIndex) minus that.
                                        rect.left = bounds.left + paddingLeft + start
                                        rect.top = bounds.top + paddingTop + startAdjustment
                                        rect.right = rect.left + (end - start)
                                        rect.bottom = rect.top + (offsetTop - startAdjustment)
                                        result.add(rect)
                                    }
                                    result
                                }
                            } else {
                                rects = CollectionsUtil.toRects(bounds)
                            }

                            // Every rect is filled with the chosen colour as a rounded rect of
                            // radius 10 on the canvas passed in arg.
                            paint.value.color = rawColor

                            val CS = arg as Canvas
                            for (rect2 in rects) {
                                CS.drawRoundRect(RectF(rect2), 10f, 10f, paint.value)
                            }

                            (replay.options as D2_2).replayController
                        }
                        return true
                    }
    if (kind == 16) {
                        val event = o1 as MotionEvent
                        val host = arg as TouchHost
                        val action = event.actionMasked
                        // actionMasked 0 is ACTION_DOWN. Only then does the host's return value
                        // set the touch state to Dispatching or NotDispatching. For any other
                        // action the host still gets the event, but its result is ignored.
                        if (action == 0) {
                            val state = target as TouchState
                            val evt = host.onTouchEvent(event)
                            state.dispatchState = if (evt) SheetEventListener.Dispatching else SheetEventListener.NotDispatching
                        } else {
                            host.onTouchEvent(event)
                        }
                        return Unit
                    }
    if (kind == 17) {
                        val host = o1 as CameraHost
                        val coordinate = target as ScreenCoordinate
                        val fd = arg as CameraAnimationRequest
                        val controller = host as CameraController
                        val factory = controller.cameraAnimationsFactory
                        val pointArr = arrayOfNulls<Point>(1)
                        val manager = factory.cameraManager
                        val fs = manager.cameraState
                        val options = factory.mapHolder.mapOptions
                        val ek = fs.padding
                        val size = options.size!!
                        // centre of the padded viewport
                        val width = (size.width - ek.left - ek.right) / 2.0 + ek.left
                        val height = (size.height - ek.top - ek.bottom) / 2.0 + ek.top
                        val sc = ScreenCoordinate(width, height)
                        // The offset from the given coordinate to that centre is converted with
                        // coordinateForPixel. It is then passed as the single point, along with
                        // the current centre, into CameraTargets.
                        val dx = sc.x - coordinate.x
                        val dy = sc.y - coordinate.y

                        pointArr[0] = manager.coordinateForPixel(ScreenCoordinate(dx, dy))
                        val allpoints = pointArr.copyOf(pointArr.size)
                        val center = fs.center

                        val m1 = CameraTargets(allpoints, center, null)
                        val easings = CameraAnimationsFactory.easings

                        // Runs a single target step with the CENTER easing, using arg as the
                        // request, and returns whatever runAnimations returns.
                        return controller.runAnimations(arrayOf<AnimationStep>(TargetAnimationStep(m1, easings[CameraAnchor.CENTER])), fd, null)
                    }
    if (kind == 18) {
                        val cause = o1 as Throwable?
                        val e = target as Event2
                        // A null cause means normal completion, so the job's completed value is
                        // delivered. A CancellationException cancels the event, and any other
                        // throwable fails it.
                        if (cause != null) {
                            val cancel = cause is CancellationException
                            if (cancel) {
                                e.cancel()
                            } else {
                                e.fail(cause)
                            }
                        } else {
                            e.complete((arg as CoroutineJob).completedValue())
                        }
                        return Unit
                    }
    if (kind == 19) {
                        val host2 = arg as Host
                        // Each call builds a new Subscription on the target provider around a Step
                        // for the host; nothing is reused between calls.
                        return Subscription(target as Provider, Step(host2, 3))
                    }
    if (kind == 20) {
                        val subscription = target as Subscription
                        // While the lock is held, the subscription is marked closed. Every
                        // observer the refs still return has its connection released and cleared,
                        // and the notifier is then emptied. Refs that return null are skipped.
                        synchronized(subscription.lock) {
                            subscription.closed = true
                            val notifier = subscription.notifier
                            val buf = notifier.items
                            val count = notifier.size
                            for (lineIndex in 0 until count) {
                                val ref = buf[lineIndex] as ObserverRef
                                val observer = ref.get() as Observer?
                                if (observer != null) {
                                    val token = observer.connection
                                    if (token != null) {
                                        observer.release(token)
                                        observer.connection = null
                                    }
                                }
                            }
                            subscription.notifier.clear()
                        }

                        val gate = (arg as Host).gate
                        // Once the lock is released, the host's gate is cleared and then
                        // signalled.
                        gate.current.set(null)
                        gate.signal.trigger()
                        return Unit
                    }
    if (kind == 21) {
                        val registry = target as Registry
                        val node = arg as LayoutNode
                        synchronized(registry.lock) {
                            // The node is removed under the registry's lock, so this removal is
                            // serialized with other code that holds it.
                            registry.nodes.remove(node)
                        }
                        return Unit
                    }
    if (kind == 22) {
                        val layoutLifecycle = target as Dispatcher
                        (layoutLifecycle.choreographer as Choreographer).removeFrameCallback(arg as LayoutNode)
                        return Unit
                    }
                        // Every kind not matched above lands here.
                        val attach = o1 as ViewAttachment
                        val content = arg as Function2<Any?, Any?, Any?>
                        val coordinator = target as SliderController
                        if (!coordinator.disposed) {
                            val owner = attach.lifecycleOwner
                            val view = attach.view
                            val lifecycle = owner.lifecycle
                            coordinator.lastContent = content
                            // The first attach registers the coordinator as a lifecycle observer.
                            // Later calls schedule content only once the lifecycle is at least
                            // CREATED.
                            if (coordinator.addedLifecycle == null) {
                                // the observer has to be added on the view's own thread
                                if (Looper.myLooper() != view.handler.looper) {
                                    view.post(PostedAttach(coordinator, 22, lifecycle))
                                } else {
                                    coordinator.addedLifecycle = lifecycle
                                    lifecycle.addObserver(coordinator)
                                }
                            } else if ((lifecycle as LifecycleRegistry).currentState >= Lifecycle.State.CREATED) {
                                val path = coordinator.scheduler

                                val scheduledContent = ComposeRenderer(coordinator, attach, content)
                                // lastContent was already updated above. The content is wrapped
                                // and handed to the scheduler rather than being rendered inline.
                                path.schedule(ComposeLambda(scheduledContent, true, -1723985096))
                            }
                        }
                        return Unit
                }
            }
