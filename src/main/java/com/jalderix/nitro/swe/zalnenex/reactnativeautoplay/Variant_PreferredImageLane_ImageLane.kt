/*
 * Holds either a PreferredImageLane or an ImageLane as one sealed value. It follows the same
 * pattern as the three-way image variant: create picks First or Second by overload. Callers then
 * unwrap it with match, the OrNull accessors or the reified checks.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import annotations.NitroGenerated

@NitroGenerated
sealed class Variant_PreferredImageLane_ImageLane {
  @NitroGenerated
  data class First(@NitroGenerated val value: PreferredImageLane): Variant_PreferredImageLane_ImageLane()
  @NitroGenerated
  data class Second(@NitroGenerated val value: ImageLane): Variant_PreferredImageLane_ImageLane()

  inline fun <reified T> asType(): T = when (this) {
    is First -> value as T
    is Second -> value as T
  }

  /**
   * This checks the wrapped payload, not the wrapper, so isType<Second>() is false on every
   * instance; pass ImageLane instead.
   */
  inline fun <reified T> isType(): Boolean = when (this) {
    is First -> value is T
    is Second -> value is T
  }

  fun asFirstOrNull(): PreferredImageLane? = (this as? First)?.value

  fun asSecondOrNull(): ImageLane? = (this as? Second)?.value

  val isFirst: Boolean
    get() = this is First

  val isSecond: Boolean
    get() = this is Second

  fun <R> match(first: (PreferredImageLane) -> R, second: (ImageLane) -> R): R {
    return when (this) {
      is First -> first(this.value)
      is Second -> second(this.value)
    }
  }

  companion object {
    @JvmStatic
    @NitroGenerated
    fun create(value: PreferredImageLane): Variant_PreferredImageLane_ImageLane = First(value)

    @JvmStatic
    @NitroGenerated
    fun create(value: ImageLane): Variant_PreferredImageLane_ImageLane = Second(value)
  }
}
