/*
 * Describes a charging location with optional name, address and image, a required coordinate,
 * distance and duration, an optional visibility flag and an optional press callback. The secondary
 * constructor accepts the callback as a lambda and wraps it, while fromCpp builds from an existing
 * callback object. equals and hashCode cover all eight fields.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import annotations.NitroGenerated
import java.util.Arrays
import java.util.Objects

@Keep
@NitroGenerated
data class NitroChargerLocation(
  @Keep
  @NitroGenerated
  val name: String?,
  @Keep
  @NitroGenerated
  val address: String?,
  @Keep
  @NitroGenerated
  val coordinate: WaypointCoordinate,
  @Keep
  @NitroGenerated
  val distance: Distance,
  @Keep
  @NitroGenerated
  val duration: DurationWithTimeZone,
  @Keep
  @NitroGenerated
  val visible: Boolean?,
  @Keep
  @NitroGenerated
  val image: Variant_GlyphImage_AssetImage_RemoteImage?,
  @Keep
  @NitroGenerated
  val onPress: Func_void?
) {
  /**
   * A null onPress stays null; otherwise the lambda is wrapped in Func_void_java before reaching
   * the primary constructor.
   */
  constructor(name: String?, address: String?, coordinate: WaypointCoordinate, distance: Distance, duration: DurationWithTimeZone, visible: Boolean?, image: Variant_GlyphImage_AssetImage_RemoteImage?, onPress: (() -> Unit)?): this(name, address, coordinate, distance, duration, visible, image, if (onPress != null) Func_void_java(onPress) else null)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NitroChargerLocation) return false
    // Fields compare through deepEquals, so coordinate, distance, duration and image rely on their
    // own equals methods.
    return Objects.deepEquals(name, other.name) &&
      Objects.deepEquals(address, other.address) &&
      Objects.deepEquals(coordinate, other.coordinate) &&
      Objects.deepEquals(distance, other.distance) &&
      Objects.deepEquals(duration, other.duration) &&
      Objects.deepEquals(visible, other.visible) &&
      Objects.deepEquals(image, other.image) &&
      Objects.deepEquals(onPress, other.onPress)
  }

  override fun hashCode(): Int {
    return Arrays.deepHashCode(arrayOf(name, address, coordinate, distance, duration, visible, image, onPress))
  }

  companion object {
    @Keep
    @NitroGenerated
    private fun fromCpp(name: String?, address: String?, coordinate: WaypointCoordinate, distance: Distance, duration: DurationWithTimeZone, visible: Boolean?, image: Variant_GlyphImage_AssetImage_RemoteImage?, onPress: Func_void?): NitroChargerLocation {
      return NitroChargerLocation(name, address, coordinate, distance, duration, visible, image, onPress)
    }
  }
}
