/*
 * Private suspend helpers for still-capture submission, exclusive mutation, the animator duration
 * scale and looping motion. submitOrQueue hands a request to the control's session when that
 * session differs from the one that just failed, and otherwise queues it under the control's lock.
 * submitPending later drains that queue into a ready session. Both attach onSubmitCompleted to
 * every returned deferred. The other helpers are independent: mutateExclusively runs a block under
 * a mutex, emitAnimatorDurationScale emits settings reads, and repeatMotion replays a motion until
 * cancelled.
 */
package app.camera.capture

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.provider.Settings
import android.util.Log
import app.ui.animation.MotionSpec
import app.ui.animation.MotionValue
import app.ui.motion.MotionHost
import app.ui.motion.MotionState
import app.ui.mutation.Mutation
import app.ui.mutation.MutationMutex
import app.ui.mutation.MutationPriority
import app.util.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

private const val TAG = "CXCP"

private suspend fun CoroutineScope.submitOrQueue(
    captureRequestControl: StillCaptureRequestControl,
    currentSession: CaptureSessionControl?,
    captureRequest: CaptureRequestInfo
) {
    val session = captureRequestControl.session
    // A null currentSession counts as different, so any non-null session of the control is used
    // directly.
    if (session != null && currentSession != session) {
        // Another session is available now, so the capture request is submitted to it.
        val deferred = captureRequestControl.submit(captureRequest, session)
        deferred.invokeOnCompletion {
            captureRequestControl.onSubmitCompleted(deferred, captureRequest, session)
        }
        return
    }

    // Failed to submit capture request with current session, which may be out-dated. Add this
    // capture request into the queue for the next (newly created) session..
    captureRequestControl.lock.withLock {
        // The queue is only touched under this lock, matching the drain in submitPending.
        captureRequestControl.pending.add(captureRequest)
    }

    if (Logger.isLoggable(Log.DEBUG, TAG)) {
        Log.d(
            TAG,
            "StillCaptureRequestControl: failed to submit $captureRequest, will be retried " +
                "with a future UseCaseCamera"
        )
    }
}

private suspend fun CoroutineScope.submitPending(
    captureRequestControl: StillCaptureRequestControl
) {
    // With no session, or one not yet ready, nothing is drained and queued requests wait for a
    // later call.
    val currentSession = captureRequestControl.session ?: return
    if (!currentSession.ready()) {
        return
    }

    captureRequestControl.lock.withLock {
        while (captureRequestControl.pending.isNotEmpty()) {
            // A null poll skips to the next isNotEmpty check instead of submitting.
            val captureRequest = captureRequestControl.pending.poll() ?: continue
            val deferred = captureRequestControl.submit(captureRequest, currentSession)
            deferred.invokeOnCompletion {
                captureRequestControl.onSubmitCompleted(deferred, captureRequest, currentSession)
            }
        }
    }
}

private suspend fun <R> CoroutineScope.mutateExclusively(
    priority: MutationPriority,
    mutex: MutationMutex,
    block: suspend () -> R
): R {
    // The scope's context must contain a Job, or the `!!` throws before the mutex is taken over.
    val mutation = Mutation(priority, this.coroutineContext[Job]!!)
    mutex.takeOver(mutation)
    return mutex.lock.withLock {
        try {
            block()
        } finally {
            // Only clear the current mutation if it is still this one.
            mutex.currentMutation.compareAndSet(mutation, null)
        }
    }
}

private suspend fun FlowCollector<Float>.emitAnimatorDurationScale(
    contentResolver: ContentResolver,
    ANIMATOR_DURATION_SCALE: Uri,
    configScaleOverride: ContentObserver,
    changes: Channel<Unit>,
    context: Context
) {
    contentResolver.registerContentObserver(
        ANIMATOR_DURATION_SCALE,
        false,
        configScaleOverride
    )
    try {
        // Each change signalled by the observer re-reads and emits the current scale.
        for (ignored in changes) {
            // When the setting is absent, 1.0f is read and emitted.
            val scale = Settings.Global.getFloat(
                context.contentResolver,
                Settings.Global.ANIMATOR_DURATION_SCALE,
                1.0f
            )
            emit(scale)
        }
    } finally {
        // Unregistering in finally removes the observer whether the loop ends by channel close,
        // cancellation or an exception.
        contentResolver.unregisterContentObserver(configScaleOverride)
    }
}

private suspend fun CoroutineScope.repeatMotion(
    motion: MotionValue,
    items: List<*>,
    state: MotionState,
    host: MotionHost
): Nothing {
    val spec = MotionSpec(0.1f, 0.6f, 200.0f)
    while (true) {
        val running = async { motion.play(spec, items, state, host) }
        // Each pass waits at least 650 ms, and longer if play has not finished by then. The
        // function never returns normally and ends only by cancellation or an exception.
        delay(650L)
        running.await()
    }
}
