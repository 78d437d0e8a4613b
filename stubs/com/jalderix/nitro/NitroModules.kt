// Stand-in for Nitro's NitroModules native module (react-native-nitro-modules, npm only; JNI-backed).
// On a device JS calls its install(), which puts the NitroModules proxy into the JS runtime; the
// proxy's createHybridObject reaches the registry. Here JS's calls are made on this module.
// Creating the module keeps the React context for the hybrid objects, as the real module does.
package com.jalderix.nitro

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.HybridObjectRegistry

class NitroModules(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
  init {
    applicationContext = context
  }

  override fun getName() = NAME

  fun createHybridObject(name: String): HybridObject = HybridObjectRegistry.createHybridObject(name)

  companion object {
    const val NAME = "NitroModules"

    @JvmStatic
    var applicationContext: ReactApplicationContext? = null
      private set
  }
}
