/*
 * Holds a React view's link to its map host and defers work until that host arrives. Calls to
 * runWhenMapReady made before attachment are queued and run once onMapViewAttached supplies the
 * host; calls made while a host is set run immediately.
 */
package mapbox.view

import android.content.Context
import app.map.bridge2.MapViewHost
import com.facebook.react.views.view.ReactViewGroup
import util.ListUtils

abstract class MapViewGroup(context: Context) : ReactViewGroup(context) {

    open var requiresStyleLoad: Boolean = true

    var mMapView: MapViewHost? = null

    private var pendingCallbacks: Array<Function1<MapViewHost, Unit>>? = null

    open fun onMapViewAttached(mapView: MapViewHost) {
        this.mMapView = mapView
        pendingCallbacks?.let { callbacks ->
            callbacks.forEach { it.invoke(mapView) }
        }
        // Clearing the queue makes each deferred callback run only once. Detach nulls the host, so
        // work requested afterwards waits for the next attach.
        pendingCallbacks = null
    }

    open fun onMapViewDetached(mapView: MapViewHost, reason: DetachInfo): Boolean {
        this.mMapView = null
        return true
    }

    fun runWhenMapReady(work: Function1<MapViewHost, Unit>) {
        val mapViewRef = this.mMapView
        if (mapViewRef == null) {
            val existing = this.pendingCallbacks
            val next = existing ?: emptyArray<Function1<MapViewHost, Unit>>()
            this.pendingCallbacks = ListUtils.append(next, work)
        } else {
            work.invoke(mapViewRef)
        }
    }
}
