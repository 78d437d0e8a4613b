/*
 * Fans every RequestListener event out to registered listeners, each called through the Executor
 * it was registered with. Registration and removal change executors while holding its monitor,
 * then publish a fresh copy into the volatile snapshot. Event methods only iterate snapshot,
 * without locking, so a listener added or removed during a dispatch loop does not affect that
 * loop. Each event queues one task per listener, so delivery happens on the listeners' executors
 * and not on the calling thread, unless an executor runs tasks inline.
 */
package app.camera.capture

import app.dispatch.DispatchRunnable
import frame.FrameInfo
import frame.FrameMetadata
import maps.AnnotationRetention
import maps.MapUtils
import request.Request
import request.RequestFailure
import request.RequestListener
import request.RequestMetadata

import java.util.concurrent.Executor

class ListenerBroadcaster : RequestListener {
    /**
     * Holds the registrations and is changed only inside synchronized(executors); the event
     * methods never iterate it.
     */
    val executors: LinkedHashMap<RequestListener, Executor> = LinkedHashMap()

    /**
     * Reassigned whole rather than changed in place, and volatile so that event threads read the
     * latest published copy without taking the lock.
     */
    @Volatile
    var snapshot: Map<RequestListener, Executor> = AnnotationRetention.EMPTY

    public override fun onBufferLost(
        requestMetadata: RequestMetadata,
        frameNumber: Long,
        streamId: Int,
        outputId: Int,
    ) {
        for ((listener: RequestListener, executor: Executor) in snapshot) {
            executor.execute { listener.onBufferLost(requestMetadata, frameNumber, streamId, outputId) }
        }
    }

    /**
     * Adds a listener to the list of listeners that are notified.
     */
    public fun addListener(listener: RequestListener, executor: CallbackExecutor) {
        // The duplicate check reads snapshot outside the lock; a second registration of the same
        // listener fails with IllegalStateException instead of replacing its executor.
        if (snapshot.containsKey(listener)) {
            throw IllegalStateException("$listener was already registered!")
        }
        synchronized(executors) {
            executors.put(listener, executor)
            // Ensure that in-flight iteration is not modifying the same collection that is being iterated.
            snapshot = MapUtils.toMap(executors)
        }
    }

    /** Removes a listener from the list of listeners.  */
    public fun removeListener(listener: RequestListener) {
        synchronized(executors) {
            // Removing a listener that is not registered leaves executors unchanged but still
            // publishes a new copy.
            executors.remove(listener)
            // Ensure that in-flight iteration is not modifying the same collection that is being iterated.
            snapshot = MapUtils.toMap(executors)
        }
    }

    public override fun onPartialCaptureResult(
        requestMetadata: RequestMetadata,
        frameNumber: Long,
        frameMetadata: FrameMetadata,
    ) {
        for ((listener: RequestListener, executor: Executor) in snapshot) {
            // Uses FrameEventRunnable like onFailed; only the last argument differs, 1 here and 0
            // there.
            executor.execute(FrameEventRunnable(listener, requestMetadata, frameNumber, frameMetadata, 1))
        }
    }

    public override fun onTotalCaptureResult(requestMetadata: RequestMetadata, frameNumber: Long, frameInfo: FrameInfo) {
        for ((listener: RequestListener, executor: Executor) in snapshot) {
            // CallbackRunnable serves both onTotalCaptureResult and onComplete, which are told
            // apart by the last argument, 0 here and 1 there.
            executor.execute(CallbackRunnable(listener, requestMetadata, frameNumber, frameInfo, 0))
        }
    }

    public override fun onRequestSequenceSubmitted(requestMetadata: RequestMetadata) {
        for ((listener: RequestListener, executor: Executor) in snapshot) {
            // SequenceEventRunnable covers sequence created, submitted and aborted, with 0, 1 and
            // 2 as the last argument.
            executor.execute(SequenceEventRunnable(listener, requestMetadata, 1))
        }
    }

    public override fun onFailed(requestMetadata: RequestMetadata, frameNumber: Long, failure: RequestFailure) {
        for ((listener: RequestListener, executor: Executor) in snapshot) {
            executor.execute(FrameEventRunnable(listener, requestMetadata, frameNumber, failure, 0))
        }
    }

    public override fun onComplete(requestMetadata: RequestMetadata, frameNumber: Long, frameInfo: FrameInfo) {
        for ((listener: RequestListener, executor: Executor) in snapshot) {
            executor.execute(CallbackRunnable(listener, requestMetadata, frameNumber, frameInfo, 1))
        }
    }

    public override fun onRequestSequenceCompleted(requestMetadata: RequestMetadata, lastFrameNum: Long) {
        for ((listener: RequestListener, executor: Executor) in snapshot) {
            executor.execute(CallbackTask(listener, requestMetadata, lastFrameNum, 1))
        }
    }

    public override fun onRequestSequenceCreated(requestMetadata: RequestMetadata) {
        for ((listener: RequestListener, executor: Executor) in snapshot) {
            executor.execute(SequenceEventRunnable(listener, requestMetadata, 0))
        }
    }

    public override fun onRequestSequenceAborted(requestMetadata: RequestMetadata) {
        for ((listener: RequestListener, executor: Executor) in snapshot) {
            executor.execute(SequenceEventRunnable(listener, requestMetadata, 2))
        }
    }

    public override fun onStarted(requestMetadata: RequestMetadata, frameNumber: Long, timestamp: Long) {
        for ((listener: RequestListener, executor: Executor) in snapshot) {
            executor.execute { listener.onStarted(requestMetadata, frameNumber, timestamp) }
        }
    }

    public override fun onAborted(request: Request) {
        for ((listener: RequestListener, executor: Executor) in snapshot) {
            executor.execute(DispatchRunnable(listener, 4, request))
        }
    }
}
