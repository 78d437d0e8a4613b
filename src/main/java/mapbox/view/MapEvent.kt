/*
 * Wraps a named map event and an optional payload for the React Native event pipeline, in two
 * constructor shapes recorded in kind. Kind 0 is built from a view id alone and sends its payload
 * itself through the legacy emitter. Kind 1 also carries a surface id, exposes its payload through
 * getEventData and leaves dispatch to the base class.
 */
package mapbox.view

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class MapEvent : Event<MapEvent> {
    private val _eventName: String
    private val _payload: WritableMap?
    private val shouldCoalesce: Boolean

    private val kind: Int

    constructor(
        eventName: String,
        viewId: Int,
        payload: WritableMap?,
        shouldCoalesce: Boolean
    ) : super(viewId) {
        kind = 0
        this._eventName = eventName
        this.shouldCoalesce = shouldCoalesce
        _payload = payload
    }

    constructor(
        surfaceId: Int,
        eventName: String,
        shouldCoalesce: Boolean,
        payload: WritableMap,
        viewId: Int
    ) : super(surfaceId, viewId) {
        kind = 1
        this._eventName = eventName
        _payload = payload
        this.shouldCoalesce = shouldCoalesce
    }

    override fun getEventName(): String {
        when (kind) {
            0 -> return _eventName
            else -> return _eventName
        }
    }

    override fun canCoalesce(): Boolean {
        when (kind) {
            // Both kinds return the same flag; coalescing lets React Native merge queued events
            // with the same name and view.
            0 -> return this.shouldCoalesce
            else -> return this.shouldCoalesce
        }
    }

    public override fun getEventData(): WritableMap? {
        // Kind 0 returns the base default here because its payload travels through the dispatch
        // override instead.
        when (kind) {
            1 -> return this._payload
            else -> return super.getEventData()
        }
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        when (kind) {
            0 -> rctEventEmitter.receiveEvent(
                this.getViewTag(),
                this.internal_getEventNameCompat(),
                _payload
            )
            else -> super.dispatch(rctEventEmitter)
        }
    }


}
