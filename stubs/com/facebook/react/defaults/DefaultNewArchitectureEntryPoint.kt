// Stand-in for React Native's DefaultNewArchitectureEntryPoint (react-android). The real one also
// hands the flags to the C++ side and loads the new-architecture native libraries, which cannot
// run on this JVM; this one sets the same flags on the Kotlin side only and loads no library.
package com.facebook.react.defaults

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlags
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsOverrides_RNOSS_Stable_Android

object DefaultNewArchitectureEntryPoint {
  @JvmStatic
  @JvmOverloads
  fun load(
      turboModulesEnabled: Boolean = true,
      fabricEnabled: Boolean = true,
      bridgelessEnabled: Boolean = true,
  ) {
    // React Native's own Kotlin-side accessor (internal to react-android) in place of the C++ one.
    val localAccessor = Class.forName(
        "com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsLocalAccessor")
        .getDeclaredConstructor()
    ReactNativeFeatureFlags::class.java
        .getMethod("setAccessorProvider\$ReactAndroid_release", Function0::class.java)
        .invoke(ReactNativeFeatureFlags, { localAccessor.newInstance() })
    ReactNativeFeatureFlags.override(ReactNativeFeatureFlagsOverrides_RNOSS_Stable_Android())
    privateFabricEnabled = fabricEnabled
    privateTurboModulesEnabled = turboModulesEnabled
    privateConcurrentReactEnabled = fabricEnabled
    privateBridgelessEnabled = bridgelessEnabled
  }

  private var privateFabricEnabled: Boolean = false
  @JvmStatic
  val fabricEnabled: Boolean
    get() = privateFabricEnabled

  private var privateTurboModulesEnabled: Boolean = false
  @JvmStatic
  val turboModulesEnabled: Boolean
    get() = privateTurboModulesEnabled

  private var privateConcurrentReactEnabled: Boolean = false
  @JvmStatic
  val concurrentReactEnabled: Boolean
    get() = privateConcurrentReactEnabled

  private var privateBridgelessEnabled: Boolean = false
  @JvmStatic
  val bridgelessEnabled: Boolean
    get() = privateBridgelessEnabled
}
