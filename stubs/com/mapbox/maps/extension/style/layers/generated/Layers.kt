// Stand-in for Mapbox Maps' symbol and line layers (Mapbox Maps SDK, not served by Maven Central;
// a renderer, not rebuilt): they hold the properties they are given.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.geojson.Feature
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer

class SymbolLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
  val properties = mutableMapOf<String, Any>()

  fun iconImage(value: Expression) = apply { properties["icon-image"] = value }
  fun iconAnchor(value: Expression) = apply { properties["icon-anchor"] = value }
  fun textField(value: Expression) = apply { properties["text-field"] = value }
  fun symbolSortKey(value: Expression) = apply { properties["symbol-sort-key"] = value }
  fun iconAllowOverlap(value: Boolean) = apply { properties["icon-allow-overlap"] = value }

  override fun imageFor(feature: Feature) = (properties["icon-image"] as Expression?)?.evaluate(feature)?.toString()
}

class LineLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
  val properties = mutableMapOf<String, Any>()

  fun lineColor(value: Expression) = apply { properties["line-color"] = value }
  fun lineWidth(value: Double) = apply { properties["line-width"] = value }
  fun lineSortKey(value: Expression) = apply { properties["line-sort-key"] = value }
}
