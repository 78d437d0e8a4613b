package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Objects

/**
 * Represents the JavaScript object/struct "AndroidForegroundServiceOptions".
 */
@DoNotStrip
@Keep
data class AndroidForegroundServiceOptions(
  @DoNotStrip
  @Keep
  val notificationId: Double?,
  @DoNotStrip
  @Keep
  val notificationTitle: String,
  @DoNotStrip
  @Keep
  val notificationText: String,
  @DoNotStrip
  @Keep
  val notificationChannelId: String?,
  @DoNotStrip
  @Keep
  val notificationChannelName: String?,
  @DoNotStrip
  @Keep
  val notificationChannelDescription: String?,
  @DoNotStrip
  @Keep
  val notificationIcon: String?,
  @DoNotStrip
  @Keep
  val notificationColor: String?,
  @DoNotStrip
  @Keep
  val stopActionTitle: String?
) {
  override fun equals(other: Any?): Boolean {
    // Same instance, so the field checks can be skipped.
    if (this === other) return true
    if (other !is AndroidForegroundServiceOptions) return false
    // Each field goes through Double.equals or String.equals, and null equals only null. Two NaN
    // ids therefore count as equal, while 0.0 and -0.0 do not.
    return Objects.deepEquals(notificationId, other.notificationId)
      && Objects.deepEquals(notificationTitle, other.notificationTitle)
      && Objects.deepEquals(notificationText, other.notificationText)
      && Objects.deepEquals(notificationChannelId, other.notificationChannelId)
      && Objects.deepEquals(notificationChannelName, other.notificationChannelName)
      && Objects.deepEquals(notificationChannelDescription, other.notificationChannelDescription)
      && Objects.deepEquals(notificationIcon, other.notificationIcon)
      && Objects.deepEquals(notificationColor, other.notificationColor)
      && Objects.deepEquals(stopActionTitle, other.stopActionTitle)
  }

  override fun hashCode(): Int {
    // This must cover the same fields as equals, or equal objects could hash differently.
    // Double.hashCode is also bit-based, which keeps NaN and -0.0 consistent with equals.
    return arrayOf<Any?>(notificationId, notificationTitle, notificationText, notificationChannelId, notificationChannelName, notificationChannelDescription, notificationIcon, notificationColor, stopActionTitle).contentDeepHashCode()
  }

  companion object {
    /**
     * Create a new instance of [AndroidForegroundServiceOptions] from the C++ struct data.
     * This constructor is used by Nitro and should not be called manually.
     *
     * [AndroidForegroundServiceOptions] is represented as a simple struct in C++,
     * and as a Kotlin `data class` here in Kotlin.
     *
     * By using `@DoNotStrip` and `@Keep`, this function cannot be renamed or removed,
     * as it is called externally from C++ using JNI.
     */
    @Suppress("KotlinJniMissingFunction", "RedundantSuppression")
    @JvmStatic
    @DoNotStrip
    @Keep
    private fun fromCpp(notificationId: Double?, notificationTitle: String, notificationText: String, notificationChannelId: String?, notificationChannelName: String?, notificationChannelDescription: String?, notificationIcon: String?, notificationColor: String?, stopActionTitle: String?): AndroidForegroundServiceOptions {
      // JNI passes the arguments by position, so they must stay in the constructor's field order.
      // Swapping two String parameters would still compile but mix up the fields.
      return AndroidForegroundServiceOptions(notificationId, notificationTitle, notificationText, notificationChannelId, notificationChannelName, notificationChannelDescription, notificationIcon, notificationColor, stopActionTitle)
    }
  }
}
