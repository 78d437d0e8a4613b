/*
 * Applies a sheet's custom background color and top corner radius to a background drawable. When
 * no override is set, it falls back to values captured from the drawable the first time each
 * method runs. The cached tint colors and shape model let a later call undo an override once
 * backgroundColor is null or cornerRadius is back at -1.
 */
package app.dispatch2

import android.content.res.ColorStateList
import android.os.Build
import android.widget.FrameLayout
import app.util.ShapeUtils
import com.facebook.react.uimanager.PixelUtil

class SheetBackgroundHelper(val sheetView: FrameLayout?) {
    var backgroundColor: Int? = null
    var hasBackgroundColor: Boolean = false
    var hasTintColor: Boolean = false
    var shapeModel: F9.n_2? = null
    var tintColors: ColorStateList? = null

    // -1 means no custom corner radius is set
    var cornerRadius: Float = -1.0f
    val supportsPlatformShape: Boolean = Build.VERSION.SDK_INT >= 33

    fun applyBackgroundColor(background: F9.i_2) {
        // The colors are captured only once, so the drawable's starting colors survive later
        // overrides.
        if (tintColors == null) {
            tintColors = background.x.c
        }
        val color = backgroundColor
        if (color == null) {
            background.p(tintColors)
            return
        }
        background.p(ColorStateList.valueOf(color))
    }

    fun applyCornerRadius(background: F9.i_2) {
        val sv = sheetView
        // Without a sheet view no shape change is made, not even a restore of the cached model.
        if (sv != null) {
            if (shapeModel == null) {
                shapeModel = background.j()
            }
            val radius = this.cornerRadius
            if (radius != -1.0f) {
                // The radius is in dp: 16 at a density of 2.75 gives 44 pixels, and a density of
                // zero or less falls back to PixelUtil.
                val density = sv.resources.displayMetrics.density
                val f: Float
                if (density > 0.0f) {
                    f = radius * density
                } else {
                    f = PixelUtil.toPixelFromDIP(radius)
                }
                val model = this.shapeModel ?: background.j()
                // Only the top corners get the custom radius
                val builder = model.g()
                builder.a = ShapeUtils.cornerTreatment(0)
                builder.e = F9.a_2(f)
                builder.b = ShapeUtils.cornerTreatment(0)
                builder.f = F9.a_2(f)
                background.setShapeAppearanceModel(builder.a())
                return
            }
            val model = shapeModel
            if (model != null) {
                background.setShapeAppearanceModel(model)
            }
        }
    }
}
