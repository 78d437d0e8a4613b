/*
 * React Native bridge module exposed to JavaScript as "PerformanceStats" that forwards start, stop
 * and per-thread CPU queries to one PerformanceStatsImpl built from the module's own application
 * context.
 */
package nl.solretia.perfstats;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

public class PerformanceStatsModule extends NativePerformanceStatsSpec {

  private final PerformanceStatsImpl performanceStats;

  public PerformanceStatsModule(ReactApplicationContext reactApplicationContext) {
    super(reactApplicationContext);
    this.performanceStats = new PerformanceStatsImpl(reactApplicationContext);
  }

  /**
   * Accepts listener registration from JavaScript but keeps no state.
   */
  @ReactMethod
  public void addListener(String eventName) {
  }

  @ReactMethod
  public void removeListeners(Integer count) {
  }

  @Override
  public String getName() {
    return "PerformanceStats";
  }

  @ReactMethod
  @Override
  public void start(Boolean kotlinEnabled) {
    performanceStats.start(kotlinEnabled);
  }

  @ReactMethod
  @Override
  public void stop() {
    performanceStats.stop();
  }

  @Override
  public void getPerThreadCPUUsage(Promise promise) {
    // Resolves with the impl's current result on the calling thread; the promise is never rejected
    // here.
    promise.resolve(performanceStats.getPerThreadCPUUsage());
  }
}
