/*
 * Holds exactly one of three image values in a single sealed value, so one field can carry a
 * glyph, asset or remote image. Callers build it with the overloaded create functions, which
 * choose First, Second or Third from the argument's static type. They read it back through match,
 * the nullable accessors, or the isType and asType checks.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import annotations.NitroGenerated

@NitroGenerated
sealed class Variant_GlyphImage_AssetImage_RemoteImage {
  @NitroGenerated
  data class First(@NitroGenerated val value: GlyphImage): Variant_GlyphImage_AssetImage_RemoteImage()
  @NitroGenerated
  data class Second(@NitroGenerated val value: AssetImage): Variant_GlyphImage_AssetImage_RemoteImage()
  @NitroGenerated
  data class Third(@NitroGenerated val value: RemoteImage): Variant_GlyphImage_AssetImage_RemoteImage()

  /**
   * Because T is reified, the cast is checked at runtime. Asking for RemoteImage while a First is
   * stored throws ClassCastException rather than returning a wrong value.
   */
  inline fun <reified T> asType(): T = when (this) {
    is First -> value as T
    is Second -> value as T
    is Third -> value as T
  }

  inline fun <reified T> isType(): Boolean = when (this) {
    is First -> value is T
    is Second -> value is T
    is Third -> value is T
  }

  fun asFirstOrNull(): GlyphImage? = (this as? First)?.value

  fun asSecondOrNull(): AssetImage? = (this as? Second)?.value

  fun asThirdOrNull(): RemoteImage? = (this as? Third)?.value

  val isFirst: Boolean
    get() = this is First

  val isSecond: Boolean
    get() = this is Second

  val isThird: Boolean
    get() = this is Third

  /**
   * The when is exhaustive over the sealed cases, so exactly one lambda runs and its result is
   * returned.
   */
  fun <R> match(first: (GlyphImage) -> R, second: (AssetImage) -> R, third: (RemoteImage) -> R): R {
    return when (this) {
      is First -> first(this.value)
      is Second -> second(this.value)
      is Third -> third(this.value)
    }
  }

  companion object {
    @JvmStatic
    @NitroGenerated
    fun create(value: GlyphImage): Variant_GlyphImage_AssetImage_RemoteImage = First(value)

    @JvmStatic
    @NitroGenerated
    fun create(value: AssetImage): Variant_GlyphImage_AssetImage_RemoteImage = Second(value)

    @JvmStatic
    @NitroGenerated
    fun create(value: RemoteImage): Variant_GlyphImage_AssetImage_RemoteImage = Third(value)
  }
}
