/*
 * Carries one of three view events to React Native JavaScript: paused animation values, the
 * focused input's layout, or the focused input's selection. The kind chosen at construction
 * decides the event name, the coalescing key and how the untyped payload is cast and turned into a
 * WritableMap. The payload's type must match the kind, since each branch casts without checking.
 */
package app.ease;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

import screens.LayoutPayload;
import screens.SelectionPayload;

public final class EaseEvent extends Event {
    // 0: paused values, 1: focused input layout, otherwise: focused input selection.
    public final int kind;
    public final Object payload;

    public EaseEvent(Object data, int surfaceId, int viewTag, int kind) {
        super(surfaceId, viewTag);
        this.kind = kind;
        this.payload = data;
    }

    /**
     * Kinds 1 and 2 share the fixed key 0, so the event dispatcher can treat successive events of
     * the same name for the same view as one stream and keep the newest; paused events keep the
     * base class key.
     */
    @Override
    public short getCoalescingKey() {
        switch (kind) {
            case 1: return 0;
            case 2: return 0;
            default: return super.getCoalescingKey();
        }
    }

    @Override
    public final String getEventName() {
        switch (kind) {
            case 0:
                return "onPaused";
            case 1:
                return "topFocusedInputLayoutChanged";
            default:
                return "topFocusedInputSelectionChanged";
        }
    }

    @Override
    public final WritableMap getEventData() {
        switch (kind) {
            case 0: {
                WritableMap map = Arguments.createMap();
                PausedValues values = (PausedValues) payload;
                map.putDouble("opacity", values.opacity);
                map.putDouble("translateX", values.translateX);
                map.putDouble("translateY", values.translateY);
                map.putDouble("scaleX", values.scaleX);
                map.putDouble("scaleY", values.scaleY);
                map.putDouble("rotate", values.rotate);
                map.putDouble("rotateX", values.rotateX);
                map.putDouble("rotateY", values.rotateY);
                map.putDouble("borderRadius", values.borderRadius);
                // Colors go out as ints, unlike the other numeric fields, which are widened from
                // float to double.
                map.putInt("backgroundColor", values.backgroundColor);
                map.putDouble("borderWidth", values.borderWidth);
                map.putInt("borderColor", values.borderColor);
                // PausedValues has no shadow fields, so every shadow entry is always sent as zero
                // to keep the key set fixed.
                map.putDouble("shadowOpacity", 0.0d);
                map.putDouble("shadowRadius", 0.0d);
                map.putInt("shadowColor", 0);
                map.putDouble("shadowOffsetX", 0.0d);
                map.putDouble("shadowOffsetY", 0.0d);
                map.putDouble("elevation", values.elevation);
                return map;
            }
            case 1: {
                WritableMap map = Arguments.createMap();
                LayoutPayload layoutData = (LayoutPayload) payload;
                // Target tags sit at the top level while the geometry is nested under a separate
                // "layout" map.
                map.putInt("target", layoutData.target);
                map.putInt("parentScrollViewTarget", layoutData.parentScrollViewTarget);
                WritableMap layout = Arguments.createMap();
                layout.putDouble("x", layoutData.x);
                layout.putDouble("y", layoutData.y);
                layout.putDouble("width", layoutData.width);
                layout.putDouble("height", layoutData.height);
                layout.putDouble("absoluteX", layoutData.absoluteX);
                layout.putDouble("absoluteY", layoutData.absoluteY);
                map.putMap("layout", layout);
                return map;
            }
            // Any kind other than 0 or 1 lands here, including kind 2, so the payload must be a
            // SelectionPayload.
            default: {
                WritableMap map = Arguments.createMap();
                SelectionPayload selectionData = (SelectionPayload) payload;
                map.putInt("target", selectionData.target);
                WritableMap selection = Arguments.createMap();
                // Start and end are built as separate maps, each with x, y and a text position,
                // then nested under "selection".
                WritableMap start = Arguments.createMap();
                start.putDouble("x", selectionData.startX);
                start.putDouble("y", selectionData.startY);
                start.putInt("position", selectionData.startPosition);
                selection.putMap("start", start);
                WritableMap end = Arguments.createMap();
                end.putDouble("x", selectionData.endX);
                end.putDouble("y", selectionData.endY);
                end.putInt("position", selectionData.endPosition);
                selection.putMap("end", end);
                map.putMap("selection", selection);
                return map;
            }
        }
    }
}
