/*
 * Wraps exactly one of three maneuver shapes: an array of routing maneuvers (First), a message
 * maneuver (Second) or a loading maneuver (Third). Producers pick the case through the overloaded
 * create functions, which resolve by the argument's static type. Consumers read it back through
 * the isX flags, the nullable asXOrNull accessors or match.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import com.facebook.proguard.annotations.DoNotStrip

@DoNotStrip
sealed class NitroManeuver {
  @DoNotStrip
  data class First(@DoNotStrip val value: Array<NitroRoutingManeuver>): NitroManeuver()
  @DoNotStrip
  data class Second(@DoNotStrip val value: NitroMessageManeuver): NitroManeuver()
  @DoNotStrip
  data class Third(@DoNotStrip val value: NitroLoadingManeuver): NitroManeuver()

  val isFirst: Boolean
    get() = this is First
  val isSecond: Boolean
    get() = this is Second
  val isThird: Boolean
    get() = this is Third

  /**
   * Tests the wrapped payload, not the case class, so isType<NitroMessageManeuver>() is true only
   * for Second.
   */
  inline fun <reified T> isType(): Boolean {
    return when (this) {
      is First -> value is T
      is Second -> value is T
      is Third -> value is T
    }
  }

  /**
   * The reified cast is checked and throws ClassCastException when the payload is not a T.
   */
  inline fun <reified T> asType(): T {
    return when (this) {
      is First -> value as T
      is Second -> value as T
      is Third -> value as T
    }
  }

  fun asFirstOrNull(): Array<NitroRoutingManeuver>? = (this as? First)?.value
  fun asSecondOrNull(): NitroMessageManeuver? = (this as? Second)?.value
  fun asThirdOrNull(): NitroLoadingManeuver? = (this as? Third)?.value

  fun <R> match(
    first: (_: Array<NitroRoutingManeuver>) -> R,
    second: (_: NitroMessageManeuver) -> R,
    third: (_: NitroLoadingManeuver) -> R
  ): R {
    // The when is exhaustive over the sealed subclasses without an else, so adding a case breaks
    // compilation here until it is handled.
    return when (this) {
      is First -> first(value)
      is Second -> second(value)
      is Third -> third(value)
    }
  }

  companion object {
    @JvmStatic
    @DoNotStrip
    fun create(value: Array<NitroRoutingManeuver>): NitroManeuver {
      return First(value)
    }
    @JvmStatic
    @DoNotStrip
    fun create(value: NitroMessageManeuver): NitroManeuver {
      return Second(value)
    }
    @JvmStatic
    @DoNotStrip
    fun create(value: NitroLoadingManeuver): NitroManeuver {
      return Third(value)
    }
  }
}
