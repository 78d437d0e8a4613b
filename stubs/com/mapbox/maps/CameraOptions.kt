// Stand-in for Mapbox Maps' camera value types (Mapbox Maps SDK, not served by Maven Central; a
// renderer, not rebuilt): the camera the map is asked for, the camera it shows, insets, screen
// points, sizes, coordinate boxes and image handles, holding what they are given.
package com.mapbox.maps

import com.mapbox.geojson.Point

data class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)

data class ScreenCoordinate(val x: Double, val y: Double)

/** The map's size in logical pixels (physical pixels divided by the pixel ratio). */
data class Size(val width: Float, val height: Float)

data class CoordinateBounds(val southwest: Point, val northeast: Point, val infiniteBounds: Boolean) {
  fun center(): Point = Point.fromLngLat(
    (southwest.longitude() + northeast.longitude()) / 2, (southwest.latitude() + northeast.latitude()) / 2
  )
}

/** A camera request: each value left null keeps the map's current one. */
data class CameraOptions(
  val center: Point?, val padding: EdgeInsets?, val zoom: Double?, val bearing: Double?, val pitch: Double?
) {
  class Builder {
    private var center: Point? = null
    private var padding: EdgeInsets? = null
    private var zoom: Double? = null
    private var bearing: Double? = null
    private var pitch: Double? = null

    fun center(center: Point?) = apply { this.center = center }
    fun padding(padding: EdgeInsets?) = apply { this.padding = padding }
    fun zoom(zoom: Double?) = apply { this.zoom = zoom }
    fun bearing(bearing: Double?) = apply { this.bearing = bearing }
    fun pitch(pitch: Double?) = apply { this.pitch = pitch }
    fun build() = CameraOptions(center, padding, zoom, bearing, pitch)
  }
}

/** The camera the map shows. */
data class CameraState(
  val center: Point, val padding: EdgeInsets, val zoom: Double, val bearing: Double, val pitch: Double
)

fun CameraState.toCameraOptions(): CameraOptions =
  CameraOptions.Builder().center(center).padding(padding).zoom(zoom).bearing(bearing).pitch(pitch).build()

/** An image given by drawable resource id. */
class ImageHolder private constructor(val drawableId: Int) {
  companion object {
    @JvmStatic
    fun from(drawableId: Int) = ImageHolder(drawableId)
  }
}
