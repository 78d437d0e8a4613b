/*
 * Defines the abstract Kotlin side of the AndroidAutoTelemetry hybrid object, in which subclasses
 * implement telemetry listener registration and an automotive permission request that resolves a
 * Promise of PermissionRequestResult. createCxxPart pairs each instance with a CxxPart whose
 * external initHybrid gets its HybridData from native code through JNI. Native calls reach
 * registration through the private registerTelemetryListener_cxx bridge, which forwards to the
 * subclass.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise

/**
 * A Kotlin class representing the AndroidAutoTelemetry HybridObject.
 * Implement this abstract class to create Kotlin-based instances of AndroidAutoTelemetry.
 */
@Keep
@DoNotStrip
@Suppress("RedundantSuppression", "KotlinJniMissingFunction", "PropertyName", "RedundantUnitReturnType", "unused")
abstract class HybridAndroidAutoTelemetrySpec: HybridObject() {
  override fun createCxxPart(): CxxPart {
    return CxxPart(this)
  }

  // Default implementation of `HybridObject.toString()`
  override fun toString(): String {
    return "[HybridObject AndroidAutoTelemetry]"
  }

  // Methods

  abstract fun registerTelemetryListener(callback: (data: Telemetry?) -> Unit): () -> Unit
  @Keep
  @DoNotStrip
  @Suppress("unused")
  private fun registerTelemetryListener_cxx(callback: Func_void_std__optional_Telemetry_): Func_void {
    // Func_void_std__optional_Telemetry_ is passed straight through as the (Telemetry?) -> Unit
    // callback, and the function the subclass returns is wrapped in Func_void_java before going
    // back to the caller.
    val __result = registerTelemetryListener(callback)
    return Func_void_java(__result)
  }
  @Keep
  @DoNotStrip
  abstract fun requestAutomotivePermissions(permissions: Array<String>?, message: String?, grantButtonText: String?, cancelButtonText: String?): Promise<PermissionRequestResult>

  companion object {
    protected const val TAG = "HybridAndroidAutoTelemetrySpec"
  }

  @Keep
  @DoNotStrip
  open class CxxPart(javaPart: HybridAndroidAutoTelemetrySpec): HybridObject.CxxPart(javaPart) {
    external override fun initHybrid(): HybridData
  }
}
