/*
 * Supplies a React Native package that exposes no modules and whose class initialization loads the
 * nitrogeolocation native library. Both module lookups return nothing here.
 */
package com.jalderix.nitro.nitrogeolocation

import com.facebook.react.TurboReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class NitroGeolocationPackage : TurboReactPackage() {
  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
    // Returns null for every name, so no module is created through this path.
    return null
  }

  override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
    return ReactModuleInfoProvider {
      // A fresh empty map is built on each provider call, so no module info is ever reported.
      val moduleInfos: MutableMap<String, ReactModuleInfo> = HashMap()
      moduleInfos
    }
  }

  companion object {
    // Loads the native library when the class is initialized.
    init {
      System.loadLibrary("nitrogeolocation")
    }
  }
}
