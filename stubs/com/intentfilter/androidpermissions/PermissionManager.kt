// Stand-in for com.intentfilter:android-permissions' PermissionManager (not on Maven Central). The
// library checks the permissions and asks the user for the missing ones through the system prompt.
// There is no user here to answer it, so a missing permission counts as denied: the first denial
// may be asked again (rationale shown), a later one is "don't ask again", as Android 11+ does.
package com.intentfilter.androidpermissions

import android.content.Context
import android.content.pm.PackageManager
import com.intentfilter.androidpermissions.models.DeniedPermission
import com.intentfilter.androidpermissions.models.DeniedPermissions

class PermissionManager private constructor(private val context: Context) {
  interface PermissionRequestListener {
    fun onPermissionGranted()

    fun onPermissionDenied(deniedPermissions: DeniedPermissions?)
  }

  private val denials = HashMap<String, Int>()

  fun checkPermissions(permissions: Collection<String>, listener: PermissionRequestListener) {
    val missing = permissions.filter { context.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
    if (missing.isEmpty()) {
      listener.onPermissionGranted()
      return
    }
    val denied = DeniedPermissions()
    for (permission in missing) {
      val count = denials.merge(permission, 1, Int::plus)!!
      denied.add(DeniedPermission(permission, count == 1))
    }
    listener.onPermissionDenied(denied)
  }

  companion object {
    private var instance: PermissionManager? = null

    @JvmStatic
    fun getInstance(context: Context): PermissionManager =
        instance?.takeIf { it.context === context.applicationContext }
            ?: PermissionManager(context.applicationContext).also { instance = it }
  }
}
