/*
 * Runs commands through a delegate in one of three modes, fixed by the constructor used. In modes
 * 0 and 1, execute wraps each command, passing this, and queues the wrapper; it starts the wrapper
 * only when active is null. runNext polls the next wrapper under the lock, records it in active
 * and hands it to the delegate. Mode 2 reuses the same fields for other roles: queue holds a
 * Deferred, active a CancelAction and lock a Subscriber, and each command goes straight to the
 * delegate.
 */
package app.async

import app.dispatch.DispatchRunnable
import executors.ExecutorHost
import io.sentry.y1_2
import java.util.ArrayDeque
import java.util.concurrent.Executor
import tasks.CancelAction
import tasks.Deferred
import tasks.DeferredImpl
import tasks.Subscriber

/**
 * Modes 0 and 1 run queued tasks one after another on [delegate];
 * mode 2 hands each task straight to [delegate] and reports a rejected one before rethrowing.
 */
class SerialExecutor : Executor {
    @JvmField val mode: Int
    @JvmField val lock: Any
    /**
     * An ArrayDeque of wrapped runnables in modes 0 and 1; a Deferred in mode 2.
     */
    @JvmField val queue: Any
    @JvmField val delegate: Executor
    /**
     * In modes 0 and 1, the wrapper last handed to the delegate, or null once the queue has
     * drained.
     */
    @JvmField var active: Any? = null

    constructor(executor: Executor, deferred: Deferred, cancelAction: CancelAction, subscriber: Subscriber) {
        mode = 2
        delegate = executor
        queue = deferred
        active = cancelAction
        lock = subscriber
    }

    constructor(executor: Executor) {
        mode = 0
        delegate = executor
        queue = ArrayDeque<Runnable>()
        lock = Any()
    }

    constructor(b: ExecutorHost) {
        mode = 1
        lock = Any()
        queue = ArrayDeque<Runnable>()
        delegate = b
    }

    /**
     * Polling an empty queue sets active to null, which lets the next execute call start the chain
     * again.
     */
    fun runNext() {
        when (mode) {
            0 -> synchronized(lock) {
                val polled = (queue as ArrayDeque<Runnable>).poll()
                val runnable = polled
                active = runnable
                if (polled != null) {
                    delegate.execute(runnable)
                }
            }
            else -> synchronized(lock) {
                val poll = (queue as ArrayDeque<Runnable>).poll()
                active = poll
                if (poll != null) {
                    (delegate as ExecutorHost).execute(poll)
                }
            }
        }
    }

    override fun execute(command: Runnable) {
        when (mode) {
            0 -> synchronized(lock) {
                (queue as ArrayDeque<Runnable>).offer(DispatchRunnable(command, 1, this))
                // Monitors are reentrant, so runNext can take the same lock again while this block
                // still holds it.
                if (active == null) {
                    runNext()
                }
            }
            1 -> synchronized(lock) {
                (queue as ArrayDeque<Runnable>).add(y1_2(this, 24, command))
                if (active == null) {
                    runNext()
                }
            }
            else -> {
                val executor = delegate
                try {
                    executor.execute(command)
                } catch (e: RuntimeException) {
                    // Whether the subscriber is told of the failure or the action is cancelled
                    // depends on whether the task has already completed; either way the exception
                    // is rethrown to the caller.
                    if (!(queue as DeferredImpl).task.isComplete()) {
                        (lock as Subscriber).onFailure(e)
                    } else {
                        (active as CancelAction).cancel()
                    }
                    throw e
                }
            }
        }
    }
}
