package app.bridge2

import com.facebook.react.bridge.WritableNativeArray
import com.mapbox.geojson.Point

object PointArrays {

    @JvmStatic
    /**
     * Converts a Mapbox geometry Point to a Native React Array
     * of two elements: [longitude, latitude]
     *
     * @param geometry the Point to be converted
     * @return [WritableNativeArray] containing both the longitude and latitude
     * values of the point
     */
    fun toNativeArray(geometry: Point): WritableNativeArray {
        val array = WritableNativeArray()
        // Longitude goes first to match GeoJSON order, e.g. [13.4, 52.5] means lng 13.4, lat 52.5.
        array.pushDouble(geometry.longitude())
        array.pushDouble(geometry.latitude())
        return array
    }
}
