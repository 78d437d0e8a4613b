// Stand-in for Nitro's HybridObject (react-native-nitro-modules, npm only; its C++ half is reached
// through JNI). A hybrid object is a Kotlin object that JS holds and calls directly; on a device its
// CxxPart binds it to the C++ half. Here nothing crosses JNI: the registry (HybridObjectRegistry)
// hands the Kotlin object itself to the caller, so no CxxPart is ever created.
package com.jalderix.nitro.core

abstract class HybridObject {
  /** The part of this object that the C++ half holds; each spec creates its own. */
  protected abstract fun createCxxPart(): CxxPart

  abstract class CxxPart(val javaPart: HybridObject) {
    /** Creates the C++ half; JNI-backed in every spec, never called here. */
    protected abstract fun initHybrid(): com.facebook.jni.HybridData
  }
}
