/*
 * Registers no React modules, since getModule returns null and the info provider returns an empty
 * map. Its effect is that initializing the class runs the companion block, which loads the native
 * library at that point.
 */
package com.jalderix.nitro.swe.zalnenex.livenotification

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class LiveNotificationPackage : BaseReactPackage() {
  override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? {
    return null
  }

  override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
    return com.facebook.react.module.model.ReactModuleInfoProvider {
      val moduleInfos: MutableMap<String, ReactModuleInfo> = HashMap()
      moduleInfos
    }
  }

  companion object {
    init {
      LiveNotificationOnLoad.initializeNative()
    }
  }
}
