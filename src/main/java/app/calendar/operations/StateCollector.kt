/*
 * Collects a flow for a SheetState and turns each emission into a dispatch on it. The caseIndex
 * chooses between forwarding attach and detach events and sending a plain refresh.
 */
package app.calendar.operations

import events.SheetAttached
import events.SheetDetached
import events.SheetEvent
import events.SheetRefresh
import kotlinx.coroutines.flow.FlowCollector

class StateCollector(
    @JvmField val owner: SheetState,
    // 0 forwards sheet events that belong to the owner's config,
    // any other value sends a refresh event for every emission
    @JvmField val caseIndex: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?): Unit {
        when (caseIndex) {
            0 -> {
                // Values must be SheetEvent, or the cast throws ClassCastException. Other
                // SheetEvent subtypes fall through the when and are dropped.
                val event = value as SheetEvent
                val s = owner
                val config = s.config
                when (event) {
                    is SheetAttached -> {
                        // An event for another sheet id throws IllegalStateException from error().
                        // That exception leaves emit and ends the collection; the event is not
                        // just skipped.
                        if (event.id != config.id) error("Check failed.")
                        SheetState.dispatch(s, event)
                    }
                    is SheetDetached -> {
                        if (event.id != config.id) error("Check failed.")
                        SheetState.dispatch(s, event)
                    }
                }
            }
            else -> {
                SheetState.dispatch(owner, SheetRefresh)
            }
        }
    }
}
