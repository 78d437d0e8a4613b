/*
 * Declares the script-facing contract of the NativeAndroidUtils module, which a subclass fills in.
 * React Native exposes each @ReactMethod to scripts under the name from getName. The two emit
 * helpers send named events through the inherited event-emitter callback:
 * onDefaultAnimationDurationScaleChanged carries a boolean and onLocationServiceStateChanged
 * carries nothing.
 */
package com.zalnenex.abrpapp;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeAndroidUtilsSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "NativeAndroidUtils";

  public NativeAndroidUtilsSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  abstract public void isPlayServiceAvailable(Promise promise);

  @ReactMethod
  abstract public void isPlayStoreAvailable(Promise promise);

  @ReactMethod
  abstract public void isBrowserAvailable(Promise promise);

  @ReactMethod
  abstract public void signIn(Promise promise);

  @ReactMethod
  abstract public void signOut();

  @ReactMethod
  abstract public void exitApp();

  /**
   * Blocking synchronous method: the script thread waits for the boolean return value instead of
   * getting a promise, so the implementation has to answer quickly.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  abstract public boolean isUsingDefaultAnimationDurationScale();

  @ReactMethod
  abstract public void setMapBoxBackgroundThread(boolean enable);

  protected final void emitOnDefaultAnimationDurationScaleChanged(boolean isDefault) {
    mEventEmitterCallback.invoke("onDefaultAnimationDurationScaleChanged", isDefault);
  }

  protected final void emitOnLocationServiceStateChanged() {
    mEventEmitterCallback.invoke("onLocationServiceStateChanged");
  }
}
