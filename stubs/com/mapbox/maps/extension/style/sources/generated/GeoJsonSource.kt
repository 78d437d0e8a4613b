// Stand-in for Mapbox Maps' GeoJsonSource (Mapbox Maps SDK, not served by Maven Central; a
// renderer, not rebuilt): it holds the features it is given.
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.Source

class GeoJsonSource private constructor(sourceId: String) : Source(sourceId) {
  private var collection: FeatureCollection? = null

  /** The source's GeoJSON, as the map has it. */
  val data: String? get() = collection?.toJson()

  fun featureCollection(value: FeatureCollection) = apply {
    collection = value
    style?.map?.requestFrame()
  }

  override fun features(): List<Feature> = collection?.features().orEmpty()

  class Builder(private val sourceId: String) {
    fun build() = GeoJsonSource(sourceId)
  }
}
