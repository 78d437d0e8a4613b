package com.jalderix.nitro.swe.zalnenex.livenotification

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the JVM callback `(event: LiveNotificationActionEvent) -> Void`.
 * This implements the interface using a Kotlin `Function`.
 */
@Keep
@DoNotStrip
class Func_void_LiveNotificationActionEvent_java(private val function: (LiveNotificationActionEvent) -> Unit): Func_void_LiveNotificationActionEvent {
  @DoNotStrip
  @Keep
  override fun invoke(event: LiveNotificationActionEvent) {
    // Wraps a plain Kotlin lambda to satisfy the interface and calls it synchronously on the
    // caller's thread.
    return this.function(event)
  }
}
