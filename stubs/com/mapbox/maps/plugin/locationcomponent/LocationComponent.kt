// Stand-in for Mapbox Maps' location component plugin (Mapbox Maps SDK, not served by Maven
// Central; a renderer, not rebuilt): while enabled it takes positions and bearings from its
// provider and keeps where the puck is, its bearing and its images.
package com.mapbox.maps.plugin.locationcomponent

import android.animation.ValueAnimator
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.Plugin

interface LocationConsumer {
  fun onLocationUpdated(vararg location: Point, options: (ValueAnimator.() -> Unit)? = null)
  fun onBearingUpdated(vararg bearing: Double, options: (ValueAnimator.() -> Unit)? = null)
}

interface LocationProvider {
  fun registerLocationConsumer(locationConsumer: LocationConsumer)
  fun unRegisterLocationConsumer(locationConsumer: LocationConsumer)
}

class LocationComponentPlugin internal constructor() {
  var locationPuck: LocationPuck2D? = null
  var puckPosition: Point? = null
    private set
  var puckBearing: Double? = null
    private set
  private var provider: LocationProvider? = null
  private val consumer = object : LocationConsumer {
    override fun onLocationUpdated(vararg location: Point, options: (ValueAnimator.() -> Unit)?) {
      puckPosition = location.last()
    }

    override fun onBearingUpdated(vararg bearing: Double, options: (ValueAnimator.() -> Unit)?) {
      puckBearing = bearing.last()
    }
  }

  var enabled = false
    set(value) {
      if (value != field) provider?.let { if (value) it.registerLocationConsumer(consumer) else it.unRegisterLocationConsumer(consumer) }
      field = value
    }

  fun setLocationProvider(locationProvider: LocationProvider) {
    if (enabled) provider?.unRegisterLocationConsumer(consumer)
    provider = locationProvider
    if (enabled) locationProvider.registerLocationConsumer(consumer)
  }
}

val MapView.location: LocationComponentPlugin
  get() = checkNotNull(getPlugin(Plugin.MAPBOX_LOCATION_COMPONENT_PLUGIN_ID)) { "location plugin not loaded" }
