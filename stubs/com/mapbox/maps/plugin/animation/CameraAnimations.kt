// Stand-in for Mapbox Maps' camera animations plugin (Mapbox Maps SDK, not served by Maven
// Central; a renderer, not rebuilt). Nothing is drawn between frames, so each animation sets its
// end camera at once.
package com.mapbox.maps.plugin.animation

import android.animation.TimeInterpolator
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate
import kotlin.math.log2

class MapAnimationOptions private constructor(val duration: Long?, val interpolator: TimeInterpolator?) {
  class Builder {
    private var duration: Long? = null
    private var interpolator: TimeInterpolator? = null
    fun duration(duration: Long) = apply { this.duration = duration }
    fun interpolator(interpolator: TimeInterpolator) = apply { this.interpolator = interpolator }
    fun build() = MapAnimationOptions(duration, interpolator)
  }
}

fun MapboxMap.easeTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null) {
  setCamera(cameraOptions)
}

/** Zooms by log2(amount) levels, keeping the point under the focus where it is. */
fun MapboxMap.scaleBy(amount: Double, focus: ScreenCoordinate?, animationOptions: MapAnimationOptions? = null) {
  val anchor = focus ?: ScreenCoordinate(getSize().width / 2.0, getSize().height / 2.0)
  val under = coordinateForPixel(anchor)
  setCamera(CameraOptions.Builder().zoom(getCameraState().zoom + log2(amount)).build())
  val now = pixelForCoordinate(under)
  moveBy(ScreenCoordinate(anchor.x - now.x, anchor.y - now.y), animationOptions)
}

/** Moves the map's content by the offset in pixels. */
fun MapboxMap.moveBy(offset: ScreenCoordinate, animationOptions: MapAnimationOptions? = null) {
  val center = ScreenCoordinate(getSize().width / 2.0 - offset.x, getSize().height / 2.0 - offset.y)
  setCamera(CameraOptions.Builder().center(coordinateForPixel(center)).build())
}
