/*
 * Describes optional text styling for a live notification, with numeric values carried as nullable
 * doubles and alignment as an enum. Equality and hashing are written out field by field over the
 * nullable values, and native code builds instances through the companion's static factory.
 */
package com.jalderix.nitro.swe.zalnenex.livenotification

import androidx.annotation.Keep
import annotations.NitroGenerated
import java.util.Arrays
import java.util.Objects

@Keep
@NitroGenerated
data class LiveNotificationTextStyle(
  @Keep
  @NitroGenerated
  val color: Double?,
  @Keep
  @NitroGenerated
  val fontSize: Double?,
  @Keep
  @NitroGenerated
  val fontWeight: Double?,
  @Keep
  @NitroGenerated
  val maxLines: Double?,
  @Keep
  @NitroGenerated
  val textAlign: LiveNotificationAlign?,
  @Keep
  @NitroGenerated
  val includeFontPadding: Boolean?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LiveNotificationTextStyle) return false
    // Each pair goes through Objects.deepEquals, which for boxed doubles uses Double.equals: two
    // NaN values compare equal, while 0.0 and -0.0 do not.
    return Objects.deepEquals(color, other.color) && Objects.deepEquals(fontSize, other.fontSize) &&
      Objects.deepEquals(fontWeight, other.fontWeight) && Objects.deepEquals(maxLines, other.maxLines) &&
      Objects.deepEquals(textAlign, other.textAlign) &&
      Objects.deepEquals(includeFontPadding, other.includeFontPadding)
  }

  override fun hashCode(): Int {
    // The explicit Any? array lets all six nullable fields share one deepHashCode call, and an
    // all-null style still yields a fixed hash.
    return Arrays.deepHashCode(arrayOf<Any?>(color, fontSize, fontWeight, maxLines, textAlign, includeFontPadding))
  }

  companion object {
    /**
     * Create a new instance of [LiveNotificationTextStyle] from the fields of this struct/data-class.
     * Called from C++.
     */
    @Keep
    @NitroGenerated
    @JvmStatic
    private fun fromCpp(color: Double?, fontSize: Double?, fontWeight: Double?, maxLines: Double?, textAlign: LiveNotificationAlign?, includeFontPadding: Boolean?): LiveNotificationTextStyle {
      return LiveNotificationTextStyle(color, fontSize, fontWeight, maxLines, textAlign, includeFontPadding)
    }
  }
}
