/*
 * Forwards each animated bearing to the indicator layer, if one is set, and to the dispatcher, but
 * only while bearing updates are enabled; otherwise frames are dropped.
 */
package mapbox.location.indicator

import app.map.bridge.DoubleDispatcher

class IndicatorBearingAnimator(val indicatorBearingListener: DoubleDispatcher) :
    AnimatorHolder(IndicatorLayerType.DOUBLE) {

    var bearingEnabled: Boolean = true

    override fun applyValue(value: Any?, animatorFraction: Float) {
        val value = (value as Number).toDouble()
        if (bearingEnabled){
            layer?.setBearing(value)
            indicatorBearingListener.dispatch(value)
        }
    }
}
