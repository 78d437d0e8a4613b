package com.jalderix.nitro.swe.zalnenex.livenotification

/**
 * Routes notification action-button taps to the registered listener.
 * Events arriving before a listener is attached are replayed on attach.
 */
object LiveNotificationActions {
    private var listener: ((LiveNotificationActionEvent) -> Unit)? = null
    private val pending = mutableListOf<LiveNotificationActionEvent>()

    @Synchronized
    fun dispatch(event: LiveNotificationActionEvent) {
        val current = listener
        if (current == null) {
            // The buffer grows without bound until a listener is set.
            pending += event
        } else {
            // The listener runs on the dispatching thread while holding this object's lock.
            current(event)
        }
    }

    @Synchronized
    fun setListener(newListener: (LiveNotificationActionEvent) -> Unit) {
        listener = newListener
        // Replays buffered events in arrival order under the lock, before any later dispatch can
        // run.
        pending.forEach(newListener)
        pending.clear()
    }
}
