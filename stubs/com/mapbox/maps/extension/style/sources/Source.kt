// Stand-in for Mapbox Maps' style source base and Style.addSource (Mapbox Maps SDK, not served by
// Maven Central; a renderer, not rebuilt).
package com.mapbox.maps.extension.style.sources

import com.mapbox.geojson.Feature
import com.mapbox.maps.Style

abstract class Source(val sourceId: String) {
  /** The style the source was last added to; data set later goes to that style. */
  internal var style: Style? = null

  internal abstract fun features(): List<Feature>
}

fun Style.addSource(source: Source) {
  bindSource(source)
  source.style = this
}
