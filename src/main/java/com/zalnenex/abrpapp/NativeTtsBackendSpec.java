/*
 * Declares the JavaScript-callable methods of the NativeTtsBackend module for a concrete subclass
 * to implement. init and ttsTalk answer through their Promise, while driveModeChanged and stop
 * return nothing to JavaScript.
 */
package com.zalnenex.abrpapp;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeTtsBackendSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * getName returns this, and JavaScript looks the module up by it.
   */
  public static final String NAME = "NativeTtsBackend";

  public NativeTtsBackendSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  abstract public void init(ReadableMap params, Promise promise);

  @ReactMethod
  abstract public void ttsTalk(ReadableMap params, Promise promise);

  @ReactMethod
  abstract public void driveModeChanged(boolean isDrivingMode);

  @ReactMethod
  abstract public void stop();
}
