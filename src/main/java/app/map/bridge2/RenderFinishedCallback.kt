/*
 * Forwards each render-frame-finished notification to its MapViewHost as the event name
 * didfinishrenderingframefully. The frame's data is never inspected, so every finished frame sends
 * the same event.
 */
package app.map.bridge2

import app.observers.MapChangeObserver
import app.observers.MapObserver
import app.observers.MapRenderObserver
import app.observers.MapStateObserver
import com.mapbox.maps.RenderFrameFinished
import com.mapbox.maps.RenderFrameFinishedCallback

/**
 * Reports a fully rendered frame to the map view.
 */
class RenderFinishedCallback(
  private val owner: MapViewHost
) : RenderFrameFinishedCallback, MapObserver, MapChangeObserver, MapRenderObserver, MapStateObserver {

  override fun run(frame: RenderFrameFinished) {
    owner.onMapEvent("didfinishrenderingframefully")
  }
}
