/*
 * When style data of type STYLE finishes loading, pushes each MapViewComponent feature's import
 * config to the map under the component's id; other load types do nothing.
 */
package app.map.bridge2

import app.mapview.MapViewComponent
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.StyleDataLoaded
import com.mapbox.maps.StyleDataLoadedCallback
import com.mapbox.maps.StyleDataLoadedType
import mapobservers.StyleLoadListener

class StyleImportCallback(
    @JvmField val mapView: MapViewHost,
    @JvmField val map: MapboxMap,
) : StyleDataLoadedCallback, StyleLoadListener {

    override fun run(styleDataLoaded: StyleDataLoaded) {
        if (styleDataLoaded.type == StyleDataLoadedType.STYLE) {
            for (feature in mapView.features) {
                val component = feature.feature as? MapViewComponent
                val id = component?.id
                // Features that are not MapViewComponent, lack an id, or have an empty config are
                // skipped.
                if (component != null && id != null && component.config.isNotEmpty()) {
                    map.setStyleImportConfigProperties(id, component.config)
                }
            }
        }
    }
}
