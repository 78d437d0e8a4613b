/*
 * Describes one charger outlet by connector type, voltage, power in kilowatts and an optional
 * press callback, with a lambda-taking secondary constructor and field-by-field equality.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import annotations.NitroGenerated
import java.util.Arrays
import java.util.Objects

@Keep
@NitroGenerated
data class NitroChargerOutlet(
  @Keep
  @NitroGenerated
  val connector: ChargingConnector,
  @Keep
  @NitroGenerated
  val voltage: Double,
  @Keep
  @NitroGenerated
  val powerKw: Double,
  @Keep
  @NitroGenerated
  val onPress: Func_void?
) {
  /**
   * Wraps a non-null onPress lambda in Func_void_java; null passes through.
   */
  constructor(connector: ChargingConnector, voltage: Double, powerKw: Double, onPress: (() -> Unit)?): this(connector, voltage, powerKw, if (onPress != null) Func_void_java(onPress) else null)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NitroChargerOutlet) return false
    // voltage and powerKw are boxed for deepEquals, so 0.0 and -0.0 compare unequal and NaN equals
    // NaN.
    return Objects.deepEquals(connector, other.connector) &&
      Objects.deepEquals(voltage, other.voltage) &&
      Objects.deepEquals(powerKw, other.powerKw) &&
      Objects.deepEquals(onPress, other.onPress)
  }

  override fun hashCode(): Int {
    return Arrays.deepHashCode(arrayOf(connector, voltage, powerKw, onPress))
  }

  companion object {
    @Keep
    @NitroGenerated
    private fun fromCpp(connector: ChargingConnector, voltage: Double, powerKw: Double, onPress: Func_void?): NitroChargerOutlet {
      return NitroChargerOutlet(connector, voltage, powerKw, onPress)
    }
  }
}
