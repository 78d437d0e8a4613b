/*
 * Declares the abstract Kotlin side of the compat geolocation hybrid object: subclasses implement
 * the six abstract methods, and createCxxPart pairs each instance with a CxxPart whose native
 * initHybrid sets up the C++ half. Calls from C++ that carry callbacks enter through the private
 * _cxx helpers, which forward to the abstract methods unchanged. Watches are identified by the
 * Double that watchPosition returns, the same type clearWatch takes.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject

/**
 * A Kotlin/Java class representing the NitroGeolocationCompat HybridObject.
 * Implement this abstract class to create Kotlin/Java instances of NitroGeolocationCompat.
 */
@DoNotStrip
@Keep
@Suppress(
  "RedundantSuppression", "KotlinJniMissingFunction", "PropertyName", "RedundantUnitReturnType", "unused",
  "RedundantVisibilityModifier", "UNUSED_PARAMETER", "UNUSED_VARIABLE", "RedundantSuspendModifier"
  )
abstract class HybridNitroGeolocationCompatSpec: HybridObject() {
  @DoNotStrip
  protected open class CxxPart(javaPart: HybridNitroGeolocationCompatSpec): HybridObject.CxxPart(javaPart) {
    /**
     * Declared external, so its body is a JNI native function; calling it without that native
     * library loaded throws UnsatisfiedLinkError.
     */
    protected override external fun initHybrid(): HybridData
  }

  override fun createCxxPart(): CxxPart {
    return CxxPart(this)
  }
  
  override fun toString(): String {
    return "[HybridObject NitroGeolocationCompat]"
  }
  
  // Methods
  abstract fun setRNConfiguration(config: CompatGeolocationConfigurationInternal)
  
  abstract fun requestAuthorization(success: () -> Unit, error: (error: CompatGeolocationError) -> Unit)
  
  abstract fun clearWatch(watchId: Double)
  
  abstract fun stopObserving()
  
  abstract fun watchPosition(success: (response: CompatGeolocationResponse) -> Unit, options: CompatGeolocationOptions, error: (error: CompatGeolocationError) -> Unit): Double
  
  abstract fun getCurrentPosition(success: (response: CompatGeolocationResponse) -> Unit, options: CompatGeolocationOptions, error: (error: CompatGeolocationError) -> Unit)
  
  // C++ helpers
  @Keep
  private fun requestAuthorization_cxx(success: Func_void, error: Func_void_CompatGeolocationError) {
    // The Func_void and Func_void_CompatGeolocationError arguments are passed where Kotlin
    // function types are expected, so the implementation receives them as ordinary lambdas.
    return this.requestAuthorization(success, error)
  }
  
  @Keep
  private fun getCurrentPosition_cxx(success: Func_void_CompatGeolocationResponse, options: CompatGeolocationOptions, error: Func_void_CompatGeolocationError) {
    return this.getCurrentPosition(success, options, error)
  }
  
  @Keep
  private fun watchPosition_cxx(success: Func_void_CompatGeolocationResponse, options: CompatGeolocationOptions, error: Func_void_CompatGeolocationError): Double {
    val __result = this.watchPosition(success, options, error)
    return __result
  }
  
  companion object {
    protected const val TAG = "HybridNitroGeolocationCompatSpec"
  }
}
