package app.bridge2

import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.GeometryCollection

object FeatureCollectionUtils {
    /**
     * Converts to Mapbox geometry collection
     *
     * @param value the value to read as FeatureCollection
     * @return converted GeometryCollection
     */
    @JvmStatic
    fun toGeometryCollection(value: FeatureCollection): GeometryCollection {
        // Throws if the collection has no features list or if any feature lacks a geometry.
        // Geometry order follows feature order.
        return GeometryCollection.fromGeometries(
            value.features()!!.map { it.geometry()!! }
        )
    }
}
