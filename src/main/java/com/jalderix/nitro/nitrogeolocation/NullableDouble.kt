/*
 * Holds either a NullType (First) or a Double (Second) as a sealed class, so each when over it is
 * exhaustive. Outside code builds instances through the two create overloads, because the subclass
 * constructors are internal. Callers read the value back through match, the reified isType/asType
 * pair, or the isFirst/asFirstOrNull and isSecond/asSecondOrNull accessors.
 */
package com.jalderix.nitro.nitrogeolocation

import com.jalderix.nitro.core.NullType
import annotations.NitroGenerated

@Suppress("ClassName")
@NitroGenerated
sealed class NullableDouble {
  @NitroGenerated
  data class First internal constructor(@NitroGenerated val value: NullType): NullableDouble()
  @NitroGenerated
  data class Second internal constructor(@NitroGenerated val value: Double): NullableDouble()

  /**
   * Tests the wrapped value against T, not the subclass; for example, a Second holding 2.5 gives
   * true for isType<Double>().
   */
  inline fun <reified T> isType(): Boolean = when (this) {
    is First -> value is T
    is Second -> value is T
  }

  /**
   * With a reified T the cast is checked, so asking a First for a Double throws
   * ClassCastException.
   */
  inline fun <reified T> asType(): T = when (this) {
    is First -> value as T
    is Second -> value as T
  }

  inline fun <R> match(first: (value: NullType) -> R, second: (value: Double) -> R): R = when (this) {
    is First -> first(value)
    is Second -> second(value)
  }

  val isFirst: Boolean
    get() = this is First
  fun asFirstOrNull(): NullType? = (this as? First)?.value

  val isSecond: Boolean
    get() = this is Second
  /**
   * Yields null for a First, so a null result marks the NullType case.
   */
  fun asSecondOrNull(): Double? = (this as? Second)?.value

  companion object {
    @JvmStatic
    @NitroGenerated
    fun create(value: NullType): NullableDouble = First(value)
    @JvmStatic
    @NitroGenerated
    fun create(value: Double): NullableDouble = Second(value)
  }
}
