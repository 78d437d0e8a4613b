/*
 * Decides how a live notification is built and posts it under an id taken from the content. It
 * keeps at most one main-thread timer per id, which reposts the same content shortly after the
 * next countdown ends. post and cancel are synchronized on the object, and both clear that id's
 * timer first, so a pending repost cannot bring back or duplicate a notification. The
 * custom-layout path shares one lazily created ReapplyGuard across posts to choose the root
 * layout. Channel creation and the tap intent are common to both paths.
 */
package com.jalderix.nitro.swe.zalnenex.livenotification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import compat.NotificationBuilder
import compat.NotificationStyle
import io.sentry.android.core.SentryLogcatAdapter

/**
 * Posts a [LiveNotificationContent]: through [SystemTemplateBuilder] on API 36+
 * when the content has a `system` section, otherwise as custom layouts rendered
 * by [RemoteViewsRenderer]. When a countdown ends, the content is posted again.
 */
internal object LiveNotificationPoster {
    /**
     * Added to the repost delay so the timer fires just after the countdown ends rather than right
     * at it; an end 10,000 ms away gives a delay of 10,250 ms.
     */
    private const val EXPIRY_SLACK_MS = 250L
    private const val TAG = "LiveNotification"

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the pending repost for each notification id; cancelExpiry removes an entry before post
     * adds a new one, so an id never holds two timers.
     */
    private val expiryTimers = HashMap<Int, Runnable>()

    // Created from the application context on the first custom-layout post.
    private var guard: ReapplyGuard? = null

    /**
     * The pending repost is removed before the system cancel so it cannot re-notify afterwards. If
     * no guard exists yet, a fresh one built from the application context handles forget, and it
     * is not stored.
     */
    @Synchronized
    fun cancel(context: Context, id: Int) {
        cancelExpiry(id)
        val guard = this.guard ?: ReapplyGuard(context.applicationContext)
        guard.forget(id)
        notificationManager(context).cancel(id)
    }

    /**
     * Matches on id only; tags are not compared, and the call is not synchronized with post or
     * cancel.
     */
    fun isActive(context: Context, id: Int): Boolean {
        return notificationManager(context).activeNotifications.any { it.id == id }
    }

    /**
     * True on API 36+, where posts with a `system` section use
     * [SystemTemplateBuilder]; otherwise the custom-layout path is used.
     */
    val usesSystemTemplate: Boolean get() = Build.VERSION.SDK_INT >= 36

