/*
 * Ties an AndroidCameraState to a lease-counted AndroidCameraStateHub. Construction starts an
 * idle-expiry job on the hub, plus a watcher that closes both the hub and the camera state once
 * the state flow reports CameraStateClosed. acquireLease raises the hub's count under its lock and
 * hands out StateFlowHandle objects. activate swaps in a new SessionHandle, cancels the previous
 * one, and starts the new session running against the camera state flow.
 */
package app.calendar.operations

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import state.AndroidCameraStateHub
import state.StateFlowHandle

class ActiveCamera(
    val androidCameraState: AndroidCameraState,
    val observers: Set<*>,
    scope: CoroutineScope,
    onEvent: (ActiveCamera) -> Unit,
) {
    val stateHolder: AndroidCameraStateHub

    var session: SessionHandle? = null

    init {
        val hub = AndroidCameraStateHub()
        hub.scope = scope
        hub.onIdle = { onEvent(this) }
        hub.lock = Any()
        // The idle job is assigned under the hub lock, and acquireLease cancels it under the same
        // lock.
        synchronized(hub.lock) {
            hub.idleJob = scope.launch { hub.expire() }
        }
        stateHolder = hub
        scope.launch {
            awaitIdle()
            close()
        }
    }

    fun acquireLease(): StateFlowHandle? {
        val d = stateHolder
        synchronized(d.lock) {
            if (d.closed) {
                return null
            }
            // The first lease stops the pending idle timeout
            if (++d.count == 1) {
                d.idleJob?.cancel()
                d.idleJob = null
            }
        }
        return StateFlowHandle(d)
    }

    suspend fun awaitIdle() {
        androidCameraState.state.first { it is CameraStateClosed }
    }

    fun close() {
        stateHolder.close()
        androidCameraState.close()
    }

    /**
     * The new session is stored before the old one is cancelled.
     */
    suspend fun activate(c: SessionHandle, l: StateFlowHandle) {
        val prev = session
        session = c
        prev?.cancel(null)

        val runner = androidCameraState.state
        synchronized(c.lock) {
            // A session that closed before activation gets its lease released at once instead of
            // stored, and no runner is launched.
            if (c.closed) {
                l.release()
            } else {
                c.job = c.scope.launch { c.runSession(runner) }
                c.lease = l
            }
        }
    }

    override fun toString(): String =
        "ActiveCamera(cameraId=${androidCameraState.cameraId})@${hashCode().toString(16)}"
}
