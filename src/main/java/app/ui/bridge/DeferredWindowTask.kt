/*
 * Runs one of three deferred jobs when invoked, chosen by kind, and reads its inputs from four
 * loosely typed constructor slots whose meaning depends on that kind. Kind 0 sets the soft-input
 * mode of the window that hosts a view. Kind 1 writes an encoded buffer to a sample writer. Any
 * other kind sizes a height target from the free space beside a tracked rectangle in the visible
 * window frame. Each branch casts the slots to the types it expects, so the arguments must match
 * the kind.
 */
package app.ui.bridge

import android.graphics.Rect
import android.media.MediaCodec
import android.view.View
import androidx.appcompat.widget.l1_2
import app.bridge2.RectBridge
import app.compat.FormDataPart
import app.core.CodecSession
import app.dispatch3.AnimatedHeightTarget
import app.dispatch3.AnimatedValue
import app.dispatch3.HeightTarget
import app.dispatch3.ValueSource
import app.ui.DecorHolder
import app.util.Checks
import app.utils.ArrayMathUtils
import formats.Registry
import functions.Supplier
import geometry.RectFRect
import input.DefaultListener
import input.Listener
import layout.Coordinates
import muxer.BufferInfo
import muxer.CodecException
import muxer.SampleWriter
import results.Done
import windows.WindowHost
import java.nio.ByteBuffer

/** Runs one of three deferred jobs, chosen by [kind]. */
class DeferredWindowTask(
    @JvmField val arg1: Any?,       // View, CodecSession, or DecorHolder
    @JvmField val arg2: Any?,       // Listener?, ByteBuffer, or AnimatedValue
    @JvmField val softInputMode: Int,  // soft-input switch, track index, or vertical inset
    @JvmField val arg4: Any?,       // Integer?, BufferInfo, or AnimatedHeightTarget
    @JvmField val kind: Int
) : Supplier {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val view = arg1 as View
                val listener = arg2 as Listener?
                val mode = arg4 as Int?
                val host = view.parent as? WindowHost
                // If the view's parent is not a WindowHost or has no window, the job ends without
                // touching the soft-input mode.
                val window = host?.getWindow() ?: return Done.INSTANCE

                // A zero switch applies the fixed mode and notifies the listener, which must then
                // be a DefaultListener. Otherwise the mode from arg4 is applied only when it is
                // non-null.
                if (softInputMode == 0) {
                    window.setSoftInputMode(48)
                    if (listener != null) {
                        (listener as DefaultListener).notifyChange()
                    }
                } else if (mode != null) {
                    window.setSoftInputMode(mode)
                }
                return Done.INSTANCE
            }
            1 -> {
                val codec = arg1 as CodecSession
                val buffer = arg2 as ByteBuffer
                val info = arg4 as MediaCodec.BufferInfo
                val handle = codec.handle as l1_2?
                Checks.verify(handle!!.a)
                try {
                    val sink = handle.d as SampleWriter
                    val presentationTimeUs = info.presentationTimeUs
                    val size = info.size
                    val flags = info.flags
                    // Touches the registry so it is initialised.
                    Registry.entries
                    // Codec flags are mapped to writer flags: a key frame sets 0x1 and end of
                    // stream adds 0x4, so a buffer carrying both becomes 0x5.
                    var outFlags = 0
                    if ((flags and MediaCodec.BUFFER_FLAG_KEY_FRAME) == MediaCodec.BUFFER_FLAG_KEY_FRAME) {
                        outFlags = 0x1
                    }
                    if ((flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                        outFlags = outFlags or 0x4
                    }
                    // Here softInputMode is passed as the track index.
                    sink.write(softInputMode, buffer, BufferInfo(size, outFlags, presentationTimeUs))
                } catch (e: CodecException) {
                    throw RuntimeException(e)
                }
                return Done.INSTANCE
            }
            else -> {
                val holder = arg1 as DecorHolder
                val state: ValueSource = arg2 as AnimatedValue
                val target = arg4 as AnimatedHeightTarget
                val view = holder.view
                val visibleFrame = Rect()
                view.getWindowVisibleDisplayFrame(visibleFrame)
                val topScreen = visibleFrame.top
                val bottomScreen = visibleFrame.bottom

                // Missing or invalid coordinates fall back to an empty rectangle.
                val coordinates = state.getValue() as Coordinates?
                val rectA = if (coordinates != null && coordinates.isValid()) {
                    RectBridge.toRectF(coordinates.rectAt(0L), FormDataPart.floatPairToBits(coordinates.packedBits()))
                } else {
                    RectFRect.EMPTY
                }

                // softInputMode is the inset trimmed from both edges. For a frame from 100 to 900
                // and an inset of 20, the usable span runs from 120 to 880.
                val adjustedTop = topScreen + softInputMode
                val adjustedBottom = bottomScreen - softInputMode

                val leftA = rectA.top
                val rightA = rectA.bottom
                // Largest free space above or below the rectangle when it overlaps the visible frame.
                val maxDelta = if (leftA > bottomScreen || rightA < topScreen) {
                    adjustedBottom - adjustedTop
                } else {
                    val deltaUp = leftA - adjustedTop
                    val deltaDown = adjustedBottom - rightA
                    ArrayMathUtils.roundFloatToInt(Math.max(deltaUp, deltaDown))
                }

                // Negative space, such as from a rectangle covering the whole span, is clamped to
                // zero before the height is set.
                val height = Math.max(maxDelta, 0)
                (target as HeightTarget).setHeight(height)
                return Done.INSTANCE
            }
        }
    }
}
