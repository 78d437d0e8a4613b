// Stand-in for androidx.core's NotificationCompat.Builder under its renamed name, whose copy in the
// app exposes the builder's fields as properties. It keeps what the app sets and hands it to the
// served NotificationCompat.Builder in build().
package compat

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat

class NotificationBuilder(context: Context, channelId: String) {
  private val builder = NotificationCompat.Builder(context, channelId)
  private var style: NotificationStyle? = null

  /** The notification being built: its icon and flags are taken over by build(). */
  val notification = Notification()
  var priority = NotificationCompat.PRIORITY_DEFAULT
  var showWhen = true
  var contentView: RemoteViews? = null
  var bigContentView: RemoteViews? = null
  var contentIntent: PendingIntent? = null
  var color = NotificationCompat.COLOR_DEFAULT

  fun setFlag(mask: Int, value: Boolean) {
    notification.flags = if (value) notification.flags or mask else notification.flags and mask.inv()
  }

  fun setStyle(style: NotificationStyle) {
    this.style = style
  }

  fun build(): Notification {
    val flags = notification.flags
    builder.setSmallIcon(notification.icon)
        .setOngoing(flags and Notification.FLAG_ONGOING_EVENT != 0)
        .setOnlyAlertOnce(flags and Notification.FLAG_ONLY_ALERT_ONCE != 0)
        .setAutoCancel(flags and Notification.FLAG_AUTO_CANCEL != 0)
        .setPriority(priority)
        .setShowWhen(showWhen)
        .setCustomContentView(contentView)
        .setCustomBigContentView(bigContentView)
        .setContentIntent(contentIntent)
        .setColor(color)
        .setStyle(style?.style)
    return builder.build()
  }
}
