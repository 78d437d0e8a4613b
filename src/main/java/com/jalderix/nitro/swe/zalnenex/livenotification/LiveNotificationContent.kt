/*
 * Holds one notification's full description as an immutable value: a numeric id, channel id and
 * name, small icon, optional color and deep link, a required collapsed node array, an optional
 * expanded node array and an optional system template. Native code builds instances through the
 * static factory. Equality and hashing are redefined so that the node arrays compare by their
 * content.
 */
package com.jalderix.nitro.swe.zalnenex.livenotification

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Arrays
import java.util.Objects

@Keep
@DoNotStrip
data class LiveNotificationContent(
    @Keep
    @DoNotStrip
    val id: Double,
    @Keep
    @DoNotStrip
    val channelId: String,
    @Keep
    @DoNotStrip
    val channelName: String,
    @Keep
    @DoNotStrip
    val smallIcon: String,
    @Keep
    @DoNotStrip
    val color: Double?,
    @Keep
    @DoNotStrip
    val deepLink: String?,
    @Keep
    @DoNotStrip
    val collapsed: Array<LiveNotificationNode>,
    @Keep
    @DoNotStrip
    val expanded: Array<LiveNotificationNode>?,
    @Keep
    @DoNotStrip
    val system: LiveNotificationSystemTemplate?,
  ) {
  /**
   * Arrays inside a data class compare by reference by default, but Objects.deepEquals compares
   * collapsed and expanded element by element. So two contents built from separate arrays of equal
   * nodes are equal, and Arrays.deepHashCode in hashCode gives them the same hash.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LiveNotificationContent) return false
    return Objects.deepEquals(id, other.id) && Objects.deepEquals(channelId, other.channelId) &&
      Objects.deepEquals(channelName, other.channelName) &&
      Objects.deepEquals(smallIcon, other.smallIcon) && Objects.deepEquals(color, other.color) &&
      Objects.deepEquals(deepLink, other.deepLink) && Objects.deepEquals(collapsed, other.collapsed) &&
      Objects.deepEquals(expanded, other.expanded) && Objects.deepEquals(system, other.system)
  }

  override fun hashCode(): Int {
    return Arrays.deepHashCode(
      arrayOf<Any?>(id, channelId, channelName, smallIcon, color, deepLink, collapsed, expanded, system)
    )
  }

  companion object {
    // Entry point for native code to construct instances.
    @Keep
    @DoNotStrip
    @JvmStatic
    private fun fromCpp(
      id: Double,
      channelId: String,
      channelName: String,
      smallIcon: String,
      color: Double?,
      deepLink: String?,
      collapsed: Array<LiveNotificationNode>,
      expanded: Array<LiveNotificationNode>?,
      system: LiveNotificationSystemTemplate?,
    ): LiveNotificationContent {
      return LiveNotificationContent(id, channelId, channelName, smallIcon, color, deepLink, collapsed, expanded, system)
    }
  }
}
