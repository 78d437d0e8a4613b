/*
 * Takes a permission result as a map of permission name to granted flag and logs each denial.
 * Every queued PermissionQueueJob on kitContext then gets true only if nothing was denied, and the
 * queue is cleared and permissionRequested reset, all while holding kitContext's lock.
 */
package io.enode.link.util

import h.b_2
import java.util.LinkedHashMap

internal class PermissionResultHandler(private val kitContext: KitContext) : b_2<Any?> {

  @Suppress("UNCHECKED_CAST")
  override fun m(permissions: Any?) {
    val result = LinkedHashMap<String, Boolean>()
    for ((k, v) in permissions as Map<String, Boolean>) {
      if (!v) {
        EnodeLog.logError("[KitContext] Required permission was not granted: '$k'")
      }
      if (!v) {
        result[k] = v
      }
    }
    // An empty map counts as success.
    val success = result.none()
    synchronized(kitContext) {
      for (job in kitContext.permissionQueue) {
        job.callback.invoke(success)
      }
      kitContext.permissionQueue.clear()
      kitContext.permissionRequested = false
    }
  }
}
