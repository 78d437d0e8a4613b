// Stand-in for Mapbox Maps' map event data (Mapbox Maps SDK, not served by Maven Central; a
// renderer, not rebuilt): when the event began and ended, and the missing image's id.
package com.mapbox.maps.extension.observable.eventdata

data class StyleLoadedEventData(val begin: Long, val end: Long?)

data class StyleImageMissingEventData(val begin: Long, val end: Long?, val id: String)

data class RenderFrameFinishedEventData(val begin: Long, val end: Long?)

data class MapIdleEventData(val begin: Long, val end: Long?)
