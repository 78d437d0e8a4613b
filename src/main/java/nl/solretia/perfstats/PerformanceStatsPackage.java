/*
 * Creates the stats module lazily, only when React Native asks for it by the name
 * "PerformanceStats"; for any other name getModule returns null.
 */
package nl.solretia.perfstats;

import com.facebook.react.BaseReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.Collections;

public class PerformanceStatsPackage extends BaseReactPackage {
  @Override
  public NativeModule getModule(String name, ReactApplicationContext reactContext) {
    return NativePerformanceStatsSpec.NAME.equals(name) ? new PerformanceStatsModule(reactContext) : null;
  }

  @Override
  public ReactModuleInfoProvider getReactModuleInfoProvider() {
    String name = NativePerformanceStatsSpec.NAME;
    // The module is listed under one name as both name and class name, with only the last flag
    // set, marking it a TurboModule.
    return () -> Collections.singletonMap(name, new ReactModuleInfo(name, name, false, false, false, true));
  }
}
