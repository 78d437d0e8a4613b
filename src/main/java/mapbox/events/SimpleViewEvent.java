/*
 * A concrete view event that adds nothing and passes the view, event name and prebuilt data map
 * straight to ViewEventBase.
 */
package mapbox.events;

import android.view.View;

import com.facebook.react.bridge.WritableMap;

public final class SimpleViewEvent extends ViewEventBase {
  public SimpleViewEvent(View view, String eventName, WritableMap eventData) {
    super(view, eventName, eventData);
  }
}
