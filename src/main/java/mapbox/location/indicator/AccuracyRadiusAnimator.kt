/*
 * Turns each animated value into the indicator layer's accuracy radius and colors, then notifies
 * the listener. A disabled animator instead collapses the radius to zero and does not notify.
 */
package mapbox.location.indicator

import android.graphics.Color
import app.map.bridge.AccuracyRadiusChangedListener

class AccuracyRadiusAnimator(val accuracyRadiusListener: AccuracyRadiusChangedListener) :
    AnimatorHolder(IndicatorLayerType.DOUBLE) {

    var fillColor: Int = Color.BLUE
    var strokeColor: Int = Color.BLUE

    override fun applyValue(value: Any?, animatorFraction: Float) {
        val value = (value as Number).toDouble()
        if (enabled) {
            layer?.let { layer ->
                layer.setAccuracyRadius(if (0f < value.toFloat()) value.toFloat() else 0f)
                layer.setAccuracyRadiusColor(fillColor,strokeColor)
            }
            accuracyRadiusListener.onAccuracyRadiusChanged()
        }
        else layer?.setAccuracyRadius(0f)

    }
}
