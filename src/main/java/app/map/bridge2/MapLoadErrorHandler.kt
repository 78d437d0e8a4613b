/*
 * Routes a map loading error to one of three handlers by marker: 0 logs it and dispatches a
 * "maploadingerror" event through the MapViewHost, 1 passes it with a MapObserverHandle to
 * NativeObserver.g, and any other marker passes it with a WeakReference to Snapshotter.a.
 */
package app.map.bridge2

import com.mapbox.maps.MapLoadingError
import com.mapbox.maps.MapLoadingErrorCallback
import com.mapbox.maps.NativeObserver
import com.mapbox.maps.Snapshotter
import java.lang.ref.WeakReference
import logging.Logger2
import mapbox.events.ViewEventBase
import mapobservers.MapObserverHandle

class MapLoadErrorHandler(
    @JvmField val callback: Any?,
    @JvmField val marker: Int,
) : MapLoadingErrorCallback {

    override fun run(obj: MapLoadingError) {
        when (this.marker) {
            0 -> {
                val host = this.callback as MapViewHost
                val description = String.format("Map load failed: %s", obj.toString())
                // The event is dispatched whatever the log level; its payload carries only the
                // message, not the full toString text.
                if (Logger2.logLevel <= 6) {
                    Logger2.logger.e("RNMBXMapView", description)
                }
                val create = ViewEventBase(host, "maploadingerror", Logger2.mapOf(Pair("error", obj.message)))
                host.eventDispatcher.handleEvent(create)
            }
            1 -> {
                NativeObserver.g(this.callback as MapObserverHandle, obj)
            }
            else -> {
                Snapshotter.a(this.callback as WeakReference<*>, obj)
            }
        }
    }
}
