/*
 * Sends a sheet's position, detent and index to React Native under one of six event names picked
 * by type.
 */
package app.events;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

public final class SheetEvent extends Event {
    public final int type;
    public final float detent;
    public final int index;
    public final float position;

    /**
     * Parameter order differs from field order, with position first and type last, so callers must
     * pass arguments in this order.
     */
    public SheetEvent(float position, float detent, int surfaceId, int viewTag, int index, int type) {
        super(surfaceId, viewTag);
        this.type = type;
        this.detent = detent;
        this.index = index;
        this.position = position;
    }

    // The type selects which sheet event is reported.
    @Override
    public final String getEventName() {
        switch (type) {
            case 0:
                return "topDetentChange";
            case 1:
                return "topDidPresent";
            case 2:
                return "topDragBegin";
            case 3:
                return "topDragChange";
            case 4:
                return "topDragEnd";
            default:
                return "topWillPresent";
        }
    }

    @Override
    public final WritableMap getEventData() {
        // Every type sends the same three keys, and type itself is not included; position and
        // detent are widened from float to double.
        WritableMap createMap = Arguments.createMap();
        createMap.putInt("index", this.index);
        createMap.putDouble("position", this.position);
        createMap.putDouble("detent", this.detent);
        return createMap;
    }
}
