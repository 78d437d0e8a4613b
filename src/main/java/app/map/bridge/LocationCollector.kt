/*
 * Turns flow values into calls on a LocationDispatcher, with kind choosing how each value is read:
 * as a Point, as a numeric bearing, or as a Location whose accuracy is reported.
 */
package app.map.bridge

import app.util.dispatchBearing
import com.mapbox.common.location.Location
import com.mapbox.geojson.Point
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards flow values to a [LocationDispatcher]: points (kind 0), bearings (kind 1)
 * or the horizontal accuracy of locations (any other kind).
 */
class LocationCollector(
    val consumer: LocationDispatcher,
    val kind: Int,
) : FlowCollector<Any?> {

    constructor(consumer: LocationDispatcher, source: LocationConsumer) : this(consumer, 0)

    override suspend fun emit(value: Any?) {
        when (kind) {
            // Each point goes out as a one-element array with null as the second argument.
            0 -> consumer.onLocationUpdated(arrayOf(value as Point), null)
            // Any Number is widened; for example a Float 90f becomes 90.0.
            1 -> dispatchBearing(consumer, doubleArrayOf((value as Number).toDouble()))
            else -> {
                val horizontalAccuracy = (value as Location).horizontalAccuracy
                // Locations without accuracy, or with no listener set, cause no call.
                if (horizontalAccuracy != null) {
                    consumer.accuracyListener?.onAccuracyUpdated(*doubleArrayOf(horizontalAccuracy))
                }
            }
        }
    }
}
