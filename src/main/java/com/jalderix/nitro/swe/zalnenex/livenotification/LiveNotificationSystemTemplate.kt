/*
 * Holds the content of a system-styled live notification as an immutable value: a required title,
 * optional texts, chronometer, progress and large icon name, and an array of actions. Equality and
 * hashing are written out so that two templates built with separate but equal action arrays
 * compare equal and hash alike. Native code creates instances through the static factory in the
 * companion.
 */
package com.jalderix.nitro.swe.zalnenex.livenotification

import androidx.annotation.Keep
import annotations.NitroGenerated
import java.util.Arrays
import java.util.Objects

@Keep
@NitroGenerated
data class LiveNotificationSystemTemplate(
  @Keep
  @NitroGenerated
  val title: String,
  @Keep
  @NitroGenerated
  val text: String?,
  @Keep
  @NitroGenerated
  val subText: String?,
  @Keep
  @NitroGenerated
  val shortCriticalText: String?,
  @Keep
  @NitroGenerated
  val chronometer: LiveNotificationChronometer?,
  @Keep
  @NitroGenerated
  val progress: LiveNotificationProgress?,
  @Keep
  @NitroGenerated
  val largeIcon: String?,
  @Keep
  @NitroGenerated
  val actions: Array<LiveNotificationAction>
) {
  // Fields are compared by content, arrays included.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LiveNotificationSystemTemplate) return false
    return Objects.deepEquals(title, other.title) && Objects.deepEquals(text, other.text) &&
      Objects.deepEquals(subText, other.subText) &&
      Objects.deepEquals(shortCriticalText, other.shortCriticalText) &&
      Objects.deepEquals(chronometer, other.chronometer) &&
      Objects.deepEquals(progress, other.progress) && Objects.deepEquals(largeIcon, other.largeIcon) &&
      Objects.deepEquals(actions, other.actions)
  }

  override fun hashCode(): Int {
    // Hashes every field through deepHashCode, so the actions array contributes its elements
    // rather than its identity, which keeps the hash consistent with equals; null optional fields
    // hash as 0.
    return Arrays.deepHashCode(arrayOf(title, text, subText, shortCriticalText, chronometer, progress, largeIcon, actions))
  }

  companion object {
    /**
     * Create a new instance of [LiveNotificationSystemTemplate] from the fields of this struct/data-class.
     * Called from C++.
     */
    @Keep
    @NitroGenerated
    @JvmStatic
    private fun fromCpp(title: String, text: String?, subText: String?, shortCriticalText: String?, chronometer: LiveNotificationChronometer?, progress: LiveNotificationProgress?, largeIcon: String?, actions: Array<LiveNotificationAction>): LiveNotificationSystemTemplate {
      // Private and static on the JVM, so Kotlin callers use the constructor while native code
      // reaches this factory.
      return LiveNotificationSystemTemplate(title, text, subText, shortCriticalText, chronometer, progress, largeIcon, actions)
    }
  }
}
