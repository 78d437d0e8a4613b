/*
 * Holds exactly one of four values: a NullType, a Boolean, a String or a Double, each wrapped in
 * its own data subclass. Values are built through the overloaded create functions. They are read
 * back by an exhaustive match, by the reified isType and asType checks, or by the per-case is and
 * OrNull accessors.
 */
package com.jalderix.nitro.nitrogeolocation

import annotations.NitroGenerated
import com.jalderix.nitro.core.NullType

@Suppress(
  "RedundantVisibilityModifier",
  "RemoveRedundantQualifierName",
  "unused",
  "ClassName",
  "UNCHECKED_CAST"
)
@NitroGenerated
sealed class Variant_NullType_Boolean_String_Double {
  @NitroGenerated
  @Suppress("unused")
  data class First(@NitroGenerated val value: NullType) : Variant_NullType_Boolean_String_Double()
  @NitroGenerated
  @Suppress("unused")
  data class Second(@NitroGenerated val value: Boolean) : Variant_NullType_Boolean_String_Double()
  @NitroGenerated
  @Suppress("unused")
  data class Third(@NitroGenerated val value: String) : Variant_NullType_Boolean_String_Double()
  @NitroGenerated
  @Suppress("unused")
  data class Fourth(@NitroGenerated val value: Double) : Variant_NullType_Boolean_String_Double()

  /**
   * The check runs against the wrapped value, not the subclass. For example, Fourth(2.0) gives
   * true for Double and for Number, but false for String.
   */
  inline fun <reified T> isType(): Boolean {
    return when (this) {
      is First -> value is T
      is Second -> value is T
      is Third -> value is T
      is Fourth -> value is T
    }
  }

  /**
   * With reified T this is a real checked cast. asType<String>() on Second(true) throws
   * ClassCastException, so call isType first when the case is unknown.
   */
  inline fun <reified T> asType(): T {
    return when (this) {
      is First -> value as T
      is Second -> value as T
      is Third -> value as T
      is Fourth -> value as T
    }
  }

  /**
   * The when is exhaustive over the sealed subclasses, so exactly one lambda runs. Being inline,
   * the lambdas may also return from the caller.
   */
  inline fun <R> match(
    first: (NullType) -> R,
    second: (Boolean) -> R,
    third: (String) -> R,
    fourth: (Double) -> R
  ): R {
    return when (this) {
      is First -> first(value)
      is Second -> second(value)
      is Third -> third(value)
      is Fourth -> fourth(value)
    }
  }

  fun isFirst(): Boolean = this is First

  /**
   * This returns null for any case other than First; the same holds for the other OrNull accessors
   * and their own case.
   */
  fun asFirstOrNull(): NullType? {
    return (this as? First)?.value
  }


  fun isSecond(): Boolean = this is Second

  fun asSecondOrNull(): Boolean? {
    return (this as? Second)?.value
  }


  fun isThird(): Boolean = this is Third

  fun asThirdOrNull(): String? {
    return (this as? Third)?.value
  }


  fun isFourth(): Boolean = this is Fourth

  fun asFourthOrNull(): Double? {
    return (this as? Fourth)?.value
  }




  /**
   * The overload is picked at compile time from the argument's static type. create(3.0) yields
   * Fourth and create("3") yields Third.
   */
  companion object {
    @NitroGenerated
    @Suppress("unused")
    @JvmStatic
    fun create(value: NullType): Variant_NullType_Boolean_String_Double = First(value)
    @NitroGenerated
    @Suppress("unused")
    @JvmStatic
    fun create(value: Boolean): Variant_NullType_Boolean_String_Double = Second(value)
    @NitroGenerated
    @Suppress("unused")
    @JvmStatic
    fun create(value: String): Variant_NullType_Boolean_String_Double = Third(value)
    @NitroGenerated
    @Suppress("unused")
    @JvmStatic
    fun create(value: Double): Variant_NullType_Boolean_String_Double = Fourth(value)
  }
}
