package com.jalderix.nitro.swe.zalnenex.livenotification

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject
import dalvik.annotation.optimization.FastNative

/**
 * A Nitro Hybrid Object that contains native implementations for the LiveNotificationManager hybrid class.
 * Make sure to implement all functions and properties, before passing this to JS.
 */
@DoNotStrip
@Keep
@Suppress("unused", "RedundantSuppression", "KotlinJniMissingFunction", "PrivatePropertyName", "FunctionName", "KotlinJniOrphanedDeclaration", "RedundantVisibilityModifier")
abstract class HybridLiveNotificationManagerSpec: HybridObject() {
  companion object {
    protected const val TAG = "HybridLiveNotificationManagerSpec"
  }

  // Properties
  @get:DoNotStrip
  @get:Keep
  abstract val isHeadless: Boolean

  @get:DoNotStrip
  @get:Keep
  abstract val usesSystemTemplate: Boolean

  // Methods
  @DoNotStrip
  @Keep
  abstract fun post(content: LiveNotificationContent): Unit

  /**
   * Ids are Double because JS numbers are doubles; implementations convert them.
   */
  @DoNotStrip
  @Keep
  abstract fun cancel(id: Double): Unit

  @DoNotStrip
  @Keep
  abstract fun isActive(id: Double): Boolean

  /**
   * Has no Keep annotation. Native code goes through setActionListener_cxx instead.
   */
  abstract fun setActionListener(listener: (event: LiveNotificationActionEvent) -> Unit): Unit

  // Entry point for native code, which passes a native callback.
  @DoNotStrip
  @Keep
  private fun setActionListener_cxx(listener: Func_void_LiveNotificationActionEvent) {
    setActionListener(listener)
  }

  @Keep
  @DoNotStrip
  open class CxxPart(javaPart: HybridLiveNotificationManagerSpec): HybridObject.CxxPart(javaPart) {
    @FastNative
    @Suppress("RedundantSuppression", "KotlinJniMissingFunction", "unused")
    override external fun initHybrid(): HybridData
  }

  /**
   * Each call builds a new CxxPart bound to this instance.
   */
  override fun createCxxPart(): CxxPart {
    return CxxPart(this)
  }

  override fun toString(): String {
    return "[HybridObject LiveNotificationManager]"
  }
}
