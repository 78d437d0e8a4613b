/*
 * A map view group that keeps a config map and an id. It dispatches DispatchLambda case 4 through
 * runWhenMapReady when the config changes after the map view exists, and again when the map view
 * is attached.
 */
package app.mapview

import android.content.Context
import app.map.bridge2.DispatchLambda
import app.map.bridge2.MapViewHost
import com.mapbox.bindgen.Value
import java.util.HashMap
import mapbox.view.MapViewGroup

class MapViewComponent(
    context: Context
) : MapViewGroup(
    context = context
) {

    var config: HashMap<String, Value>? = null
        set(value) {
            field = value
            // Before a map view exists nothing is dispatched; onMapViewAttached sends it later.
            if (this.mMapView != null) {
                this.runWhenMapReady(DispatchLambda(this, 4))
            }
        }

    var id: String? = null

    override fun onMapViewAttached(
        mapViewHost: MapViewHost
    ) {
        super.onMapViewAttached(
            mapViewHost = mapViewHost
        )
        this.runWhenMapReady(DispatchLambda(this, 4))
    }
}
