/*
 * Draws a black, blurred rectangle with rounded top corners over the whole view as a shadow, and
 * its darkness and blur scale with an elevation value. Setting shadowElevation computes the
 * paint's alpha and blur filter once. Both setters ignore equal values and otherwise invalidate,
 * so onDraw only rebuilds the path from the current size and radius. The view is hidden from
 * accessibility.
 */
package app.insets

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Build
import android.view.View
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.ThemedReactContext
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class ShadowView(context: ThemedReactContext) : View(context) {
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clipPath = Path()

    var shadowElevation: Float? = null
        set(value) {
            if (field == value) return
            field = value

            // A null elevation leaves the previous paint as it was; onDraw then draws nothing.
            value?.let { elev ->
                val alpha = min(elev * 0.0375f, 0.5f)
                val color = Color.argb(
                    (alpha * 255).roundToInt(),
                    0, 0, 0
                )
                shadowPaint.color = color
                // Half the elevation is converted from dp to px. For elevation 0 the result is
                // negative, is clamped to 0, and no mask filter is set.
                val blur = max((PixelUtil.toPixelFromDIP(elev / 2) - 0.5f) / 0.57735f, 0f)
                shadowPaint.maskFilter = if (blur > 0f) {
                    BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL)
                } else null
            }

            invalidate()
        }

    var cornerRadius: Float = 0f
        set(value) {
            if (field == value) return

            field = value

            invalidate()
        }

    init {
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO)
    }

    override fun onDraw(canvas: Canvas) {
        shadowElevation?.let { shadowElevation ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val right = width.toFloat()
                val left = 0f
                val bottom = height.toFloat()
                val top = 0f

                val radius = cornerRadius

                clipPath.run {
                    reset()
                    // Only the top-left and top-right corners take the radius; the bottom corners
                    // stay square.
                    addRoundRect(left, top, right, bottom, floatArrayOf(
                        radius,
                        radius,
                        radius,
                        radius,
                        0f,
                        0f,
                        0f,
                        0f
                    ), Path.Direction.CW)
                    canvas.drawPath(this, shadowPaint)
                }
            }
        }
    }
}
