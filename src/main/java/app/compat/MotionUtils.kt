/*
 * Turns motion easing theme attributes into TimeInterpolators and reads other theme values.
 * resolveMotionEasing resolves the attribute as a string, and matchesFunction picks its form. A
 * cubic-bezier becomes a PathInterpolator with each point checked by parseControlPoint, a path
 * becomes a PathInterpolator built from parsed path data, and anything else is loaded as an
 * interpolator resource. The remaining helpers convert pixels to dp and read dimension or decimal
 * integer attributes, either throwing or falling back to a default when an attribute is missing.
 */
package app.compat

import android.animation.TimeInterpolator
import android.content.Context
import android.graphics.Path
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.PathInterpolator
import app.util.ThemeAttributes
import com.facebook.react.uimanager.PixelUtil
import graphics.PathDataNode
import vectorpath.PathParser

object MotionUtils {
    @JvmStatic
    fun parseControlPoint(index: Int, points: Array<String>): Float {
        // toFloat throws NumberFormatException for non-numeric text, while surrounding spaces, as
        // in "cubic-bezier(0.4, 0, 0.2, 1)", are trimmed by the parser.
        val value = points[index].toFloat()
        if (value < 0f || value > 1f) {
            throw IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: $value")
        }
        return value
    }

    @JvmStatic
    fun resolveMotionEasing(context: Context, attrEasingStandardId: Int, defaultInterpolator: TimeInterpolator?): TimeInterpolator? {
        val easingSpec = TypedValue()
        // An unresolved attribute returns defaultInterpolator unchanged, which may be null.
        if (!context.theme.resolveAttribute(attrEasingStandardId, easingSpec, true)) {
            return defaultInterpolator
        }
        if (easingSpec.type != TypedValue.TYPE_STRING) {
            throw IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.")
        }
        val specText: CharSequence? = easingSpec.string
        val easingSpecString = specText.toString()

        // Anything that is not a cubic-bezier(...) or path(...) spec is treated as an interpolator resource
        if (!easingSpecString.matchesFunction("cubic-bezier") && !easingSpecString.matchesFunction("path")) {
            return AnimationUtils.loadInterpolator(context, easingSpec.resourceId)
        }
        if (easingSpecString.matchesFunction("cubic-bezier")) {
            // 13 is the length of "cubic-bezier(", so "cubic-bezier(0.4,0,0.2,1)" yields
            // "0.4,0,0.2,1" and four parts; dropLastWhile removes trailing empty parts left by a
            // final comma.
            val controlPoints = easingSpecString.substring(13, easingSpecString.length - 1).split(',').dropLastWhile { !it.any()  }.toTypedArray()
            require(controlPoints.size == 4) {
                "Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: ${controlPoints.size}"
            }
            return PathInterpolator(
                parseControlPoint(0, controlPoints),
                parseControlPoint(1, controlPoints),
                parseControlPoint(2, controlPoints),
                parseControlPoint(3, controlPoints)
            )
        }
        if (!easingSpecString.matchesFunction("path")) {
            throw IllegalArgumentException("Invalid motion easing type: $easingSpecString")
        }
        // 5 is the length of "path(", leaving only the path data between the parentheses.
        val pathString = easingSpecString.substring(5, easingSpecString.length - 1)
        val path = Path()
        val nodes = PathParser.createNodesFromPathData(pathString)
        // Failures while converting nodes are rethrown with the path text attached.
        try {
            PathDataNode.nodesToPath(nodes, path)
        } catch (e: RuntimeException) {
            throw RuntimeException("Error in parsing $pathString", e)
        }
        return PathInterpolator(path)
    }

    @JvmStatic
    fun String.matchesFunction(name: String): Boolean {
        val prefix = "$name("
        return this.startsWith(prefix) && this.endsWith(")")
    }

    @JvmStatic
    fun pixelsToDp(pxValue: Float, resolvedDensity: Float): Float =
        if (resolvedDensity > 0) pxValue / resolvedDensity else PixelUtil.toDIPFromPixel(pxValue)

    @JvmStatic
    fun View.viewPixelsToDp(pxValue: Float): Float {
        val density = resources.displayMetrics.density
        return pixelsToDp(pxValue, density)
    }

    @JvmStatic
    fun resolveThemeDimensionPixels(context: Context, themeAttributeId: Int): Int {
        val typedValue = TypedValue()
        val didResolve = context.theme.resolveAttribute(themeAttributeId, typedValue, true)
        if (!didResolve) {
            throw IllegalArgumentException("[RNScreens] Unable to resolve Material theme dimension.")
        }
        // complexToDimensionPixelSize turns the packed dimension into whole pixels using the
        // display metrics.
        return TypedValue.complexToDimensionPixelSize(typedValue.data, context.resources.displayMetrics)
    }

    @JvmStatic
    fun resolveThemeIntOr(context: Context, themeAttributeId: Int, defaultVal: Int): Int {
        val resolvedAttr = ThemeAttributes.resolveAttribute(context, themeAttributeId)
        // Any other type, such as a hexadecimal integer, also yields defaultVal.
        if (resolvedAttr == null || resolvedAttr.type != TypedValue.TYPE_INT_DEC) {
            return defaultVal
        }
        return resolvedAttr.data
    }
}
