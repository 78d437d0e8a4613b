/*
 * Java-facing calls into the map library's Kotlin extensions for MapRenderer: the location
 * component, camera animations, the route and marker sources and layers, the animation thread and
 * the zoom that fits a box into the map.
 */
package com.zalnenex.abrpapp.auto.renderer

import android.content.res.Resources
import android.graphics.BitmapFactory
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CameraState
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.Size
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.get
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.sources.Source
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.easeTo
import com.mapbox.maps.plugin.animation.moveBy
import com.mapbox.maps.plugin.animation.scaleBy
import com.mapbox.maps.plugin.locationcomponent.LocationProvider
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.threading.AnimationThreadController
import com.mapbox.maps.toCameraOptions
import com.zalnenex.abrpapp.R
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.tan

object Helper {
  private const val REGION_CHARGERS_LAYER = "region-charger-layer"
  private const val CLOSED_ROAD = "closed_road"
  /** Map tiles are 512 logical pixels wide, so the world is 512 * 2^zoom pixels across. */
  private const val TILE_SIZE = 512.0
  private const val MAX_ZOOM = 22.0

  @JvmStatic
  fun setLocationProvider(mapView: MapView, provider: LocationProvider, puck: LocationPuck2D) {
    mapView.location.apply {
      setLocationProvider(provider)
      locationPuck = puck
      enabled = true
    }
  }

  @JvmStatic
  fun setLocationPuck(mapView: MapView, puck: LocationPuck2D) {
    mapView.location.locationPuck = puck
  }

  /** The camera moves are dropped while no map is shown. */
  @JvmStatic
  fun easeTo(map: MapboxMap?, camera: CameraOptions, options: MapAnimationOptions) {
    map?.easeTo(camera, options)
  }

  @JvmStatic
  fun scaleBy(map: MapboxMap?, amount: Float, focus: ScreenCoordinate, options: MapAnimationOptions) {
    map?.scaleBy(amount.toDouble(), focus, options)
  }

  @JvmStatic
  fun moveBy(map: MapboxMap?, offset: ScreenCoordinate, options: MapAnimationOptions) {
    map?.moveBy(offset, options)
  }

  /** Sources the style has already are kept, with their data. */
  @JvmStatic
  fun addStyleSources(style: Style, sources: List<Source>) {
    sources.filterNot { style.styleSourceExists(it.sourceId) }.forEach { style.addSource(it) }
  }

  /**
   * Route backgrounds under the route lines, then region chargers, route markers and callouts on
   * top, each drawing the image named by its features' icon key. Closed roads get their icon here.
   */
  @JvmStatic
  fun addLayers(style: Style, resources: Resources) {
    style.addImage(CLOSED_ROAD, BitmapFactory.decodeResource(resources, R.drawable.closed_road))
    listOf(
      LineLayer(MapRenderer.ROUTE_BG_LAYER, MapRenderer.ROUTE_BG_SOURCE)
        .lineColor(get("borderColor")).lineWidth(9.0).lineSortKey(get("sortKey")),
      LineLayer(MapRenderer.ROUTE_LAYER, MapRenderer.ROUTE_SOURCE)
        .lineColor(get("color")).lineWidth(6.0).lineSortKey(get("sortKey")),
      markerLayer(REGION_CHARGERS_LAYER, MapRenderer.REGION_CHARGERS_SOURCE),
      markerLayer(MapRenderer.ROUTE_MARKERS_LAYER, MapRenderer.ROUTE_MARKERS_SOURCE),
      markerLayer(MapRenderer.ALT_ROUTE_MARKER_LAYER, MapRenderer.ALT_ROUTE_MARKERS_SOURCE)
    ).filterNot { style.styleLayerExists(it.layerId) }.forEach { style.addLayer(it) }
  }

  private fun markerLayer(id: String, source: String) = SymbolLayer(id, source)
    .iconImage(get(MapRenderer.ICON_KEY)).iconAnchor(get(MapRenderer.ICON_ANCHOR))
    .textField(get(MapRenderer.ICON_TEXT)).symbolSortKey(get("sort_key")).iconAllowOverlap(true)

  @JvmStatic
  fun useBackgroundThreads(enabled: Boolean) {
    if (enabled) AnimationThreadController.useBackgroundThread() else AnimationThreadController.useMainThread()
  }

  @JvmStatic
  fun cameraStateToOptions(state: CameraState): CameraOptions = state.toCameraOptions()

  /**
   * The highest zoom at which the box fits into the map less the padding. The map's size is in
   * logical pixels and the padding in screen pixels, divided by the density to match.
   */
  @JvmStatic
  fun getZoomLevel(bounds: CoordinateBounds, size: Size, padding: EdgeInsets, density: Float): Double {
    val width = size.width - (padding.left + padding.right) / density
    val height = size.height - (padding.top + padding.bottom) / density
    if (width <= 0 || height <= 0) return 0.0
    val lngSpan = abs(bounds.northeast.longitude() - bounds.southwest.longitude()) / 360
    val latSpan = abs(mercatorY(bounds.northeast.latitude()) - mercatorY(bounds.southwest.latitude()))
    val zoom = min(log2(width / (TILE_SIZE * lngSpan)), log2(height / (TILE_SIZE * latSpan)))
    return zoom.coerceIn(0.0, MAX_ZOOM)
  }

  /** Web Mercator y as a share of the world's height. */
  private fun mercatorY(latitude: Double) = ln(tan(PI / 4 + latitude * PI / 360)) / (2 * PI)
}
