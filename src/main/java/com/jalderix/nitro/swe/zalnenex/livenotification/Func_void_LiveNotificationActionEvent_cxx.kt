/*
 * Wraps a callback held by native code as a Kotlin action-event handler, forwarding each invoke to
 * the JNI method invoke_cxx with the event unchanged.
 */
package com.jalderix.nitro.swe.zalnenex.livenotification

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
@Suppress("KotlinJniMissingFunction")
class Func_void_LiveNotificationActionEvent_cxx
/**
 * Private, so instances come only from JNI or reflection, which supply the HybridData.
 */
@DoNotStrip
@Keep
private constructor(
  @DoNotStrip
  @Keep
  private val mHybridData: HybridData
): Func_void_LiveNotificationActionEvent {
  @DoNotStrip
  @Keep
  override fun invoke(event: LiveNotificationActionEvent) {
    invoke_cxx(event)
  }

  // Implemented in C++.
  private external fun invoke_cxx(event: LiveNotificationActionEvent)
}
