/*
 * An event whose payload holds only the imageKey string and whose key is whatever the caller
 * stored in the key field.
 */
package mapbox.events;

import android.view.View;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public final class ImageEvent extends KeyedEventBase {
  public String imageKey;
  public String key;

  @Override
  public final WritableMap buildPayload() {
    WritableMap payload = new WritableNativeMap();
    payload.putString("imageKey", imageKey);
    return payload;
  }

  @Override
  public final String getKey() {
    // This returns null until key is assigned, because the constructor leaves it unset.
    return key;
  }

  public ImageEvent(View view, String eventName) {
    super(view, eventName);
  }
}
