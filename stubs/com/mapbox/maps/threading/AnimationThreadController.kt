// Stand-in for Mapbox Maps' AnimationThreadController (Mapbox Maps SDK, not served by Maven
// Central; a renderer, not rebuilt): it records which thread the map's animators are to run on.
package com.mapbox.maps.threading

object AnimationThreadController {
  var usingBackgroundThread: Boolean = false
    private set

  fun useBackgroundThread() {
    usingBackgroundThread = true
  }

  fun useMainThread() {
    usingBackgroundThread = false
  }
}
