/*
 * Pushes each animated Point to the indicator layer, if one is set, and always dispatches it to
 * the listener, even when no layer is present.
 */
package mapbox.location.indicator

import app.map.bridge.PointDispatcher
import com.mapbox.geojson.Point

class IndicatorPositionAnimator(val indicatorPositionListener: PointDispatcher) :
    AnimatorHolder(IndicatorLayerType.POINT) {

    override fun applyValue(value: Any?, animatorFraction: Float) {
        val value = value as Point
        layer?.setLocation(value)
        indicatorPositionListener.dispatch(value)

    }
}
