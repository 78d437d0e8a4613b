/*
 * Supplies React Native's module registry with a map from module name to ReactModuleInfo. It
 * chooses one of two fixed module sets by the variant given at construction.
 */
package react.config;

import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;
import com.shopify.reactnative.skia.RNSkiaModule;

import java.util.HashMap;
import java.util.Map;

/** Provides React module information for the config module or the Skia module. */
public final class ReactModuleInfoFactory implements ReactModuleInfoProvider {
  public final int variant;

  public ReactModuleInfoFactory(int variant) {
    this.variant = variant;
  }

  @Override
  public Map getReactModuleInfos() {
    // Variant 0 registers RNCConfigModule by literal name and class string, with flags false,
    // true, false, false, true. Read in the reflective branch's order, these mean not overridable,
    // eager init, no constants, not C++ and TurboModule. Any other variant takes the reflective
    // branch.
    if (variant == 0) {
      HashMap reactModuleInfos = new HashMap();
      reactModuleInfos.put(
          "RNCConfigModule",
          new ReactModuleInfo("RNCConfigModule", "RNCConfigModule", false, true, false, false, true));
      return reactModuleInfos;
    } else {
      HashMap reactModuleInfos = new HashMap();
      Class[] moduleList = new Class[] {RNSkiaModule.class};

      for (Class moduleClass : moduleList) {
        // Each listed class must carry @ReactModule: getAnnotation returns null otherwise, and the
        // name() call below then throws.
        ReactModule reactModule = (ReactModule) moduleClass.getAnnotation(ReactModule.class);
        ReactModuleInfo reactModuleInfo =
            new ReactModuleInfo(
                reactModule.name(),
                moduleClass.getName(),
                reactModule.canOverrideExistingModule(),
                reactModule.needsEagerInit(),
                reactModule.hasConstants(),
                reactModule.isCxxModule(),
                TurboModule.class.isAssignableFrom(moduleClass));
        reactModuleInfos.put(reactModule.name(), reactModuleInfo);
      }

      return reactModuleInfos;
    }
  }
}
