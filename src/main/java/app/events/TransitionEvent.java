/*
 * Sends a single boolean to React Native, named either as a visibility change or as the end of a
 * transition depending on type.
 */
package app.events;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

public final class TransitionEvent extends Event {
    public final int type;
    public final boolean finished;

    /**
     * For type 0 finished carries visibility, not completion.
     */
    public TransitionEvent(int surfaceId, int viewTag, int type, boolean finished) {
        super(surfaceId, viewTag);
        this.type = type;
        this.finished = finished;
    }

    @Override
    public final String getEventName() {
        switch (type) {
            case 0:
                return "topVisibilityChange";
            default:
                return "onTransitionEnd";
        }
    }

    @Override
    public final WritableMap getEventData() {
        // Follows getEventName: type 0 sends the flag under "visible", and every other type sends
        // it under "finished".
        switch (type) {
            case 0: {
                WritableMap createMap = Arguments.createMap();
                createMap.putBoolean("visible", this.finished);
                return createMap;
            }
            default: {
                WritableMap createMap = Arguments.createMap();
                createMap.putBoolean("finished", this.finished);
                return createMap;
            }
        }
    }
}
