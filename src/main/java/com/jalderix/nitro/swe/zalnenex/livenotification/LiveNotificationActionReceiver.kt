/*
 * Turns button taps back into events: pendingIntent packs the action and notification ids into an
 * explicit broadcast to this receiver, and onReceive unpacks them into a
 * LiveNotificationActionEvent for LiveNotificationActions.
 */
package com.jalderix.nitro.swe.zalnenex.livenotification

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/** Builds `PendingIntent`s that route notification action taps into [LiveNotificationActions]. */
class LiveNotificationActionReceiver : BroadcastReceiver() {
    override fun onReceive(
        context: Context,
        intent: Intent?,
    ) {
        // A broadcast without an action id is dropped; a missing notification id falls back to 0.
        val actionId = intent?.getStringExtra(EXTRA_ACTION_ID) ?: return
        val notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0)
        Log.d(TAG, "Action $actionId on notification $notificationId")
        LiveNotificationActions.dispatch(LiveNotificationActionEvent(notificationId.toDouble(), actionId))
    }

    companion object {
        private const val TAG = "LiveNotificationAction"
        /**
         * pendingIntent and onReceive must use these same keys.
         */
        private const val EXTRA_ACTION_ID = "actionId"
        private const val EXTRA_NOTIFICATION_ID = "notificationId"

        fun pendingIntent(
            context: Context,
            notificationId: Int,
            actionId: String,
        ): PendingIntent {
            val intent =
                Intent(context, LiveNotificationActionReceiver::class.java)
                    .putExtra(EXTRA_ACTION_ID, actionId)
                    .putExtra(EXTRA_NOTIFICATION_ID, notificationId)
            // FLAG_UPDATE_CURRENT refreshes the extras of a matching existing PendingIntent;
            // FLAG_IMMUTABLE stops the holder from altering the intent.
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            // Unique per notification / action so concurrent notifications don't collide on one shared PendingIntent.
            val requestCode = 31 * notificationId + actionId.hashCode()
            // For notification 2 and action "a" (hash 97), the request code is 62 + 97 = 159; the
            // sum wraps on Int overflow.
            val pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags)
            return pendingIntent
        }
    }
}
