package com.jalderix.nitro.swe.zalnenex.livenotification

import androidx.annotation.Keep

/**
 * Represents the JVM callback `(event: LiveNotificationActionEvent) -> Void`.
 * This implements the interface using a Kotlin `Function`.
 */
@Keep
@o7.a_2
class Func_void_LiveNotificationActionEvent_java(private val function: (LiveNotificationActionEvent) -> Unit): Func_void_LiveNotificationActionEvent {
  @o7.a_2
  @Keep
  override fun invoke(event: LiveNotificationActionEvent) {
    // Wraps a plain Kotlin lambda to satisfy the interface and calls it synchronously on the
    // caller's thread.
    return this.function(event)
  }
}
