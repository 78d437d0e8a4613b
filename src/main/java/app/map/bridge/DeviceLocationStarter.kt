/*
 * Packs three coroutine bodies into one suspend function object, picked by the private kind that
 * each constructor sets: streaming device locations into a producer channel, running an animation
 * under a node's mutex, or following a press until it ends. The untyped first, second and third
 * slots hold each task's inputs and are cast back in invoke, so each kind reads only the slots its
 * own constructor filled. The location body waits for a location permission before it calls the
 * provider.
 */
package app.map.bridge

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import app.camera.capture.PressTask
import app.coroutines.AnimatedRequestNode
import app.coroutines.AnimationBlock
import app.coroutines.AnimationSettings
import app.coroutines.AnimationTarget
import app.coroutines.PressGesture
import app.input.PressTracker
import app.interaction.InteractionSink
import app.interaction.PressCancelled
import app.interaction.PressReleased
import app.priority.RunPriority
import com.mapbox.common.Cancelable
import com.mapbox.common.location.DeviceLocationProvider
import com.mapbox.common.location.Location
import com.mapbox.common.location.LocationObserver
import com.mapbox.maps.MapboxLogger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

/**
 * Coroutine body shared by three tasks, selected by [kind]:
 * 0 waits for a location permission and then streams device locations into the producer,
 * 1 runs an animation under the node's mutex and settles its pending requests,
 * 2 waits for a press to end and emits its release or cancellation.
 */
@SuppressLint("MissingPermission")
class DeviceLocationStarter private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val time: Long,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Kind 1: the slots hold node, target and settings, and time is passed on to AnimationBlock.
     */
    constructor(
        node: AnimatedRequestNode,
        target: AnimationTarget,
        settings: AnimationSettings,
        time: Long,
    ) : this(1, node, target, settings, time)

    /**
     * Kind 2: the slots hold gesture, tracker and sink, and time is passed on to the launched
     * PressTask.
     */
    constructor(
        gesture: PressGesture,
        tracker: PressTracker,
        time: Long,
        sink: InteractionSink,
    ) : this(2, gesture, tracker, sink, time)

    /**
     * Kind 0: time is not read by the location body, so 0L is passed.
     */
    constructor(
        context: Context,
        provider: DeviceLocationProvider,
        callback: LocationConsumer,
    ) : this(0, context, provider, callback, 0L)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            // Throws ClassCastException unless invoked from a producer builder such as
            // callbackFlow or channelFlow, whose receiver scope is a ProducerScope.
            0 -> startLocationUpdates(scope as ProducerScope<Location>)
            1 -> {
                val node = first as AnimatedRequestNode
                val requests = node.pendingRequests
                var cancellation: CancellationException? = null
                val job = scope.coroutineContext.job
                try {
                    // Set before the mutex is taken, so the node reads as animating while it waits
                    // for the mutex too.
                    node.isAnimating = true
                    node.mutex.mutate(
                        RunPriority.Default,
                        AnimationBlock(second as AnimationTarget, node, third as AnimationSettings, time, job),
                    )
                    // Reached only if mutate returns without throwing.
                    requests.resumeAll()
                } catch (e: CancellationException) {
                    // The cause is kept for the finally block and rethrown so cancellation still
                    // reaches the caller.
                    cancellation = e
                    throw e
                } finally {
                    node.isAnimating = false
                    // Runs on every exit: cancellation is null after success and holds the cause
                    // after cancellation; any other exception also leaves it null, since only
                    // CancellationException is caught.
                    requests.cancelAll(cancellation)
                    node.isTracking = false
                }
            }
            else -> {
                val tracker = second as PressTracker
                val sink = third as InteractionSink
                // The press task runs as a child of the same scope while this coroutine waits for
                // the gesture to end.
                scope.launch(block = PressTask(tracker, time, sink))
                val released = (first as PressGesture).tryAwaitRelease()
                // Read after the wait, so whatever press the tracker holds at that moment is
                // reported; with no active press nothing is emitted.
                val press = tracker.activePress
                if (press != null) {
                    // A true result from tryAwaitRelease becomes a release, and false becomes a
                    // cancellation.
                    val interaction = if (released) PressReleased(press) else PressCancelled(press)
                    sink.emit(interaction)
                }
                // Cleared in every case, whether or not an interaction was emitted.
                tracker.activePress = null
            }
        }
    }

    private suspend fun startLocationUpdates(scope: ProducerScope<Location>) {
        val context = first as Context
        val provider = second as DeviceLocationProvider
        var waitTime = 500L
        val waitTimeLimit = 5000L
        // Retry with a doubling delay until either location permission is granted
        while (true) {
            // Either coarse or fine permission is enough to continue.
            if (ActivityCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            ) {
                break
            }
            MapboxLogger.logW(
                "MapboxLocationProvider",
                "Missing location permission, location component will not take effect before location permission is granted."
            )
            delay(waitTime)
            // Waits run 500, 1000, 2000 and 4000 ms, then stay at 5000 ms, because 8000 exceeds
            // the limit.
            waitTime *= 2
            if (waitTime > waitTimeLimit) {
                waitTime = waitTimeLimit
            }
        }
        // A known last location is sent first; trySend does not suspend and drops the value if the
        // channel cannot take it.
        val locationCancellable: Cancelable = provider.getLastLocation { location ->
            location?.let { scope.trySend(it) }
        }
        val locationObserver: LocationObserver = LocationUpdateObserver(locationCancellable, scope)
        provider.addLocationObserver(locationObserver)
        // Suspends until the channel closes, then cancels the last-location request and detaches the observer.
        scope.awaitClose {
            locationCancellable.cancel()
            provider.removeLocationObserver(locationObserver)
        }
    }
}
