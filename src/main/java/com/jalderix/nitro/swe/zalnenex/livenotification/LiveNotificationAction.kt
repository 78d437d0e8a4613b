/*
 * An immutable button description with value equality over id and title; fromCpp is a private
 * static factory kept through shrinking, so only reflective or native code can call it.
 */
package com.jalderix.nitro.swe.zalnenex.livenotification

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Arrays
import java.util.Objects

/**
 * An action button on a live notification.
 */
@Keep
@DoNotStrip
data class LiveNotificationAction(
  @DoNotStrip @Keep val id: String,
  /**
   * Visible button label.
   */
  @DoNotStrip @Keep val title: String
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LiveNotificationAction) return false
    // Both fields are non-null Strings, so deepEquals reduces to String.equals on each.
    return Objects.deepEquals(id, other.id) && Objects.deepEquals(title, other.title)
  }

  override fun hashCode(): Int {
    return Arrays.deepHashCode(arrayOf<Any?>(id, title))
  }

  private companion object {
    @JvmStatic
    @DoNotStrip
    @Keep
    private fun fromCpp(
      id: String,
      title: String
    ): LiveNotificationAction {
      return LiveNotificationAction(
        id,
        title
      )
    }
  }
}
