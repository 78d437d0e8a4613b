/*
 * Acts as a one-argument callback that turns an untyped value into a typed event and passes it to
 * dispatcher.dispatch along with the fixed target. caseIndex is set at construction, so each
 * instance always produces the same event type. Several indices share one type. Cases 1 and 2
 * build a CheckedChangeEvent from a Boolean, while every other case casts the value as an existing
 * event object. Nothing is returned and no state changes between calls.
 */
package app.ui.bridge

import app.ui.compose.ComposableScope
import expo.modules.ui.CheckedChangeEvent
import expo.modules.ui.ChipPressedEvent
import expo.modules.ui.DatePickerResult
import expo.modules.ui.GenericEventPayload1
import expo.modules.ui.HorizontalPagerCurrentPageChangeEvent
import expo.modules.ui.HorizontalPagerDragInteractionEvent
import expo.modules.ui.HorizontalPagerPageScrollEvent
import expo.modules.ui.HorizontalPagerScrollInProgressChangeEvent
import expo.modules.ui.HorizontalPagerSettledPageChangeEvent
import expo.modules.ui.ToggleButtonValueChangeEvent
import expo.modules.ui.button.ButtonPressedEvent
import io.sentry.internal.debugmeta.c_2

// Forwards the received value to the dispatcher as the event type chosen by caseIndex.
class EventForwarder(
    val dispatcher: ComposableScope,
    val target: c_2,
    val caseIndex: Int
) : (Any?) -> Unit {
    /**
     * If raw is null or of the wrong type, the cast throws and nothing is dispatched.
     */
    override fun invoke(raw: Any?) {
        when (caseIndex) {
            0  -> { dispatcher.dispatch(target, raw as GenericEventPayload1) }
            // Cases 1 and 2 are the only ones that construct an event, and raw must be a Boolean;
            // for example, true becomes CheckedChangeEvent(true).
            1  -> { dispatcher.dispatch(target, CheckedChangeEvent(raw as Boolean)) }
            2  -> { dispatcher.dispatch(target, CheckedChangeEvent(raw as Boolean)) }
            // Indices 3 through 11 all expect a ButtonPressedEvent and forward it unchanged.
            3  -> { dispatcher.dispatch(target,     raw as ButtonPressedEvent) }
            4  -> { dispatcher.dispatch(target,     raw as ButtonPressedEvent) }
            5  -> { dispatcher.dispatch(target,     raw as ButtonPressedEvent) }
            6  -> { dispatcher.dispatch(target,     raw as ButtonPressedEvent) }
            7  -> { dispatcher.dispatch(target,     raw as ButtonPressedEvent) }
            8  -> { dispatcher.dispatch(target,     raw as ButtonPressedEvent) }
            9  -> { dispatcher.dispatch(target,     raw as ButtonPressedEvent) }
            10 -> { dispatcher.dispatch(target,     raw as ButtonPressedEvent) }
            11 -> { dispatcher.dispatch(target,     raw as ButtonPressedEvent) }
            // Indices 12 through 14 expect a DatePickerResult.
            12 -> { dispatcher.dispatch(target,     raw as DatePickerResult) }
            13 -> { dispatcher.dispatch(target,     raw as DatePickerResult) }
            14 -> { dispatcher.dispatch(target,     raw as DatePickerResult) }
            // Indices 15 and 16 use the same payload type as case 0.
            15 -> { dispatcher.dispatch(target,     raw as GenericEventPayload1) }
            16 -> { dispatcher.dispatch(target,     raw as GenericEventPayload1) }
            // Indices 17 through 21 each map to a different pager event type, so the index picks
            // both the expected type and the event kind.
            17 -> { dispatcher.dispatch(target,     raw as HorizontalPagerCurrentPageChangeEvent) }
            18 -> { dispatcher.dispatch(target,     raw as HorizontalPagerSettledPageChangeEvent) }
            19 -> { dispatcher.dispatch(target,     raw as HorizontalPagerPageScrollEvent) }
            20 -> { dispatcher.dispatch(target,     raw as HorizontalPagerScrollInProgressChangeEvent) }
            21 -> { dispatcher.dispatch(target,     raw as HorizontalPagerDragInteractionEvent) }
            // Indices 22 through 25 expect a ChipPressedEvent.
            22 -> { dispatcher.dispatch(target,     raw as ChipPressedEvent) }
            23 -> { dispatcher.dispatch(target,     raw as ChipPressedEvent) }
            24 -> { dispatcher.dispatch(target,     raw as ChipPressedEvent) }
            25 -> { dispatcher.dispatch(target,     raw as ChipPressedEvent) }
            // Indices 26 through 28 expect a ToggleButtonValueChangeEvent. Through the else
            // branch, so does any index above 28 or below 0, so an out-of-range index never fails
            // by itself.
            26 -> { dispatcher.dispatch(target,     raw as ToggleButtonValueChangeEvent) }
            27 -> { dispatcher.dispatch(target,     raw as ToggleButtonValueChangeEvent) }
            28 -> { dispatcher.dispatch(target,     raw as ToggleButtonValueChangeEvent) }
            else -> { dispatcher.dispatch(target,   raw as ToggleButtonValueChangeEvent) }
        }
    }
}
