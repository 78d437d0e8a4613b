package app.map.bridge2

import com.mapbox.bindgen.Value
import com.mapbox.maps.MapboxStyleException

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to `Q_2.applyProjection`: applies the map view's projection to the loaded style.
 * Does nothing while the style is not loaded yet.
 */
object ProjectionApplier :
    FunctionReferenceImpl(1, Q_2::class.java, "applyProjection", "applyProjection()V", 0),
    Function1<Q_2, Unit> {
    override fun invoke(q: Q_2) {
        val style = q.mMap.styleDeprecated
        if (style != null) {
            val projection = q.y0
            // The projection is sent as a map with a single "name" entry.
            val properties = HashMap<String, hb.a_2>()
            properties["name"] = hb.a_2("name", projection)
            val values = HashMap<String, Value>()
            for ((key, property) in properties) {
                values[key] = property.c
            }
            // A failed update throws MapboxStyleException with the returned error text.
            val error = style.setStyleProjection(Value(values)).error
            if (error != null) throw MapboxStyleException("Set projection failed: " + error)
        }
    }
}
