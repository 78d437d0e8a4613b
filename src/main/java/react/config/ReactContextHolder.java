package react.config;

import com.facebook.react.bridge.ReactApplicationContext;

/** Holder for the React Native application context. */
public final class ReactContextHolder {
  /**
   * Mutable and unsynchronized; it stays null until something assigns it.
   */
  public ReactApplicationContext reactContext;
}
