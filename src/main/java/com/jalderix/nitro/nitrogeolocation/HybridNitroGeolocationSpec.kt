/*
 * Declares the abstract Kotlin side of the main geolocation hybrid object, covering permissions,
 * accuracy, provider settings, positions, geocoding and heading. Queries with a single result
 * return a Promise; the remaining operations report through success and error callbacks. Each
 * callback-taking method has a private _cxx helper that native code calls and that forwards to it
 * unchanged. Position and heading watches return a String token, and unwatch takes a String token.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise

/**
 * A Kotlin/Java class representing the NitroGeolocation HybridObject.
 * Implement this abstract class to create Kotlin/Java instances of NitroGeolocation.
 */
@DoNotStrip
@Keep
@Suppress(
  "RedundantSuppression", "KotlinJniMissingFunction", "PropertyName", "RedundantUnitReturnType", "unused",
  "RedundantVisibilityModifier", "UNUSED_PARAMETER", "UNUSED_VARIABLE", "RedundantSuspendModifier"
  )
abstract class HybridNitroGeolocationSpec: HybridObject() {
  @DoNotStrip
  protected open class CxxPart(javaPart: HybridNitroGeolocationSpec): HybridObject.CxxPart(javaPart) {
    /**
     * Implemented in native code through JNI, like the compat spec's initHybrid; the HybridData it
     * returns is the fbjni handle for the native half.
     */
    protected override external fun initHybrid(): HybridData
  }

  override fun createCxxPart(): CxxPart {
    return CxxPart(this)
  }
  
  /**
   * Fixed text, the same for every instance, so log output does not tell two instances apart.
   */
  override fun toString(): String {
    return "[HybridObject NitroGeolocation]"
  }
  
  // Methods
  abstract fun setConfiguration(config: GeolocationConfiguration)
  
  abstract fun stopObserving()
  
  /**
   * Resolved asynchronously through the Promise instead of callbacks; none of the
   * Promise-returning methods has a _cxx helper.
   */
  abstract fun checkPermission(): Promise<PermissionStatus>
  
  abstract fun requestPermission(success: (status: PermissionStatus) -> Unit, error: (error: LocationError) -> Unit)
  
  abstract fun hasServicesEnabled(): Promise<Boolean>
  
  abstract fun getAccuracyAuthorization(): Promise<AccuracyAuthorization>
  
  abstract fun requestTemporaryFullAccuracy(purposeKey: String, success: (status: AccuracyAuthorization) -> Unit, error: (error: LocationError) -> Unit)
  
  abstract fun getProviderStatus(): Promise<LocationProviderStatus>
  
  /**
   * Note the parameter order: success comes before options here, and the _cxx helper keeps the
   * same order.
   */
  abstract fun requestLocationSettings(success: (status: LocationProviderStatus) -> Unit, options: LocationSettingsOptions, error: (error: LocationError) -> Unit)
  
  abstract fun getLocationAvailability(): Promise<LocationAvailability>
  
  abstract fun getCurrentPosition(success: (response: GeolocationResponse) -> Unit, options: LocationRequestOptions, error: (error: LocationError) -> Unit)
  
  abstract fun getLastKnownPosition(success: (response: GeolocationResponse) -> Unit, options: LocationRequestOptions, error: (error: LocationError) -> Unit)
  
  /**
   * Returns a String token; unwatch takes a String token to remove a watcher.
   */
  abstract fun watchPosition(success: (response: GeolocationResponse) -> Unit, options: LocationRequestOptions, error: (error: LocationError) -> Unit): String
  
  /** Remove a watcher by token */
  abstract fun unwatch(token: String)
  
  abstract fun geocode(address: String, success: (response: Array<GeocodedLocation>) -> Unit, error: (error: LocationError) -> Unit)
  
  abstract fun reverseGeocode(coords: GeocodingCoordinates, success: (response: Array<ReverseGeocodedAddress>) -> Unit, error: (error: LocationError) -> Unit)
  
  abstract fun getHeading(success: (response: Heading) -> Unit, error: (error: LocationError) -> Unit)
  
  /**
   * Like watchPosition, returns a String token rather than reporting it through a callback; the
   * HeadingOptions filter may be null.
   */
  abstract fun watchHeading(success: (response: Heading) -> Unit, options: HeadingOptions, error: (error: LocationError) -> Unit): String
  
  // C++ helpers
  @Keep
  private fun requestPermission_cxx(success: Func_void_PermissionStatus, error: Func_void_LocationError) {
    // Each _cxx helper is private, so Kotlin callers cannot reach it; native code calls it through
    // JNI, and it only forwards, passing the Func_ values where Kotlin function types are
    // expected.
    return this.requestPermission(success, error)
  }
  
  @Keep
  private fun requestLocationSettings_cxx(success: Func_void_LocationProviderStatus, options: LocationSettingsOptions, error: Func_void_LocationError) {
    return this.requestLocationSettings(success, options, error)
  }
  
  @Keep
  private fun requestTemporaryFullAccuracy_cxx(purposeKey: String, success: Func_void_AccuracyAuthorization, error: Func_void_LocationError) {
    return this.requestTemporaryFullAccuracy(purposeKey, success, error)
  }
  
  @Keep
  private fun getCurrentPosition_cxx(success: Func_void_GeolocationResponse, options: LocationRequestOptions, error: Func_void_LocationError) {
    return this.getCurrentPosition(success, options, error)
  }
  
  @Keep
  private fun getLastKnownPosition_cxx(success: Func_void_GeolocationResponse, options: LocationRequestOptions, error: Func_void_LocationError) {
    return this.getLastKnownPosition(success, options, error)
  }
  
  @Keep
  private fun watchPosition_cxx(success: Func_void_GeolocationResponse, options: LocationRequestOptions, error: Func_void_LocationError): String {
    // The result is held in a local and returned unchanged, so the token native code receives is
    // exactly what the implementation produced.
    val __result = this.watchPosition(success, options, error)
    return __result
  }
  
  @Keep
  private fun geocode_cxx(address: String, success: Func_void_std__vector_GeocodedLocation_, error: Func_void_LocationError) {
    return this.geocode(address, success, error)
  }
  
  @Keep
  private fun reverseGeocode_cxx(coords: GeocodingCoordinates, success: Func_void_std__vector_ReverseGeocodedAddress_, error: Func_void_LocationError) {
    return this.reverseGeocode(coords, success, error)
  }
  
  @Keep
  private fun getHeading_cxx(success: Func_void_Heading, error: Func_void_LocationError) {
    return this.getHeading(success, error)
  }
  
  @Keep
  private fun watchHeading_cxx(success: Func_void_Heading, options: HeadingOptions, error: Func_void_LocationError): String {
    val __result = this.watchHeading(success, options, error)
    return __result
  }
  
  companion object {
    protected const val TAG = "HybridNitroGeolocationSpec"
  }
}
