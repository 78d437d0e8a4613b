/*
 * Declares the abstract contract a Kotlin implementation fills in to expose background location
 * tracking, geofencing, activity recognition and stored location/event queues to native code.
 * Nearly every operation is asynchronous and returns a Promise. Each listener kind has an add
 * method that returns a String token, which the matching remove method takes back. The native side
 * registers listeners through private bridge methods that forward its callback wrappers to the
 * abstract add methods. createCxxPart pairs each instance with a native counterpart created by the
 * external initHybrid.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep

import annotations.NitroGenerated
import com.facebook.jni.HybridData
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise

/**
 * A Kotlin class representing the NitroBackgroundLocation HybridObject.
 * Implement this abstract class to create Kotlin-based instances of NitroBackgroundLocation.
 */
@Keep
@Suppress(
  "KotlinJniMissingFunction", "unused",
  "RedundantSuppression", "RedundantUnitReturnType", "SimpleRedundantLet",
  "LocalVariableName", "PropertyName", "PrivatePropertyName", "FunctionName"
)
@NitroGenerated
abstract class HybridNitroBackgroundLocationSpec: HybridObject() {
  override fun toString(): String {
    // This fixed text is returned for every instance, whatever its state.
    return "[HybridObject NitroBackgroundLocation]"
  }

  // Methods
  @Keep
  @NitroGenerated
  abstract fun configureBackgroundLocation(options: BackgroundLocationOptions): Promise<Unit>

  @Keep
  @NitroGenerated
  abstract fun getBackgroundConfiguration(): Promise<BackgroundLocationOptions>

  @Keep
  @NitroGenerated
  abstract fun startBackgroundLocation(options: BackgroundLocationOptions?): Promise<Unit>

  @Keep
  @NitroGenerated
  abstract fun stopBackgroundLocation(): Promise<Unit>

  @Keep
  @NitroGenerated
  abstract fun resetBackgroundLocation(): Promise<Unit>

  @Keep
  @NitroGenerated
  abstract fun getBackgroundLocationStatus(): Promise<BackgroundLocationStatus>

  @Keep
  @NitroGenerated
  abstract fun checkBackgroundPermission(): Promise<BackgroundPermissionResult>

  @Keep
  @NitroGenerated
  abstract fun requestBackgroundPermission(): Promise<BackgroundPermissionResult>

  @Keep
  @NitroGenerated
  abstract fun openAppLocationSettings(): Promise<Unit>

  @Keep
  @NitroGenerated
  abstract fun addGeofences(regions: Array<GeofenceRegion>, options: GeofencingOptions?): Promise<Unit>

  @Keep
  @NitroGenerated
  abstract fun removeGeofences(identifiers: Array<String>?): Promise<Unit>

  @Keep
  @NitroGenerated
  abstract fun getRegisteredGeofences(): Promise<Array<GeofenceRegion>>

  @Keep
  @NitroGenerated
  abstract fun startActivityRecognition(options: ActivityRecognitionOptions?): Promise<Unit>

  @Keep
  @NitroGenerated
  abstract fun stopActivityRecognition(): Promise<Unit>

  @Keep
  @NitroGenerated
  abstract fun getStoredBackgroundLocations(options: GetStoredBackgroundLocationsOptions?): Promise<Array<StoredBackgroundLocation>>

  @Keep
  @NitroGenerated
  abstract fun markStoredBackgroundLocationsDelivered(ids: Array<String>): Promise<Unit>

  @Keep
  @NitroGenerated
  abstract fun clearStoredBackgroundLocations(ids: Array<String>?): Promise<Unit>

  @Keep
  @NitroGenerated
  abstract fun syncStoredLocations(): Promise<BackgroundHttpSyncResult>

  @Keep
  @NitroGenerated
  abstract fun getStoredBackgroundEvents(options: GetStoredBackgroundEventsOptions?): Promise<Array<StoredBackgroundEventEnvelope>>

  @Keep
  @NitroGenerated
  abstract fun markStoredBackgroundEventsDelivered(ids: Array<String>): Promise<Unit>

  @Keep
  @NitroGenerated
  abstract fun clearStoredBackgroundEvents(ids: Array<String>?): Promise<Unit>

  abstract fun addBackgroundLocationListener(listener: (BackgroundLocation) -> Unit): String

  @Keep
  @NitroGenerated
  abstract fun removeBackgroundLocationListener(token: String): Unit

  abstract fun addBackgroundEventListener(listener: (BackgroundEventEnvelope) -> Unit): String

  @Keep
  @NitroGenerated
  abstract fun removeBackgroundEventListener(token: String): Unit

  // Called from C++ with the native callback wrappers
  @Keep
  @NitroGenerated
  private fun addBackgroundLocationListener_cxx(listener: Func_void_BackgroundLocation): String {
    // The native wrapper is passed as is, so it must be usable as (BackgroundLocation) -> Unit;
    // the token goes back to the native caller unchanged.
    val __result = addBackgroundLocationListener(listener)
    return __result
  }

  @Keep
  @NitroGenerated
  private fun addBackgroundEventListener_cxx(listener: Func_void_BackgroundEventEnvelope): String {
    // Same pass-through as the location bridge: the implementation's token becomes the native
    // return value.
    val __result = addBackgroundEventListener(listener)
    return __result
  }

  @Keep
  @NitroGenerated
  private fun addBackgroundErrorListener_cxx(listener: Func_void_LocationError): String {
    // Errors get their own listener channel, with its own token handled by
    // removeBackgroundErrorListener.
    val __result = addBackgroundErrorListener(listener)
    return __result
  }

  /**
   * The returned token is only meaningful to removeBackgroundErrorListener, not to the other
   * remove methods.
   */
  abstract fun addBackgroundErrorListener(listener: (LocationError) -> Unit): String

  @Keep
  @NitroGenerated
  abstract fun removeBackgroundErrorListener(token: String): Unit

  companion object {
    /**
     * A const in the companion is shared by all implementations as a fixed log tag.
     */
    protected const val TAG = "HybridNitroBackgroundLocationSpec"
  }

  override fun createCxxPart(): CxxPart {
    // A new CxxPart wraps this instance, so each Kotlin object has its own native counterpart.
    return CxxPart(this)
  }

  @Keep
  @Suppress("ClassName")
  @NitroGenerated
  open class CxxPart(javaPart: HybridNitroBackgroundLocationSpec): HybridObject.CxxPart(javaPart) {
    /**
     * External means the body lives in a loaded native library; calling it before that library is
     * loaded throws UnsatisfiedLinkError.
     */
    external override fun initHybrid(): HybridData
  }
}
