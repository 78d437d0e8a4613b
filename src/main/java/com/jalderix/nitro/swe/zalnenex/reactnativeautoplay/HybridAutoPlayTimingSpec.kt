/*
 * Declares the abstract Kotlin side of the AutoPlayTiming hybrid object, which native code reaches
 * through its CxxPart. Native timer creation enters through the private createTimer_cxx, which
 * forwards to the subclass's createTimer; deleteTimer is abstract and called directly, so
 * subclasses supply both.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep

import com.facebook.jni.HybridData
import com.jalderix.nitro.core.HybridObject

/**
 * A Kotlin class representing the AutoPlayTiming HybridObject.
 * Implement this abstract class to create Kotlin-based instances of AutoPlayTiming.
 */
@Keep
@Suppress("RedundantSuspendModifier", "KotlinJniMissingFunction", "PropertyName", "RedundantUnitReturnType", "unused")
@codegen.NitroGenerated
public abstract class HybridAutoPlayTimingSpec: HybridObject() {
  companion object {
    protected const val TAG = "HybridAutoPlayTimingSpec"
  }

  @Keep
  @codegen.NitroGenerated
  public open class CxxPart(javaPart: HybridAutoPlayTimingSpec): HybridObject.CxxPart(javaPart) {
    @nativecode.NativeEntry
    external override fun initHybrid(): HybridData
  }

  /**
   * Each call builds a new CxxPart bound to this instance, whose native initHybrid links it to the
   * native side.
   */
  override fun createCxxPart(): CxxPart {
    return CxxPart(this)
  }

  override fun toString(): String {
    return "[HybridObject AutoPlayTiming]"
  }

  public abstract fun createTimer(callback: callbacks.VoidCallback?, durationMs: Double, repeats: Boolean): Double

  /**
   * The Func_void argument is passed unchanged as the callbacks.VoidCallback parameter of
   * createTimer, null included, and the Double result is returned as is.
   */
  @Keep
  @codegen.NitroGenerated
  private fun createTimer_cxx(callback: Func_void?, durationMs: Double, repeats: Boolean): Double {
    return createTimer(callback, durationMs, repeats)
  }

  @Keep
  @codegen.NitroGenerated
  public abstract fun deleteTimer(id: Double): Unit
}
