/*
 * Backs a delegated screen property whose initial value depends on type: false for the
 * prevent-native-dismiss flag and DETACHED for the activity state. After a real change, the flag
 * variant notifies the screen's change observer. The activity variant instead adds an attach or
 * detach entry to the stack host's pending entries.
 */
package screens.state

import errors.IllegalActivityModeException
import stack.ScreenAttachEntry
import stack.ScreenDetachEntry
import stack.StackHost
import observable.ObservableValue
import reflection.FieldSpec
import java.util.ArrayList

/**
 * Observes a property of [screen]: type 0 watches the prevent-native-dismiss flag,
 * type 1 the activity state.
 */
class ScreenPropertyObserver(
    val screen: Screen,
    val type : Int
) : ObservableValue<Any>(
    when (type){
        1 -> {
            ScreenActivityState.DETACHED
        }
        else -> {
            false
        }
    }
) {
    override fun afterChange(property: FieldSpec, oldValue: Any, newValue: Any) {
        when (type) {
            0 -> {
                val newFlag = newValue as Boolean
                // Assigning the same value is ignored, so the observer fires only on actual
                // transitions.
                if ((oldValue as Boolean) != newFlag) {
                    val observer = screen.preventNativeDismissChangeObserver
                    if (observer != null) {
                        (observer as CalendarDataSource).notifyChanged()
                    }
                }
            }
            else -> {
                val newState = newValue as ScreenActivityState
                if ((oldValue as ScreenActivityState) != newState) {
                    // With no stack host the new state is still stored, but no entry is queued.
                    val stackHost = screen.stackHost.get() as StackHost?
                    if (stackHost != null) {
                        val pendingEntries = stackHost.pendingEntries
                        // Activity mode ordinal 0 queues a detach entry, ordinal 1 an attach
                        // entry, and any other ordinal throws.
                        val ordinal = screen.activityMode.ordinal
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                throw IllegalActivityModeException(24)
                            }
                            (pendingEntries.x as ArrayList<Any>).add(ScreenAttachEntry(screen))
                        } else {
                            (pendingEntries.y as ArrayList<Any>).add(ScreenDetachEntry(screen))
                        }
                    }
                }
            }
        }
    }
}
