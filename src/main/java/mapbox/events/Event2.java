/*
 * Describes an event carrying a timestamp, key, type, WritableMap payload, and whether and by
 * which key it may coalesce.
 */
package mapbox.events;

import com.facebook.react.bridge.WritableMap;

public interface Event2 {
  long getTimestamp();

  String getKey();

  String getType();

  WritableMap toJSON();

  boolean canCoalesce();

  int getCoalescingKey();
}
