package com.jalderix.nitro.nitrogeolocation

import java.util.concurrent.Callable
import java.util.concurrent.FutureTask

internal class AndroidWatchSerialDispatcher(
    private val isDispatchThread: () -> Boolean,
    private val post: (() -> Unit) -> Unit
) {
    /** Runs [action] on the dispatch thread, blocking the caller until it has a result. */
    fun <T> sync(action: () -> T): T {
        // Running inline here is required: posting from the dispatch thread and then blocking on
        // get() would wait for a task that thread can never reach.
        if (isDispatchThread()) return action()

        val task = FutureTask(Callable { action() })
        post { task.run() }
        // get() rethrows any exception from action wrapped in ExecutionException.
        return task.get()
    }
}
