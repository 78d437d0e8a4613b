// Stand-in for com.intentfilter:android-permissions' models (not on Maven Central): the permissions
// the user denied, each with whether the app may still show a rationale and ask again.
package com.intentfilter.androidpermissions.models

class DeniedPermission(private val permission: String, private val showRationale: Boolean) {
  fun shouldShowRationale() = showRationale

  override fun toString() = permission
}

class DeniedPermissions : HashSet<DeniedPermission>()
