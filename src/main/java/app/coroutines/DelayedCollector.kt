package app.coroutines

import app.async.TaskScope
import app.events.SensorEvent
import app.geometry.RectWrapper
import app.handlers.ItemContentFunction

/**
 * Suspend block that hands [target] and the event's position to [handler]; [selector] picks the body.
 */
class DelayedCollector(
    @JvmField val handler: ItemContentFunction,
    @JvmField val target: DragTarget,
    @JvmField val event: SensorEvent,
    @JvmField val selector: Int
) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        when (selector) {
            // Every selector runs the same call: the target plus the event position wrapped in a
            // RectWrapper.
            0 -> handler.invoke(target, RectWrapper(event.position))
            else -> handler.invoke(target, RectWrapper(event.position))
        }
    }
}
