/*
 * Builds point-annotation events in two variants chosen by kind: 0 for selection and any other
 * value for dragging. emitter, annotation and screenPoint are left null by the constructor and
 * must be set before buildPayload runs. screenPoint must be a ScreenCoordinate for kind 0 and a
 * PointF otherwise. The payload carries the annotation id and screen coordinates merged through
 * dd.l.n with the emitter. getKey maps the type string onto a fixed event name.
 */
package mapbox.events;

import android.graphics.PointF;
import android.view.View;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.mapbox.maps.ScreenCoordinate;

public final class PointAnnotationEvent extends AnnotationEventBase {
  public final int kind;
  public dd.h_2 emitter;
  public Jc.j_2 annotation;
  public Object screenPoint;

  public PointAnnotationEvent(View view, String eventName, int kind) {
    super(view, eventName);
    this.kind = kind;
  }

  @Override
  public final WritableMap buildPayload() {
    switch (kind) {
      case 0:
        {
          // Selection events carry the screen point as a ScreenCoordinate
          WritableNativeMap map = new WritableNativeMap();
          // Here the id goes into the map before the dd.l.n call, whereas the drag branch adds it
          // to the returned payload afterwards.
          map.putString("id", annotation.getID());
          ScreenCoordinate point = (ScreenCoordinate) screenPoint;
          map.putDouble("screenPointX", point.getX());
          map.putDouble("screenPointY", point.getY());
          return dd.l.n(emitter, map);
        }
      default:
        {
          // Drag events carry the screen point as a PointF
          WritableNativeMap map = new WritableNativeMap();
          // A ScreenCoordinate stored for a drag event fails this cast with a ClassCastException.
          PointF point = (PointF) screenPoint;
          map.putDouble("screenPointX", point.x);
          map.putDouble("screenPointY", point.y);
          WritableMap payload = dd.l.n(emitter, map);
          payload.putString("id", annotation.getID());
          return payload;
        }
    }
  }

  @Override
  public final String getKey() {
    switch (this.kind) {
      case 0:
        {
          String key;
          // Only the exact type annotationselected gives the Selected name. Every other type, not
          // just annotationdeselected, maps to Deselected.
          if (this.type.equals("annotationselected")) {
            Zc.a_2 eventType = Zc.a_2.MAP_CLICK;
            key = "topMapboxPointAnnotationSelected";
          } else {
            Zc.a_2 eventType = Zc.a_2.MAP_CLICK;
            key = "topMapboxPointAnnotationDeselected";
          }
          return key;
        }
      default:
        {
          String key;
          // For example, annotationdragstart gives DragStart and annotationdragend gives DragEnd.
          // Any other type, such as annotationdrag, falls through to the plain Drag name.
          if (this.type.equals("annotationdragstart")) {
            Zc.a_2 eventType = Zc.a_2.MAP_CLICK;
            key = "topMapboxPointAnnotationDragStart";
          } else if (this.type.equals("annotationdragend")) {
            Zc.a_2 eventType = Zc.a_2.MAP_CLICK;
            key = "topMapboxPointAnnotationDragEnd";
          } else {
            Zc.a_2 eventType = Zc.a_2.MAP_CLICK;
            key = "topMapboxPointAnnotationDrag";
          }
          return key;
        }
    }
  }
}
