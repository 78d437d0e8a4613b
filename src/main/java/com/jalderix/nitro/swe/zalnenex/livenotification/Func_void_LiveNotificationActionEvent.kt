/*
 * A functional interface that is itself a Kotlin function type, so any implementation can be
 * passed wherever an action-event handler is expected.
 */
package com.jalderix.nitro.swe.zalnenex.livenotification

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Represents the JVM callback `(event: LiveNotificationActionEvent) -> Void`.
 */
@Keep
@DoNotStrip
fun interface Func_void_LiveNotificationActionEvent: (LiveNotificationActionEvent) -> Unit {
  @Keep
  @DoNotStrip
  override fun invoke(event: LiveNotificationActionEvent)
}
