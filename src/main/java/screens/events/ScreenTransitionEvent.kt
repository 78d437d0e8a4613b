/*
 * Carries a screen transition's height, progress, duration and target to React Native as an event
 * named after its ScreenEventType.
 */
package screens.events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

class ScreenTransitionEvent
    (id: Int,
    viewId: Int,
    type: ScreenEventType,
    val height: Double,
    val progress: Double,
    val duration: Int,
    val target: Int
) : Event<ScreenTransitionEvent>(id, viewId) {
    val type: ScreenEventType
    override fun getEventName(): String {
        return type.eventName
    }

    // Only the four numeric fields go into the map; the type is carried only by the event name.
    public override fun getEventData(): WritableMap? {
        val event: WritableMap = Arguments.createMap()
        event.putDouble("progress", progress)
        event.putDouble("height", height)
        event.putInt("duration", duration)
        event.putInt("target", target)
        return event
    }

    // Every instance returns the same coalescing key, 0.
    override fun getCoalescingKey(): Short {
        return 0
    }

    companion object {
        val MOVE: ScreenEventType = ScreenEventType.Move
        val START: ScreenEventType = ScreenEventType.Start
        val END: ScreenEventType = ScreenEventType.End
        val INTERACTIVE: ScreenEventType = ScreenEventType.Interactive
    }

    // type is a plain constructor parameter, so init copies it into the property.
    init {
        this.type = type
    }
}
