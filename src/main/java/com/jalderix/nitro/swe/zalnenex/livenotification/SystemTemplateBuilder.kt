package com.jalderix.nitro.swe.zalnenex.livenotification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.graphics.drawable.Icon
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat
import kotlin.math.roundToInt

/**
 * Renders the [LiveNotificationSystemTemplate] variant onto [NotificationCompat.Builder] (the
 * framework system-default style path). Progress is rendered as a [NotificationCompat.ProgressStyle]
 * with segments, points and an optional tracker icon.
 */
internal object SystemTemplateBuilder {

    /** Extra requesting promoted ongoing notification placement. */
    private const val EXTRA_REQUEST_PROMOTED_ONGOING = "android.requestPromotedOngoing"

    /** Fixed scale onto which progress, segment widths and point positions are mapped,
     *  proportionally to the total length of the segments. */
    private const val PROGRESS_SCALE = 10_000

    fun build(
        context: Context,
        content: LiveNotificationContent,
        template: LiveNotificationSystemTemplate,
        smallIcon: Int,
        contentIntent: PendingIntent?,
        actionIntent: (String) -> PendingIntent,
    ): Notification {
        var builder = NotificationCompat.Builder(context, content.channelId)
            .setSmallIcon(smallIcon)
            .setContentTitle(template.title)
        // Ongoing navigation notification that alerts only once and requests promoted placement.
        builder = builder.setOngoing(true).setOnlyAlertOnce(true).setCategory(
            Notification.CATEGORY_NAVIGATION
        ).addExtras(Bundle().apply { putBoolean(EXTRA_REQUEST_PROMOTED_ONGOING, true) })
        template.text?.let { builder = builder.setContentText(it) }
        template.subText?.let { builder = builder.setSubText(it) }
        template.shortCriticalText?.let { text ->
            builder = builder.setShortCriticalText(text)
        }
        contentIntent?.let { builder = builder.setContentIntent(it) }
        content.color?.let { builder = builder.setColor(argb(it)) }

        template.largeIcon?.let { icon ->
            val resId = ProgressBitmapRenderer.drawableId(context, icon)
            // A resource id of 0 is never valid on Android, so an unresolved icon is skipped.
            if (resId != 0) builder = builder.setLargeIcon(Icon.createWithResource(context, resId))
        }
        // cronómetro: `usesChronometer` dibuja el campo en vivo; `setWhen` es el ancla
        // (instante absoluto del anchorMs).
        template.chronometer?.let { cr ->
            builder = builder
                .setWhen(cr.anchorMs.toLong())
                .setShowWhen(true)
                .setUsesChronometer(true)
                .setChronometerCountDown(cr.direction == LiveNotificationChronometerDirection.DOWN)
        } ?: run { builder = builder.setShowWhen(false) }

        template.actions.forEach { action ->
            builder = builder.addAction(
                NotificationCompat.Action.Builder(null, action.title, actionIntent(action.id)).build()
            )
        }

        template.progress?.let { p ->
            builder = builder.setStyle(progressStyle(context, p))
        }
        return builder.build()
    }

    private fun progressStyle(
        context: Context,
        spec: LiveNotificationProgress,
    ): NotificationCompat.ProgressStyle {
        // Zero and negative lengths are dropped. If none remain, the total falls back to 1.0 to
        // avoid dividing by zero, so progress and points are scaled as fractions of 1.
        val segs = spec.segments.filter { it.length > 0.0 }
        val totalMeters = segs.sumOf { it.length }.takeIf { it > 0.0 } ?: 1.0
        // All positions scaled against the total length of the segments.
        val toScale = { value: Double -> (value / totalMeters * PROGRESS_SCALE).roundToInt() }
        val style = NotificationCompat.ProgressStyle()
            .setStyledByProgress(spec.styledByProgress)
            .setProgress(toScale(spec.progress).coerceIn(0, PROGRESS_SCALE))
        var used = 0
        val segments = segs.mapIndexed { index, segment ->
            // The last segment takes the remainder so the widths add up to PROGRESS_SCALE.
            val width = if (index == segs.lastIndex) {
                // Example: three 1000 m segments give 3333, 3333 and 3334, which add up to 10000.
                PROGRESS_SCALE - used
            } else {
                toScale(segment.length).coerceAtLeast(1)
            }
            used += width
            // Every width is kept at least 1, even when the remainder left for the last segment is
            // zero or negative.
            NotificationCompat.ProgressStyle.Segment(width.coerceAtLeast(1)).setColor(argb(segment.color))
        }
        // Segments are set only when at least one has a positive length.
        if (segments.isNotEmpty()) style.setProgressSegments(segments)
        val points = spec.points.map { point ->
            NotificationCompat.ProgressStyle.Point(toScale(point.position))
                .setColor(argb(point.color))
        }
        style.setProgressPoints(points)
        spec.trackerIcon?.let { ref ->
            val resId = ProgressBitmapRenderer.drawableId(context, ref)
            if (resId != 0) {
                style.setProgressTrackerIcon(IconCompat.createWithResource(context, resId))
            }
        }
        return style
    }

}
