/*
 * Implements a two-argument callback that takes the argument array and a Promise2. It starts a
 * calendar permission call on the module's current activity and hands the promise on to the helper
 * rather than settling it here.
 */
package calendar.support

import permissions.PermissionsUtils
import app.dispatch4.Promise2
import kotlin.jvm.functions.Function2

// Handles the calendar permission functions; mode 0 and any other mode call different permission helpers.
class CalendarPermissionRequest(@JvmField val module: CalendarModule, @JvmField val mode: Int): Function2<Array<Any?>, Promise2, Unit> {
  override fun invoke(args: Array<Any?>, promise: Promise2): Unit {
    val b = args[0] as Boolean?
    when (mode) {
      // Both branches request READ_CALENDAR and WRITE_CALENDAR together, and only the helper
      // called depends on mode.
      0 -> PermissionsUtils.askForPermissionsWithPermissionsResponder(module.appContext.currentActivity, promise, "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
      else -> PermissionsUtils.askForPermissions(module.appContext.currentActivity, promise, "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
    }
  }
}
