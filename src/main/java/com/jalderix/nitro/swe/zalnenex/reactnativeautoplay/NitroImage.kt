package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the TypeScript variant "NitroImage".
 */
@DoNotStrip
sealed class NitroImage {
  // pragma MARK: Variant_GlyphImage_AssetImage_RemoteImage.first
  @DoNotStrip
  data class First(@DoNotStrip val value: GlyphImage): NitroImage()

  // pragma MARK: Variant_GlyphImage_AssetImage_RemoteImage.second
  @DoNotStrip
  data class Second(@DoNotStrip val value: AssetImage): NitroImage()

  // pragma MARK: Variant_GlyphImage_AssetImage_RemoteImage.third
  @DoNotStrip
  data class Third(@DoNotStrip val value: RemoteImage): NitroImage()

  /**
   * Checks whether the wrapped value is of type [T].
   */
  inline fun <reified T> isType(): Boolean {
    /**
     * Tests the wrapped value, not the variant, so T is the payload type such as GlyphImage;
     * reified T is what allows the `is T` check.
     */
    return when (this) {
      is First -> value is T
      is Second -> value is T
      is Third -> value is T
    }
  }

  /**
   * Returns the wrapped value as [T], or `null` if it is of another type.
   */
  inline fun <reified T> asType(): T? {
    // A safe cast, so a mismatched T gives null instead of throwing.
    return when (this) {
      is First -> value as? T
      is Second -> value as? T
      is Third -> value as? T
    }
  }

  // pragma MARK: Variant_GlyphImage_AssetImage_RemoteImage match
  /**
   * Matches this [NitroImage] to one of its variants using the given match functions.
   * This is recommended over using `when` statements, since [match] forces you handle each case. If an additional variant was added to [NitroImage], the compiler would force all match functions to handle all other cases as well, which avoids breaking changes.
   */
  inline fun <reified Result> match(first: (first: GlyphImage) -> Result, second: (second: AssetImage) -> Result, third: (third: RemoteImage) -> Result): Result {
    // No else branch: because NitroImage is sealed, adding a subclass makes this fail to compile
    // until the new case is handled.
    return when (this) {
      is First -> first(this.value)
      is Second -> second(this.value)
      is Third -> third(this.value)
    }
  }

  // pragma MARK: Variant_GlyphImage_AssetImage_RemoteImage is<First>
  /**
   * Checks whether this [NitroImage] is a [First], and if it is, returns the value with the correct type, otherwise it returns `null`.
   */
  fun asFirstOrNull(): GlyphImage? {
    // Gives null for Second and Third.
    return (this as? First)?.value
  }
  /**
   * Checks whether this [NitroImage] is a [First], and if it is, returns `true`, otherwise it returns `false`.
   */
  val isFirst: Boolean
    get() = this is First

  // pragma MARK: Variant_GlyphImage_AssetImage_RemoteImage is<Second>
  /**
   * Checks whether this [NitroImage] is a [Second], and if it is, returns the value with the correct type, otherwise it returns `null`.
   */
  fun asSecondOrNull(): AssetImage? {
    return (this as? Second)?.value
  }
  /**
   * Checks whether this [NitroImage] is a [Second], and if it is, returns `true`, otherwise it returns `false`.
   */
  val isSecond: Boolean
    get() = this is Second

  // pragma MARK: Variant_GlyphImage_AssetImage_RemoteImage is<Third>
  /**
   * Checks whether this [NitroImage] is a [Third], and if it is, returns the value with the correct type, otherwise it returns `null`.
   */
  fun asThirdOrNull(): RemoteImage? {
    return (this as? Third)?.value
  }
  /**
   * Checks whether this [NitroImage] is a [Third], and if it is, returns `true`, otherwise it returns `false`.
   */
  val isThird: Boolean
    get() = this is Third
  
  /**
   * JvmStatic exposes each create as a static method, so native code can build a variant without
   * an instance; the argument's type picks the overload.
   */
  companion object {
    /**
     * Represents the TypeScript variant "NitroImage"
     * with the given value 'GlyphImage'.
     * @param value The value of the new [NitroImage].
     */
    @DoNotStrip
    @JvmStatic
    fun create(value: GlyphImage): NitroImage {
      return First(value)
    }
    /**
     * Represents the TypeScript variant "NitroImage"
     * with the given value 'AssetImage'.
     * @param value The value of the new [NitroImage].
     */
    @DoNotStrip
    @JvmStatic
    fun create(value: AssetImage): NitroImage {
      return Second(value)
    }
    /**
     * Represents the TypeScript variant "NitroImage"
     * with the given value 'RemoteImage'.
     * @param value The value of the new [NitroImage].
     */
    @DoNotStrip
    @JvmStatic
    fun create(value: RemoteImage): NitroImage {
      return Third(value)
    }
  }
}
