package com.jalderix.nitro.swe.zalnenex.livenotification

import androidx.annotation.Keep
import com.facebook.jni.HybridData

@Keep
@o7.a_2
@Suppress("KotlinJniMissingFunction")
class Func_void_LiveNotificationActionEvent_cxx
/**
 * Private, so instances come only from native code, which holds the callback in mHybridData.
 */
@o7.a_2
@Keep
private constructor(
  @o7.a_2
  @Keep
  private val mHybridData: HybridData
): Func_void_LiveNotificationActionEvent {
  @o7.a_2
  @Keep
  override fun invoke(event: LiveNotificationActionEvent) {
    invoke_cxx(event)
  }

  // Implemented in C++.
  private external fun invoke_cxx(event: LiveNotificationActionEvent)
}
