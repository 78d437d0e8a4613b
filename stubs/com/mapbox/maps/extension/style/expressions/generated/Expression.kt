// Stand-in for Mapbox Maps' style expressions (Mapbox Maps SDK, not served by Maven Central; a
// renderer, not rebuilt): only "get", a feature's property.
package com.mapbox.maps.extension.style.expressions.generated

import com.mapbox.geojson.Feature

class Expression private constructor(val operator: String, val key: String) {
  internal fun evaluate(feature: Feature): Any? =
    feature.getProperty(key)?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it }

  companion object {
    @JvmStatic
    fun get(key: String) = Expression("get", key)
  }
}
