/*
 * Builds a LineString from a ReadableArray of [longitude, latitude] pairs, reading index 0 as
 * longitude and index 1 as latitude. Null entries are logged and skipped, so the line can have
 * fewer points than the input has items.
 */
package app.bridge2

import com.facebook.react.bridge.ReadableArray
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import app.logging.Logger

object LineStringBuilder {
    @JvmStatic
    fun toLineString(coordinates: ReadableArray): LineString {
        var lineCoordinates = listOf<Point>()
        for (i in 0 until coordinates.size()) {
            coordinates.getArray(i)?.let { Point.fromLngLat(it.getDouble(0), it.getDouble(1)) }
                ?.let { coordinate -> lineCoordinates = lineCoordinates.plus(coordinate) }
                ?: run {
                    val msg = "buildLineString: null coordinate for item: $i"
                    // Only log when the configured level lets this message through
                    if (Logger.logLevel <= 6) {
                        Logger.logger.e("RNMBXChangeLineOffsetsShapeAnimatorModule", msg)
                    }
                }
        }
        return LineString.fromLngLats(lineCoordinates)
    }
}
