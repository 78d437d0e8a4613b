/*
 * Function object, usable wherever a (QuavatecEvent) -> Unit is expected, that logs each event's
 * type and then forwards it to the module.
 */
package quavatec

import android.util.Log
import quavatec.events.QuavatecEvent

class HotEventHandler(private val module: QuavatecModule) : (QuavatecEvent) -> Unit {
	override fun invoke(event: QuavatecEvent) {
		Log.d("QuavatecModule", "Received hot event: ${event.type}")
		// The event's type serves as the event name, and its map form is the payload.
		module.sendEvent(event.type, event.toMap())
	}
}
