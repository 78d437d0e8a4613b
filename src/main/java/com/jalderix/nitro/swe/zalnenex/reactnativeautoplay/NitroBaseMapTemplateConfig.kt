/*
 * Holds a map template's configuration: optional button and action arrays, optional callbacks, and
 * an optional auto-dismiss delay. Objects come from the primary constructor with callback objects,
 * from the secondary one with plain Kotlin lambdas, or from the private fromCpp. Equality and
 * hashing cover every field.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import annotations.NitroGenerated
import java.util.Arrays
import java.util.Objects

@Keep
@NitroGenerated
data class NitroBaseMapTemplateConfig(
  @Keep
  @NitroGenerated
  val mapButtons: Array<NitroMapButton>?,
  @Keep
  @NitroGenerated
  val headerActions: Array<NitroAction>?,
  @Keep
  @NitroGenerated
  val onWillAppear: Func_void_std__optional_bool_?,
  @Keep
  @NitroGenerated
  val onWillDisappear: Func_void_std__optional_bool_?,
  @Keep
  @NitroGenerated
  val onDidAppear: Func_void_std__optional_bool_?,
  @Keep
  @NitroGenerated
  val onDidDisappear: Func_void_std__optional_bool_?,
  @Keep
  @NitroGenerated
  val onPopped: Func_void?,
  @Keep
  @NitroGenerated
  val autoDismissMs: Double?
) {
  /**
   * Wraps each non-null lambda in its Func_*_java class so the primary constructor receives
   * callback objects; a null lambda stays null, so an absent callback remains absent.
   */
  constructor(mapButtons: Array<NitroMapButton>?, headerActions: Array<NitroAction>?, onWillAppear: ((isPushed: Boolean?) -> Unit)?, onWillDisappear: ((isAnimated: Boolean?) -> Unit)?, onDidAppear: ((isPushed: Boolean?) -> Unit)?, onDidDisappear: ((isAnimated: Boolean?) -> Unit)?, onPopped: (() -> Unit)?, autoDismissMs: Double?): this(mapButtons, headerActions, if (onWillAppear != null) Func_void_std__optional_bool__java(onWillAppear) else null, if (onWillDisappear != null) Func_void_std__optional_bool__java(onWillDisappear) else null, if (onDidAppear != null) Func_void_std__optional_bool__java(onDidAppear) else null, if (onDidDisappear != null) Func_void_std__optional_bool__java(onDidDisappear) else null, if (onPopped != null) Func_void_java(onPopped) else null, autoDismissMs)

  // Arrays are compared and hashed by content.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NitroBaseMapTemplateConfig) return false
    // deepEquals treats two nulls as equal and a null and a non-null as unequal; autoDismissMs is
    // boxed, so 0.0 and -0.0 differ while two NaN values match.
    return Objects.deepEquals(mapButtons, other.mapButtons) &&
      Objects.deepEquals(headerActions, other.headerActions) &&
      Objects.deepEquals(onWillAppear, other.onWillAppear) &&
      Objects.deepEquals(onWillDisappear, other.onWillDisappear) &&
      Objects.deepEquals(onDidAppear, other.onDidAppear) &&
      Objects.deepEquals(onDidDisappear, other.onDidDisappear) &&
      Objects.deepEquals(onPopped, other.onPopped) &&
      Objects.deepEquals(autoDismissMs, other.autoDismissMs)
  }

  override fun hashCode(): Int {
    // Packs all eight fields into one array so deepHashCode descends into the button and action
    // arrays, keeping the hash in step with equals.
    return Arrays.deepHashCode(arrayOf(mapButtons, headerActions, onWillAppear, onWillDisappear, onDidAppear, onDidDisappear, onPopped, autoDismissMs))
  }

  companion object {
    @Keep
    @NitroGenerated
    private fun fromCpp(mapButtons: Array<NitroMapButton>?, headerActions: Array<NitroAction>?, onWillAppear: Func_void_std__optional_bool_?, onWillDisappear: Func_void_std__optional_bool_?, onDidAppear: Func_void_std__optional_bool_?, onDidDisappear: Func_void_std__optional_bool_?, onPopped: Func_void?, autoDismissMs: Double?): NitroBaseMapTemplateConfig {
      return NitroBaseMapTemplateConfig(mapButtons, headerActions, onWillAppear, onWillDisappear, onDidAppear, onDidDisappear, onPopped, autoDismissMs)
    }
  }
}
