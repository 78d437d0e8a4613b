package app.map.bridge2

import android.view.View
import mapbox.view.MapViewGroup

/**
 * Feature entry
 */
data class FeatureEntry(
  val feature: MapViewGroup?,
  val view: View,
  var addedToMap: Boolean = false
)
