/*
 * Describes one layout element of a notification: its kind, a numeric parent value, and optional
 * settings for flex, padding, alignment, background color, action id, text and text style,
 * chronometer, size and progress. A node holds no list of children and refers to other nodes only
 * through its numeric parent value. Native code creates nodes through the static factory.
 */
package com.jalderix.nitro.swe.zalnenex.livenotification

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Arrays
import java.util.Objects

@Keep
@DoNotStrip
data class LiveNotificationNode(
    @Keep
    @DoNotStrip
    val kind: LiveNotificationNodeKind,
    @Keep
    @DoNotStrip
    val parent: Double,
    @Keep
    @DoNotStrip
    val flex: Boolean?,
    @Keep
    @DoNotStrip
    val padding: LiveNotificationInsets?,
    @Keep
    @DoNotStrip
    val horizontalAlign: LiveNotificationAlign?,
    @Keep
    @DoNotStrip
    val verticalAlign: LiveNotificationAlign?,
    @Keep
    @DoNotStrip
    val backgroundColor: Double?,
    @Keep
    @DoNotStrip
    val actionId: String?,
    @Keep
    @DoNotStrip
    val text: String?,
    @Keep
    @DoNotStrip
    val textStyle: LiveNotificationTextStyle?,
    @Keep
    @DoNotStrip
    val chronometer: LiveNotificationChronometer?,
    @Keep
    @DoNotStrip
    val size: Double?,
    @Keep
    @DoNotStrip
    val progress: LiveNotificationProgress?,
  ) {
  /**
   * Fields are compared in declaration order with Objects.deepEquals, which defers to each type's
   * own equals for values that are not arrays. So padding compares by value through the insets'
   * equals, and kind compares by enum identity.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LiveNotificationNode) return false
    return Objects.deepEquals(kind, other.kind) && Objects.deepEquals(parent, other.parent) &&
      Objects.deepEquals(flex, other.flex) && Objects.deepEquals(padding, other.padding) &&
      Objects.deepEquals(horizontalAlign, other.horizontalAlign) &&
      Objects.deepEquals(verticalAlign, other.verticalAlign) &&
      Objects.deepEquals(backgroundColor, other.backgroundColor) &&
      Objects.deepEquals(actionId, other.actionId) && Objects.deepEquals(text, other.text) &&
      Objects.deepEquals(textStyle, other.textStyle) && Objects.deepEquals(chronometer, other.chronometer) &&
      Objects.deepEquals(size, other.size) && Objects.deepEquals(progress, other.progress)
  }

  /**
   * Hashes the same thirteen fields that equals checks, so nodes that compare equal hash alike, as
   * the content's deep hash of its node arrays requires.
   */
  override fun hashCode(): Int {
    return Arrays.deepHashCode(
      arrayOf<Any?>(
        kind, parent, flex, padding, horizontalAlign, verticalAlign,
        backgroundColor, actionId, text, textStyle, chronometer, size, progress
      )
    )
  }

  companion object {
    // Entry point for native code to construct instances.
    @Keep
    @DoNotStrip
    @JvmStatic
    private fun fromCpp(
      kind: LiveNotificationNodeKind,
      parent: Double,
      flex: Boolean?,
      padding: LiveNotificationInsets?,
      horizontalAlign: LiveNotificationAlign?,
      verticalAlign: LiveNotificationAlign?,
      backgroundColor: Double?,
      actionId: String?,
      text: String?,
      textStyle: LiveNotificationTextStyle?,
      chronometer: LiveNotificationChronometer?,
      size: Double?,
      progress: LiveNotificationProgress?,
    ): LiveNotificationNode {
      return LiveNotificationNode(
        kind, parent, flex, padding, horizontalAlign, verticalAlign,
        backgroundColor, actionId, text, textStyle, chronometer, size, progress
      )
    }
  }
}
