package com.jalderix.nitro.swe.zalnenex.livenotification

import androidx.annotation.Keep

/**
 * Represents the JVM callback `(event: LiveNotificationActionEvent) -> Void`.
 */
@Keep
@o7.a_2
fun interface Func_void_LiveNotificationActionEvent: (LiveNotificationActionEvent) -> Unit {
  /**
   * Being a fun interface, any lambda of this shape converts to it.
   */
  @Keep
  @o7.a_2
  override fun invoke(event: LiveNotificationActionEvent)
}
