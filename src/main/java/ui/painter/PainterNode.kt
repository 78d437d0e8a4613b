/*
 * Base class for painters that draw their content through onDraw, while draw handles alpha, color
 * filter and positioning around that call. draw first offers alpha and filter changes to the
 * subclass through applyAlpha and applyColorFilter. When the subclass declines, draw puts them on
 * a lazily obtained paint and records that a layer is needed. It then calls m on the graphics
 * value with the container space left over, draws either directly or inside a saved layer, and
 * makes the negated m call in finally.
 */
package ui.painter

import app.bridge2.RectFactory
import com.bumptech.glide.i_2
import drawing.ProgressNotifier
import graphics.ColorFilter
import graphics.Paint
import graphics.RectUtils
import node.DrawScope
import unit.ExecutionScope

abstract class PainterNode {
    abstract val intrinsicSize: Long

    abstract fun onDraw(notifier: ProgressNotifier)

    @JvmField
    var painter: Paint? = null
    /**
     * True when alpha or the filter was put on painter instead of being handled by the subclass;
     * draw then wraps onDraw in a layer that uses that paint.
     */
    @JvmField
    var alphaApplied = false
    /**
     * Starts at 1, and the filter starts at null, so a first draw with full alpha and no filter
     * leaves painter unset.
     */
    @JvmField
    var alpha = 1.0f
    @JvmField
    var colorFilter: ColorFilter? = null
    @JvmField
    var layoutDirection = ExecutionScope.Ltr
    open fun applyAlpha(alpha: Float): Boolean = false

    open fun applyColorFilter(colorFilter: ColorFilter?): Boolean = false

    fun draw(scope: DrawScope, size: Long, alpha: Float, colorFilter: ColorFilter?) {
        val context = scope.drawContext
        if (this.alpha != alpha) {
            if (!applyAlpha(alpha)) {
                if (alpha == 1.0f) {
                    painter?.setAlpha(alpha)
                    alphaApplied = false
                } else {
                    val paint = painter ?: RectUtils.obtainPaint().also {
                        painter = it
                    }
                    paint.setAlpha(alpha)
                    alphaApplied = true
                }
            }
            this.alpha = alpha
        }
        if (this.colorFilter != colorFilter) {
            if (!applyColorFilter(colorFilter)) {
                if (colorFilter == null) {
                    painter?.setColorFilter(null)
                    alphaApplied = false
                } else {
                    val paint = painter ?: RectUtils.obtainPaint().also {
                        painter = it
                    }
                    paint.setColorFilter(colorFilter)
                    alphaApplied = true
                }
            }
            this.colorFilter = colorFilter
        }
        val layoutDirection = scope.layoutDirection
        if (this.layoutDirection != layoutDirection) {
            this.layoutDirection = layoutDirection
        }
        // Sizes are packed as two float bit patterns: width in the high 32 bits, height in the low 32 bits
        val containerWidth = Float.fromBits((context.getSize() shr 32).toInt()) - Float.fromBits((size shr 32).toInt())
        val containerHeight = Float.fromBits((context.getSize() and 0xffffffffL).toInt()) - Float.fromBits((size and 0xffffffffL).toInt())
        (context.graphics.value as i_2).m(0.0f, 0.0f, containerWidth, containerHeight)
        try {
            // Zero alpha or an empty size draws nothing, but the finally block still makes the
            // matching m call.
            if (alpha <= 0.0f || Float.fromBits((size shr 32).toInt()) <= 0.0f || Float.fromBits((size and 0xffffffffL).toInt()) <= 0.0f) {
                return
            }
            if (alphaApplied) {
                val rect = RectFactory.create(
                    0L,
                    (Float.fromBits((size and 0xffffffffL).toInt()).toRawBits().toLong() and 4294967295L) or (Float.fromBits(
                        (size shr 32).toInt(),
                    ).toRawBits().toLong() shl 32)
                )
                val canvas = context.graphics.canvas()
                val paint = painter ?: RectUtils.obtainPaint().also {
                    painter = it
                }
                try {
                    // Calling restore in finally keeps the canvas save count balanced even if
                    // onDraw throws.
                    canvas.saveLayer(rect, paint)
                    onDraw(scope)
                } finally {
                    canvas.restore()
                }
            } else {
                onDraw(scope)
            }
        } finally {
            (context.graphics.value as i_2).m(-0.0f, -0.0f, -containerWidth, -containerHeight)
        }
    }

    companion object {
        @JvmStatic
        fun drawPainter(painter: PainterNode, scope: DrawScope, size: Long) {
            painter.draw(scope = scope, size = size, alpha = 1.0f, colorFilter = null)
        }
    }
}