    /**
     * Build and post, and schedule a repost for when the next countdown ends.
     */
    @Synchronized
    fun post(context: Context, content: LiveNotificationContent) {
        // The same value serves as the notification id, the timer key and the PendingIntent
        // request code.
        val id = content.id.toInt()
        // Clears any pending repost first, so posting again replaces the timer rather than adding
        // a second one.
        cancelExpiry(id)

        ensureChannel(context, content)

        // A result of 0 means no drawable was found, so the app's own icon is used instead.
        val smallIconRes = ProgressBitmapRenderer.drawableId(context, content.smallIcon)
            .takeIf { it != 0 }
            ?: context.applicationInfo.icon

        val contentIntent = contentIntent(context, id, content.deepLink)
        // Turns an action id into a PendingIntent from LiveNotificationActionReceiver bound to
        // this notification id; both builders receive this same lambda.
        val actionRouter = { actionId: String ->
            LiveNotificationActionReceiver.pendingIntent(context, id, actionId)
        }

        val notification: Notification
        val nextCountdownEndMs: Long?
        val system = content.system
        if (usesSystemTemplate && system != null) {
            // Only a DOWN chronometer counts as a countdown; any other direction gives no anchor
            // and so no repost.
            val anchor = system.chronometer
                ?.takeIf { it.direction == LiveNotificationChronometerDirection.DOWN }
                ?.anchorMs?.toLong()
            // A countdown that has already ended is posted without its chronometer.
            val ended = anchor != null && anchor <= System.currentTimeMillis()
            val effectiveSystem = if (ended) system.copy(chronometer = null) else system
            notification = SystemTemplateBuilder.build(
                context, content, effectiveSystem, smallIconRes, contentIntent, actionRouter)
            // An ended countdown schedules nothing, so the repost that drops the chronometer is
            // the last one for it.
            nextCountdownEndMs = if (ended) null else anchor
        } else {
            val renderer = RemoteViewsRenderer(context, actionRouter)
            // Unlike in cancel, the guard created here is stored and reused by later posts.
            val guard = this.guard
                ?: ReapplyGuard(context.applicationContext).also { this.guard = it }
            // Without an expanded layout, the collapsed one is used for both views.
            val expanded = content.expanded ?: content.collapsed
            // The guard picks the root from the id and a signature of both layouts, and both
            // render calls below share that root.
            val rootLayout = guard.rootLayout(
                id, ReapplyGuard.signature(content.collapsed, expanded)
            )
            val collapsedViews = renderer.render(content.collapsed, rootLayout)
            val expandedViews = renderer.render(expanded, rootLayout)

            val builder = NotificationBuilder(context, content.channelId)
            builder.notification.icon = smallIconRes
            // Ongoing (2) and only-alert-once (8).
            builder.setFlag(2, true)
            builder.setFlag(8, true)
            builder.priority = 0
            builder.showWhen = false
            builder.setStyle(NotificationStyle(10))

            builder.contentView = collapsedViews
            builder.bigContentView = expandedViews

            if (contentIntent != null) builder.contentIntent = contentIntent
            content.color?.let { builder.color = it.argb() }

            notification = builder.build()
            // Read only after both layouts have been rendered by the same renderer.
            nextCountdownEndMs = renderer.nextCountdownEndMs
        }
        // Replaces any notification already posted under this id.
        notificationManager(context).notify(id, notification)

        if (nextCountdownEndMs != null) {
            val timer = Runnable { post(context, content) }
            expiryTimers[id] = timer
            // The delay is negative if the end has already passed, and the handler then runs the
            // timer as soon as it can. The timer calls post with the same content, and post clears
            // this map entry first.
            handler.postDelayed(timer, nextCountdownEndMs - System.currentTimeMillis() + EXPIRY_SLACK_MS)
        }
    }

    // --- Expiry timer -------------------------------------------------------

    private fun cancelExpiry(id: Int) {
        expiryTimers.remove(id)?.let { handler.removeCallbacks(it) }
    }

    // --- Intents -------------------------------------------------------------

    /**
     * Content tap → deep link if one resolves, else the app's launcher
     * activity.
     */
    private fun contentIntent(context: Context, id: Int, deepLink: String?): PendingIntent? {
        // A deep link is used only if some activity in this package resolves it; otherwise the
        // launcher intent is used. With neither, a warning is logged and null is returned, so no
        // tap intent is set.
        val intent = deepLink?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)).setPackage(context.packageName) }
            ?.takeIf { it.resolveActivity(context.packageManager) != null }
            ?: context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: return null
            .also { SentryLogcatAdapter.w(TAG, "No activity to open for notification $id") }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Using the id as the request code keeps each notification's PendingIntent separate, and
        // FLAG_UPDATE_CURRENT swaps in the new intent on each repost.
        return PendingIntent.getActivity(
            context, id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    // --- Internals -----------------------------------------------------------

    private fun ensureChannel(context: Context, content: LiveNotificationContent) {
        val manager = notificationManager(context)
        // An existing channel is left unchanged, so a new name or importance for the same
        // channelId is never applied.
        if (manager.getNotificationChannel(content.channelId) != null) return
        manager.createNotificationChannel(
            NotificationChannel(content.channelId, content.channelName, NotificationManager.IMPORTANCE_LOW)
        )
    }

    private fun notificationManager(context: Context): NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

}
