package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Arrays
import java.util.Objects

/**
 * Static snapshot of the Android background-location pipeline.
 */
@DoNotStrip
@Keep
@Suppress("RedundantVisibilityModifier", "UNCHECKED_CAST", "USELESS_CAST")
data class AndroidBackgroundLocationStatus(
  /**
   * `true` while the foreground service is running.
   */
  @DoNotStrip
  @Keep
  val isForegroundServiceRunning: Boolean,
  /**
   * `true` if the app is exempted from battery optimisations.
   */
  @DoNotStrip
  @Keep
  val isIgnoringBatteryOptimizations: Boolean?,
  /**
   * The current notification permission status.
   */
  @DoNotStrip
  @Keep
  val notificationPermission: PermissionStatus
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AndroidBackgroundLocationStatus) return false
    // A null isIgnoringBatteryOptimizations equals only another null. The other two fields compare
    // by value.
    return Objects.deepEquals(isForegroundServiceRunning, other.isForegroundServiceRunning) &&
      Objects.deepEquals(isIgnoringBatteryOptimizations, other.isIgnoringBatteryOptimizations) &&
      Objects.deepEquals(notificationPermission, other.notificationPermission)
  }

  override fun hashCode(): Int {
    // This hashes the same three fields that equals compares, so equal instances hash alike. A
    // null field contributes zero.
    return Arrays.deepHashCode(arrayOf<Any?>(isForegroundServiceRunning, isIgnoringBatteryOptimizations, notificationPermission))
  }

  companion object {
    /**
     * Called from native code to construct an instance.
     */
    @DoNotStrip
    @Keep
    @Suppress("unused")
    @JvmStatic
    private fun fromCpp(isForegroundServiceRunning: Boolean, isIgnoringBatteryOptimizations: Boolean?, notificationPermission: PermissionStatus): AndroidBackgroundLocationStatus {
      // It is private and unused from Kotlin. The annotations keep it from being stripped so it
      // stays reachable by name.
      return AndroidBackgroundLocationStatus(isForegroundServiceRunning, isIgnoringBatteryOptimizations, notificationPermission)
    }
  }
}
