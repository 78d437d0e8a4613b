/*
 * Holds one navigation alert as an immutable value, which native code creates through fromCpp and
 * Kotlin code can create with plain lambdas through the secondary constructor, where a null lambda
 * stays null. Equality, hashing and printing are written out over all ten properties, so equal
 * alerts hash alike. The two callback fields take part through their own equals.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import annotations.NitroGenerated
import java.util.Arrays
import java.util.Objects

/**
 * id, durationMs and priority are Doubles with no range check here, so zero, negative or NaN
 * values pass through unchanged.
 */
@Keep
@NitroGenerated
data class NitroNavigationAlert(
  @Keep
  @NitroGenerated
  val id: Double,
  @Keep
  @NitroGenerated
  val title: AutoText,
  @Keep
  @NitroGenerated
  val subtitle: AutoText?,
  @Keep
  @NitroGenerated
  val image: Variant_GlyphImage_AssetImage_RemoteImage?,
  @Keep
  @NitroGenerated
  val primaryAction: NavigationAlertAction,
  @Keep
  @NitroGenerated
  val secondaryAction: NavigationAlertAction?,
  @Keep
  @NitroGenerated
  val durationMs: Double,
  @Keep
  @NitroGenerated
  val onWillShow: Func_void?,
  @Keep
  @NitroGenerated
  val onDidDismiss: Func_void_AlertDismissalReason?,
  @Keep
  @NitroGenerated
  val priority: Double
) {
  /**
   * Wraps plain Kotlin lambdas into their callback types.
   */
  constructor(id: Double, title: AutoText, subtitle: AutoText?, image: Variant_GlyphImage_AssetImage_RemoteImage?, primaryAction: NavigationAlertAction, secondaryAction: NavigationAlertAction?, durationMs: Double, onWillShow: (() -> Unit)?, onDidDismiss: ((reason: AlertDismissalReason) -> Unit)?, priority: Double) : this(id, title, subtitle, image, primaryAction, secondaryAction, durationMs, onWillShow?.let { Func_void_java(it) }, onDidDismiss?.let { Func_void_AlertDismissalReason_java(it) }, priority)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NitroNavigationAlert) return false
    // Doubles go through Objects.deepEquals, which compares the boxed values, so two NaN ids count
    // as equal while ids 0.0 and -0.0 do not. The other fields use ==, which also treats two nulls
    // as equal.
    return Objects.deepEquals(this.id, other.id) && this.title == other.title && this.subtitle == other.subtitle && this.image == other.image && this.primaryAction == other.primaryAction && this.secondaryAction == other.secondaryAction && Objects.deepEquals(this.durationMs, other.durationMs) && this.onWillShow == other.onWillShow && this.onDidDismiss == other.onDidDismiss && Objects.deepEquals(this.priority, other.priority)
  }

  override fun hashCode(): Int {
    // Hashes the same ten values that equals compares, so alerts that compare equal always get the
    // same hash.
    return Arrays.deepHashCode(arrayOf(id, title, subtitle, image, primaryAction, secondaryAction, durationMs, onWillShow, onDidDismiss, priority))
  }

  override fun toString(): String {
    return "NitroNavigationAlert(id=${this.id}, title=${this.title}, subtitle=${this.subtitle}, image=${this.image}, primaryAction=${this.primaryAction}, secondaryAction=${this.secondaryAction}, durationMs=${this.durationMs}, onWillShow=${this.onWillShow}, onDidDismiss=${this.onDidDismiss}, priority=${this.priority})"
  }

  companion object {
    /**
     * Constructor called from C++.
     */
    @Keep
    @NitroGenerated
    @JvmStatic
    private fun fromCpp(id: Double, title: AutoText, subtitle: AutoText?, image: Variant_GlyphImage_AssetImage_RemoteImage?, primaryAction: NavigationAlertAction, secondaryAction: NavigationAlertAction?, durationMs: Double, onWillShow: Func_void?, onDidDismiss: Func_void_AlertDismissalReason?, priority: Double): NitroNavigationAlert {
      // Private and @JvmStatic, so it is a static entry point on the class for native callers.
      // @Keep stops code shrinking from removing it, since nothing in this class calls it.
      return NitroNavigationAlert(id, title, subtitle, image, primaryAction, secondaryAction, durationMs, onWillShow, onDidDismiss, priority)
    }
  }
}
