// Stand-in for Mapbox Maps' plugin ids and the 2D location puck (Mapbox Maps SDK, not served by
// Maven Central; a renderer, not rebuilt).
package com.mapbox.maps.plugin

import com.mapbox.maps.ImageHolder

sealed class Plugin(val id: String) {
  class Mapbox(id: String) : Plugin(id)

  companion object {
    const val MAPBOX_CAMERA_PLUGIN_ID = "MAPBOX_CAMERA_PLUGIN_ID"
    const val MAPBOX_LOCATION_COMPONENT_PLUGIN_ID = "MAPBOX_LOCATION_COMPONENT_PLUGIN_ID"
    const val MAPBOX_LOGO_PLUGIN_ID = "MAPBOX_LOGO_PLUGIN_ID"
  }
}

data class LocationPuck2D(
  var topImage: ImageHolder? = null, var bearingImage: ImageHolder? = null, var shadowImage: ImageHolder? = null
)
