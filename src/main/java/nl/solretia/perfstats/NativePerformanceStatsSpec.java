/*
 * An abstract React Native module published to JavaScript as "PerformanceStats"; a subclass
 * supplies start, stop and getPerThreadCPUUsage, which @ReactMethod exposes. getPerThreadCPUUsage
 * answers through a Promise instead of a return value.
 */
package nl.solretia.perfstats;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativePerformanceStatsSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * The package looks the module up by this same constant, so renaming it keeps both sides
   * matched.
   */
  public static final String NAME = "PerformanceStats";

  public NativePerformanceStatsSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  abstract public void start(Boolean kotlinEnabled);

  @ReactMethod
  abstract public void stop();

  @ReactMethod
  abstract public void getPerThreadCPUUsage(Promise promise);
}
