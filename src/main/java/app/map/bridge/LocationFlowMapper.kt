/*
 * Applies one of six transformations, chosen by kind, to each value and forwards the result to
 * downstream. Each value is cast to the type its kind expects, so a value of the wrong type throws
 * ClassCastException.
 */
package app.map.bridge

import R3.I_2
import R3.K_2
import R3.Q_2
import R3.S_2
import R3.c_2
import app.pipeline.PipeInfo
import app.util.createCameraIdentifier
import com.mapbox.common.location.Location
import com.mapbox.geojson.Point
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Transforms each value before passing it to [downstream]; [kind] selects the transformation.
 */
class LocationFlowMapper(
    val downstream: FlowCollector<Any?>,
    val kind: Int,
) : FlowCollector<Any?> {

    suspend fun emitAllFrom(flow: Flow<Any?>) {
        downstream.emitAll(flow)
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val location = value as Location
                // Prefer a point with altitude, falling back to a 2D point
                val point = if (location.altitude != null) {
                    // The altitude is known to be non-null here because the same property was
                    // checked just above.
                    Point.fromLngLat(location.longitude, location.latitude, location.altitude!!)
                        ?: Point.fromLngLat(location.longitude, location.latitude)
                } else {
                    Point.fromLngLat(location.longitude, location.latitude)
                }
                downstream.emit(point)
            }
            1 -> {
                // Locations without a bearing emit nothing.
                val bearing = (value as Location).bearing
                if (bearing != null) {
                    downstream.emit(bearing)
                }
            }
            // K_2 rethrows its b, c_2 forwards its b, and I_2 or S_2 stop collection with
            // IllegalStateException.
            2 -> {
                when (val state = value as Q_2<*>) {
                    is K_2<*> -> throw state.b
                    is c_2<*> -> downstream.emit(state.b)
                    is I_2, is S_2<*> -> throw IllegalStateException(
                        "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )
                }
            }
            // Each value is itself a flow, and all of its items are forwarded before emit returns.
            3 -> emitAllFrom(value as Flow<Any?>)
            // Null values are dropped; any other value passes through unchanged.
            4 -> if (value != null) {
                downstream.emit(value)
            }
            else -> {
                // A pipe whose identifier cannot be created is logged and skipped. Three pipes
                // with one failure therefore emit a list of two. An empty or all-failing input
                // still emits an empty list.
                val identifiers = ArrayList<Any>()
                for (pipe in value as List<PipeInfo>) {
                    val pipeId = pipe.id
                    val identifier = try {
                        createCameraIdentifier(pipeId, null, null)
                    } catch (e: Exception) {
                        SentryLogcatAdapter.w("PipePresenceSrc", "Failed to create CameraIdentifier for pipeId: $pipeId", e)
                        null
                    }
                    if (identifier != null) {
                        identifiers.add(identifier)
                    }
                }
                downstream.emit(identifiers)
            }
        }
    }
}
