/*
 * Defines the abstract Kotlin side of the AndroidWindowInformation hybrid object, whose single
 * operation registers a callback that receives WindowInformation for a given module name.
 * createCxxPart builds a CxxPart whose external initHybrid is implemented in native code, and
 * toString reports a fixed label in place of the default.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject

/**
 * A Kotlin class representing the AndroidWindowInformation HybridObject.
 * Implement this abstract class to create Kotlin-based instances of AndroidWindowInformation.
 */
@Keep
@DoNotStrip
@Suppress("RedundantSuppression", "KotlinJniMissingFunction", "PropertyName", "RedundantUnitReturnType", "unused")
abstract class HybridAndroidWindowInformationSpec: HybridObject() {
  override fun createCxxPart(): CxxPart {
    return CxxPart(this)
  }

  // Default implementation of `HybridObject.toString()`
  override fun toString(): String {
    return "[HybridObject AndroidWindowInformation]"
  }

  // Methods

  abstract fun addWindowInformationListener(moduleName: String, callback: (windowInfo: WindowInformation) -> Unit): () -> Unit
  @Keep
  @DoNotStrip
  @Suppress("unused")
  private fun addWindowInformationListener_cxx(moduleName: String, callback: Func_void_WindowInformation): Func_void {
    // moduleName and callback pass unchanged to the subclass, and the function it returns is
    // wrapped in Func_void_java, the same return shape the other listener bridges use.
    val __result = addWindowInformationListener(moduleName, callback)
    return Func_void_java(__result)
  }

  companion object {
    protected const val TAG = "HybridAndroidWindowInformationSpec"
  }

  @Keep
  @DoNotStrip
  open class CxxPart(javaPart: HybridAndroidWindowInformationSpec): HybridObject.CxxPart(javaPart) {
    external override fun initHybrid(): HybridData
  }
}
