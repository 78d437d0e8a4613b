/*
 * Routes a nullable point by kind. Kind 0 stores it on an AnimatorConstants and notifies each
 * point listener, and kind 1 sets it on an AnimationHolder and refreshes it. Any other kind treats
 * the call as a tick that steps the timed animations of a PromiseRejector.
 */
package app.map.bridge

import android.os.SystemClock
import app.animation.PromiseRejector
import app.mapbox.state.AnimationHolder
import app.util.FloatRange
import com.mapbox.geojson.Point

class PointDispatcher(val target: Any, val kind: Int) {
    fun dispatch(point: Point?) {
        when (kind) {
            0 -> {
                val h = target as AnimatorConstants
                h.lastPoint = point
                for (it in h.pointListeners) it.dispatch(point)
            }
            1 -> {
                val h = target as AnimationHolder
                h.point = point
                h.refresh()
            }
            else -> {
                val h = target as PromiseRejector
                val map = h.animations
                if (!map.isEmpty()) {
                    // A single uptime reading is shared by all entries in this tick.
                    val uptime = SystemClock.uptimeMillis()
                    // Iterates a snapshot so entries can be removed from the map while stepping
                    val it = ri.n_2.p0(map.entries).iterator()
                    while (it.hasNext()) {
                        val e = it.next()
                        val key = e.key
                        val entry = e.value
                        val elapsed = uptime - entry.startTime
                        val finished = elapsed >= entry.duration
                        // Finished entries always get a final update, and running ones update only
                        // after at least interval milliseconds since lastUpdate.
                        if (finished || uptime - entry.lastUpdate >= entry.interval) {
                            val from = entry.from
                            // For example, from 0, to 10, duration 200 and elapsed 50 give 2.5.
                            // Clamping holds v at 10 once elapsed passes the duration.
                            val v = from + (entry.to - from) * FloatRange.clamp(elapsed.toDouble() / entry.duration, 0.0, 1.0)
                            h.update(key, v)
                            // Removal stops finished entries from being stepped on later ticks.
                            if (finished) map.remove(key) else entry.lastUpdate = uptime
                        }
                    }
                }
            }
        }
    }
}
