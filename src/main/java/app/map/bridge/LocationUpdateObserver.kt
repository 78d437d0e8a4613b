/*
 * Receives batches of location updates, cancels the given request on the first batch, and sends
 * every batch to the channel.
 */
package app.map.bridge

import app.bridge2.SendUtils
import com.mapbox.common.Cancelable
import com.mapbox.common.location.Location
import com.mapbox.common.location.LocationObserver

class LocationUpdateObserver(val cancelable: Cancelable?, val channel: dk.t_2) : LocationObserver {
    /**
     * Starts false when no cancelable is given, so there is never anything to cancel.
     */
    var pending: Boolean = cancelable != null
    override fun onLocationUpdateReceived(locations: MutableList<Location>) {
        // The pending request is cancelled once the first update arrives
        if (pending) {
            cancelable?.cancel()
            pending = false
        }
        // The first batch is still sent after the cancellation.
        SendUtils.send(channel, ri.n_2.V(locations))
    }
}
