// Stand-in for Mapbox Maps' map event listeners (Mapbox Maps SDK, not served by Maven Central; a
// renderer, not rebuilt).
package com.mapbox.maps.plugin.delegates.listeners

import com.mapbox.maps.extension.observable.eventdata.MapIdleEventData
import com.mapbox.maps.extension.observable.eventdata.RenderFrameFinishedEventData
import com.mapbox.maps.extension.observable.eventdata.StyleImageMissingEventData
import com.mapbox.maps.extension.observable.eventdata.StyleLoadedEventData

fun interface OnStyleLoadedListener {
  fun onStyleLoaded(eventData: StyleLoadedEventData)
}

fun interface OnStyleImageMissingListener {
  fun onStyleImageMissing(eventData: StyleImageMissingEventData)
}

fun interface OnRenderFrameFinishedListener {
  fun onRenderFrameFinished(eventData: RenderFrameFinishedEventData)
}

fun interface OnMapIdleListener {
  fun onMapIdle(eventData: MapIdleEventData)
}
