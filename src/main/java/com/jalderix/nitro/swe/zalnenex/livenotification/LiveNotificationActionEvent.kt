/*
 * Records which action button was tapped on which notification; the receiver builds it and
 * LiveNotificationActions hands it to the listener or queues it. fromCpp is a private static
 * factory kept through shrinking.
 */
package com.jalderix.nitro.swe.zalnenex.livenotification

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Arrays
import java.util.Objects

/**
 * A user interaction with a notification action button.
 */
@Keep
@DoNotStrip
data class LiveNotificationActionEvent(
  @DoNotStrip @Keep val notificationId: Double,
  @DoNotStrip @Keep val actionId: String
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LiveNotificationActionEvent) return false
    // notificationId is boxed, so the comparison uses Double.equals: NaN equals NaN, but 0.0 and
    // -0.0 differ.
    return Objects.deepEquals(notificationId, other.notificationId) && Objects.deepEquals(actionId, other.actionId)
  }

  override fun hashCode(): Int {
    return Arrays.deepHashCode(arrayOf<Any?>(notificationId, actionId))
  }

  private companion object {
    @JvmStatic
    @DoNotStrip
    @Keep
    private fun fromCpp(
      notificationId: Double,
      actionId: String
    ): LiveNotificationActionEvent {
      return LiveNotificationActionEvent(
        notificationId,
        actionId
      )
    }
  }
}
