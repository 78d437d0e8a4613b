/*
 * Holds one current value and pushes changes to registered listeners, each through its own
 * dispatcher and executor. Every mutation takes lock. setValue swaps the value and bumps version;
 * unless a dispatch is already running, it then loops over the dispatchers until no newer version
 * has arrived. addListener replaces any earlier registration and runs one initial dispatch. fetch
 * reads without locking and turns a stored ErrorWrapper into an error result. The no-argument
 * constructor leaves every field null or zero for roles such as isSameItem and close, which reuse
 * the fields with other types.
 */
package state

import app.camera.capture.CameraSuspendLambda
import collection.ObserverNotifier
import future.ReleaseFuture
import futures.EmptyDisposable
import futures.ValueResult
import node.Item
import observable.ErrorWrapper
import observable.Listener
import observable.ListenerDispatcher
import observable.StateFlow
import tasks.Cancellable
import tasks.ContextUtils
import tasks.CoroutineScope
import tasks.JobImpl
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

class StateFlowImpl : StateFlow {
    // Fields are shared by several roles; each use casts them to the type it needs.
    @JvmField
    var lock: Any? = null
    @JvmField
    var version = 0
    @JvmField
    var dispatching = false
    @JvmField
    var listenerMap: Any? = null
    @JvmField
    var dispatchers: Any? = null
    @JvmField
    var state: Any? = null

    constructor(initialState: Any?) {
        lock = Any()
        version = 0
        dispatching = false
        listenerMap = HashMap<Listener, ListenerDispatcher>()
        dispatchers = CopyOnWriteArraySet<ListenerDispatcher>()
        state = AtomicReference(initialState)
    }

    constructor()

    override fun fetch(): ReleaseFuture {
        val current = (state as AtomicReference<Any?>).get()
        return if (current is ErrorWrapper) {
            val error = current.error
            EmptyDisposable(error, 1)
        } else {
            ValueResult.of(current)
        }
    }

    // Items match when they are equal or of the same class.
    fun isSameItem(oldIndex: Int, newIndex: Int): Boolean {
        // Here version serves as an offset added to both indices; with offset 2, oldIndex 1 reads
        // items[3] of the ObserverNotifier in listenerMap.
        val offset = version
        val item = (listenerMap as ObserverNotifier).items[oldIndex + offset] as Item?
        val item2 = (lock as ObserverNotifier).items[offset + newIndex] as Item?
        return if (item == item2) {
            true
        } else {
            item!!.javaClass == item2!!.javaClass
        }
    }

    fun close() {
        synchronized(lock!!) {
            // In this role dispatching doubles as a closed flag, so only the first call cancels
            // the job and launches the block.
            if (dispatching) {
                return
            }
            dispatching = true
            val job: Cancellable? = dispatchers as JobImpl?
            if (job != null) {
                job.cancel(null)
            }
            dispatchers = null
        }
        // Launched after leaving the lock, on the scope stored in state, with this instance passed
        // to the block.
        ContextUtils.launch(
            state as CoroutineScope,
            block = CameraSuspendLambda(this, null, 5)
        )
    }

    override fun addListener(executor: Executor, listener: Listener) {
        val dispatcher: ListenerDispatcher
        synchronized(lock!!) {
            // Dropping any earlier registration first keeps one dispatcher per listener and
            // deactivates the old one.
            removeListener(listener)
            dispatcher = ListenerDispatcher(state as AtomicReference<Any?>, executor, listener)
            (listenerMap as HashMap<Listener, ListenerDispatcher>).put(listener, dispatcher)
            (dispatchers as CopyOnWriteArraySet<ListenerDispatcher>).add(dispatcher)
        }
        // Runs the new dispatcher once with version 0, outside the lock.
        dispatcher.dispatch(0)
    }

    override fun remove(listener: Listener) {
        synchronized(lock!!) {
            removeListener(listener)
        }
    }

    fun removeListener(listener: Listener) {
        val dispatcher = (listenerMap as HashMap<Listener, ListenerDispatcher>).remove(listener)
        if (dispatcher != null) {
            dispatcher.active.set(false)
            (dispatchers as CopyOnWriteArraySet<ListenerDispatcher>).remove(dispatcher)
        }
    }

    fun setValue(value: Any?) {
        var version: Int
        var iterator: Iterator<ListenerDispatcher>
        synchronized(lock!!) {
            val previousValue = (state as AtomicReference<Any?>).getAndSet(value)
            // Setting an equal value neither bumps version nor notifies anyone.
            if (previousValue == value) {
                return
            }
            version = this.version + 1
            this.version = version
            // The running dispatch loop will see the bumped version and dispatch again, so this
            // caller returns without delivering.
            if (dispatching) {
                return
            }
            dispatching = true
            // The CopyOnWriteArraySet iterator works on a snapshot, so listeners added or removed
            // during dispatch do not disturb it.
            iterator = (dispatchers as CopyOnWriteArraySet<ListenerDispatcher>).iterator()
        }
        // Dispatch again while newer versions arrive during dispatch.
        while (true) {
            if (iterator.hasNext()) {
                iterator.next().dispatch(version)
                continue
            }
            synchronized(lock!!) {
                // Example: while version 3 is being dispatched, another thread sets a value and
                // makes version 4. Here 4 differs from 3, so a fresh iterator delivers 4 before
                // the flag is cleared.
                if (this.version == version) {
                    dispatching = false
                    return
                }
                iterator = (dispatchers as CopyOnWriteArraySet<ListenerDispatcher>).iterator()
                version = this.version
            }
        }
    }
}
