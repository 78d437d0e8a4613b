/*
 * Wraps exactly one of four sign-in payloads, QrSignIn, PinSignIn, InputSignIn or GoogleSignIn, as
 * one of the subclasses First to Fourth. Values are built with the companion's create overloads,
 * where the argument's static type picks the subclass. Callers can test the case with isFirst to
 * isFourth, take the value out with the asXOrNull methods, or branch with match. Because the class
 * is sealed, every when below covers all four cases without an else branch.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import com.facebook.proguard.annotations.DoNotStrip

@DoNotStrip
sealed class Variant_QrSignIn_PinSignIn_InputSignIn_GoogleSignIn {
  @DoNotStrip
  data class First(@DoNotStrip val value: QrSignIn): Variant_QrSignIn_PinSignIn_InputSignIn_GoogleSignIn()
  @DoNotStrip
  data class Second(@DoNotStrip val value: PinSignIn): Variant_QrSignIn_PinSignIn_InputSignIn_GoogleSignIn()
  @DoNotStrip
  data class Third(@DoNotStrip val value: InputSignIn): Variant_QrSignIn_PinSignIn_InputSignIn_GoogleSignIn()
  @DoNotStrip
  data class Fourth(@DoNotStrip val value: GoogleSignIn): Variant_QrSignIn_PinSignIn_InputSignIn_GoogleSignIn()

  val isFirst: Boolean
    get() = this is First
  val isSecond: Boolean
    get() = this is Second
  val isThird: Boolean
    get() = this is Third
  val isFourth: Boolean
    get() = this is Fourth

  fun asFirstOrNull(): QrSignIn? {
    return when (this) {
      is First -> this.value
      else -> null
    }
  }
  fun asSecondOrNull(): PinSignIn? {
    return when (this) {
      is Second -> this.value
      else -> null
    }
  }
  fun asThirdOrNull(): InputSignIn? {
    return when (this) {
      is Third -> this.value
      else -> null
    }
  }
  fun asFourthOrNull(): GoogleSignIn? {
    return when (this) {
      is Fourth -> this.value
      else -> null
    }
  }

  /**
   * T is reified, so the cast is checked at runtime: for a First holding a QrSignIn,
   * asType<PinSignIn>() throws ClassCastException instead of returning a wrong value.
   */
  inline fun <reified T> asType(): T {
    return when (this) {
      is First -> this.value as T
      is Second -> this.value as T
      is Third -> this.value as T
      is Fourth -> this.value as T
    }
  }

  /**
   * This tests the wrapped value's runtime type, not which subclass holds it, so isType<Any>() is
   * true for every case.
   */
  inline fun <reified T> isType(): Boolean {
    return when (this) {
      is First -> this.value is T
      is Second -> this.value is T
      is Third -> this.value is T
      is Fourth -> this.value is T
    }
  }

  /**
   * Exactly one lambda runs, chosen by the subclass, and its result is returned as is.
   */
  inline fun <R> match(first: (first: QrSignIn) -> R, second: (second: PinSignIn) -> R, third: (third: InputSignIn) -> R, fourth: (fourth: GoogleSignIn) -> R): R {
    return when (this) {
      is First -> first(this.value)
      is Second -> second(this.value)
      is Third -> third(this.value)
      is Fourth -> fourth(this.value)
    }
  }

  companion object {
    @DoNotStrip
    @JvmStatic
    fun create(value: QrSignIn): Variant_QrSignIn_PinSignIn_InputSignIn_GoogleSignIn {
      return First(value)
    }
    @DoNotStrip
    @JvmStatic
    fun create(value: PinSignIn): Variant_QrSignIn_PinSignIn_InputSignIn_GoogleSignIn {
      return Second(value)
    }
    @DoNotStrip
    @JvmStatic
    fun create(value: InputSignIn): Variant_QrSignIn_PinSignIn_InputSignIn_GoogleSignIn {
      return Third(value)
    }
    @DoNotStrip
    @JvmStatic
    fun create(value: GoogleSignIn): Variant_QrSignIn_PinSignIn_InputSignIn_GoogleSignIn {
      return Fourth(value)
    }
  }
}
