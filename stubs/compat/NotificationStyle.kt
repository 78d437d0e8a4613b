// Stand-in for androidx.core's notification styles, merged under a renamed name into one class
// chosen by kind. Kind 10, the one the app uses, is DecoratedCustomViewStyle: the app's custom
// content views framed in the system's notification decoration.
package compat

import androidx.core.app.NotificationCompat

class NotificationStyle(kind: Int) {
  val style: NotificationCompat.Style = when (kind) {
    10 -> NotificationCompat.DecoratedCustomViewStyle()
    else -> throw IllegalArgumentException("No notification style of kind $kind")
  }
}
