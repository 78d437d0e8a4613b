package com.jalderix.nitro.swe.zalnenex.livenotification

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.jalderix.nitro.core.HybridObject

/**
 * A Nitro Hybrid Object that contains native implementations for the LiveNotificationManager hybrid class.
 * Make sure to implement all functions and properties, before passing this to JS.
 */
@o7.a_2
@Keep
@Suppress("unused", "RedundantSuppression", "KotlinJniMissingFunction", "PrivatePropertyName", "FunctionName", "KotlinJniOrphanedDeclaration", "RedundantVisibilityModifier")
abstract class HybridLiveNotificationManagerSpec: HybridObject() {
  companion object {
    protected const val TAG = "HybridLiveNotificationManagerSpec"
  }

  // Properties
  @get:o7.a_2
  @get:Keep
  abstract val isHeadless: Boolean

  @get:o7.a_2
  @get:Keep
  abstract val usesSystemTemplate: Boolean

  // Methods
  @o7.a_2
  @Keep
  abstract fun post(content: LiveNotificationContent): Unit

  /**
   * Ids are Double because JS numbers are doubles; implementations convert them.
   */
  @o7.a_2
  @Keep
  abstract fun cancel(id: Double): Unit

  @o7.a_2
  @Keep
  abstract fun isActive(id: Double): Boolean

  /**
   * Has no Keep annotation. Native code goes through setActionListener_cxx instead.
   */
  abstract fun setActionListener(listener: (event: LiveNotificationActionEvent) -> Unit): Unit

  // Entry point for native code, which passes a native callback.
  @o7.a_2
  @Keep
  private fun setActionListener_cxx(listener: Func_void_LiveNotificationActionEvent) {
    setActionListener(listener)
  }

  @Keep
  @o7.a_2
  open class CxxPart(javaPart: HybridLiveNotificationManagerSpec): HybridObject.CxxPart(javaPart) {
    @Zd.a_2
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
