/*
 * Implements the manager spec by handing post, cancel and isActive to LiveNotificationPoster with
 * the application context, and passing listeners to LiveNotificationActions, which replays taps
 * queued before registration.
 */
package com.jalderix.nitro.swe.zalnenex.livenotification

import android.content.Context
import com.jalderix.nitro.NitroModules

class HybridLiveNotificationManager : HybridLiveNotificationManagerSpec() {
  /**
   * Read again on each access; throws IllegalStateException when no application context exists, so
   * post, cancel and isActive fail instead of running without one.
   */
  private val context: Context
    get() = NitroModules.applicationContext
      ?: throw IllegalStateException("React application context is not available")

  override val isHeadless: Boolean
    get() {
      // Headless when there is no current Activity, or no React context at all.
      val reactContext = NitroModules.applicationContext
      return reactContext?.currentActivity == null
    }

  override val usesSystemTemplate: Boolean
    get() = LiveNotificationPoster.usesSystemTemplate

  override fun post(content: LiveNotificationContent) {
    LiveNotificationPoster.post(context, content)
  }

  override fun cancel(id: Double) {
    // toInt truncates toward zero, so an id of 3.7 cancels notification 3.
    LiveNotificationPoster.cancel(context, id.toInt())
  }

  override fun isActive(id: Double): Boolean {
    return LiveNotificationPoster.isActive(context, id.toInt())
  }

  override fun setActionListener(listener: (LiveNotificationActionEvent) -> Unit) {
    LiveNotificationActions.setListener(listener)
  }
}
