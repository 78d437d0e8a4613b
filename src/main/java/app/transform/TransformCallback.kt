/*
 * Two unrelated callbacks share one function object, and the constructor used fixes kind; the
 * fields the other constructor does not use stay null or 0f. Kind 0 forwards a frame time, with
 * the captured duration scale, animation, state and block, to stepFrame. Kind 1 takes a
 * ProgressNotifier and draws g.matrix with a Shader built from twice filter. It then draws v4
 * enlarged by one pixel about the center, and finally blocks undo every temporary change.
 */
package app.transform

import c2.RectFRect
import com.bumptech.glide.i_2
import d2.Border
import d2.Frame
import d2.Scalar
import f2.ProgressNotifier
import f2.Shader
import kotlin.jvm.internal.Ref

// kind 0 steps an animation frame, kind 1 draws an outline into a draw scope
class TransformCallback : (Any?) -> Unit {
    val kind: Int
    val u: RectFRect?
    val g: Frame?
    val tileMaterial: Border?
    val filter: Float
    val v4: Scalar?
    val scopeRef: Ref.ObjectRef<FrameScope?>?
    val durationScale: Float
    val animation: FrameAnimation?
    val state: FrameState?
    val block: ((FrameScope) -> Unit)?

    constructor(u: RectFRect, g: Frame, tileMaterial: Border, filter: Float, v4: Scalar) {
        kind = 1
        this.u = u
        this.g = g
        this.tileMaterial = tileMaterial
        this.filter = filter
        this.v4 = v4
        scopeRef = null
        durationScale = 0f
        animation = null
        state = null
        block = null
    }

    constructor(
        scopeRef: Ref.ObjectRef<FrameScope?>,
        durationScale: Float,
        animation: FrameAnimation,
        state: FrameState,
        block: (FrameScope) -> Unit
    ) {
        kind = 0
        this.scopeRef = scopeRef
        this.durationScale = durationScale
        this.animation = animation
        this.state = state
        this.block = block
        u = null
        g = null
        tileMaterial = null
        filter = 0f
        v4 = null
    }

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // The cast throws if a kind 0 callback gets anything but a Long. scopeRef.element
                // is read only at call time, so it must be set before the first call or the !!
                // fails.
                val frameTimeNanos = arg as Long
                stepFrame(scopeRef!!.element!!, frameTimeNanos, durationScale, animation!!, state!!, block!!)
            }
            else -> {
                val u = u!!
                val g = g!!
                val tileMaterial = tileMaterial!!
                val v4 = v4!!
                val animDrawable = arg as ProgressNotifier
                val dx = -u.dx
                val dy = -u.dy
                (animDrawable.pipeline.transform as i_2).A(dx, dy)
                // The outer finally makes the same A call with negated offsets, so the shift is
                // undone even if drawing throws.
                try {
                val m7Bitmap = Shader(filter * 2)

                animDrawable.drawPath(g.matrix, tileMaterial, style = m7Bitmap)
                // The high 32 bits of size hold the width as float bits, so scaleX is (width + 1)
                // / width; a width of 100 gives 1.01.
                val scaleX = Float.fromBits((animDrawable.size shr 32).toInt())
                    .let { m6Resize -> (m6Resize + 1f) / Float.fromBits((animDrawable.size shr 32).toInt()) }

                // The low 32 bits of size hold the height as float bits, giving the matching
                // factor for y.
                val scaleY = Float.fromBits((animDrawable.size and 0xFFFFFFFFL).toInt())
                    .let { m6Resize -> (m6Resize + 1f) / Float.fromBits((animDrawable.size and 0xFFFFFFFFL).toInt()) }

                val containerBox = animDrawable.center
                val m7Bitmap2 = animDrawable.pipeline
                val previousSize = m7Bitmap2.size
                m7Bitmap2.canvas.save()


                // The canvas state and the pipeline size are restored in finally, so the scaled
                // second draw cannot change later drawing.
                try {
                    // scale by one pixel about the center and draw the path with blend mode 0
                    (m7Bitmap2.transform as i_2).v(scaleX, scaleY, containerBox)
                    animDrawable.drawPath(v4, tileMaterial, blendMode = 0)
                } finally {
                    m7Bitmap2.canvas.restore()
                    m7Bitmap2.size = previousSize
                } } finally { (animDrawable.pipeline.transform as i_2).A(-dx, -dy) }
            }
        }
    }
}
