// Stand-in for Mapbox Maps' style layer base and Style.addLayer (Mapbox Maps SDK, not served by
// Maven Central; a renderer, not rebuilt).
package com.mapbox.maps.extension.style.layers

import com.mapbox.geojson.Feature
import com.mapbox.maps.Style

abstract class Layer(val layerId: String, val sourceId: String) {
  /** The style image this layer draws for a feature, if it draws one. */
  internal open fun imageFor(feature: Feature): String? = null
}

fun Style.addLayer(layer: Layer) = bindLayer(layer)
