/*
 * Wraps exactly one of three section payloads in a sealed hierarchy: a NitroSection, a
 * NitroOptionsPanelGridSection or a NitroOptionsPanelChargerSection. The overloaded companion
 * create functions pick the case from the argument's static type. The value is read back through
 * the isX flags, the asXOrNull accessors, the reified isType/asType helpers or the exhaustive
 * match.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import com.facebook.proguard.annotations.DoNotStrip

@DoNotStrip
@Suppress(
  "RedundantVisibilityModifier",
  "LocalVariableName",
  "RemoveRedundantBackticks",
  "RedundantSuppression",
  "UNUSED_PARAMETER"
)
sealed class NitroOptionsPanelSection {
  @DoNotStrip
  data class First(@DoNotStrip val value: NitroSection): NitroOptionsPanelSection()

  @DoNotStrip
  data class Second(@DoNotStrip val value: NitroOptionsPanelGridSection): NitroOptionsPanelSection()

  @DoNotStrip
  data class Third(@DoNotStrip val value: NitroOptionsPanelChargerSection): NitroOptionsPanelSection()

  fun asFirstOrNull(): NitroSection? {
    return if (this is First) {
      this.value
    } else {
      null
    }
  }

  fun asSecondOrNull(): NitroOptionsPanelGridSection? {
    return if (this is Second) {
      this.value
    } else {
      null
    }
  }

  fun asThirdOrNull(): NitroOptionsPanelChargerSection? {
    return if (this is Third) {
      this.value
    } else {
      null
    }
  }

  val isFirst: Boolean
    get() = this is First

  val isSecond: Boolean
    get() = this is Second

  val isThird: Boolean
    get() = this is Third

  /**
   * Tests the wrapped value, not the wrapper. For a First holding a NitroSection,
   * isType<NitroSection>() is true while isType<First>() is false.
   */
  inline fun <reified T> isType(): Boolean {
    return when (this) {
      is First -> value is T
      is Second -> value is T
      is Third -> value is T
    }
  }

  /**
   * The cast is checked against the wrapped value, so asking for a type it does not have throws
   * ClassCastException instead of returning null.
   */
  inline fun <reified T> asType(): T {
    return when (this) {
      is First -> value as T
      is Second -> value as T
      is Third -> value as T
    }
  }

  /**
   * Calls only the lambda for the present case and returns its result. No else branch is needed
   * because the class is sealed.
   */
  fun <R> match(first: (NitroSection) -> R, second: (NitroOptionsPanelGridSection) -> R, third: (NitroOptionsPanelChargerSection) -> R): R {
    return when (this) {
      is First -> first(value)
      is Second -> second(value)
      is Third -> third(value)
    }
  }

  companion object {
    @DoNotStrip
    @JvmStatic
    fun create(value: NitroSection): NitroOptionsPanelSection = First(value)

    @DoNotStrip
    @JvmStatic
    fun create(value: NitroOptionsPanelGridSection): NitroOptionsPanelSection = Second(value)

    @DoNotStrip
    @JvmStatic
    fun create(value: NitroOptionsPanelChargerSection): NitroOptionsPanelSection = Third(value)
  }
}
