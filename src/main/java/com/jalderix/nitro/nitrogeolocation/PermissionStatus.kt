package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated

/**
 * Foreground location permission, as checkPermission and requestPermission report it.
 */
@Keep
@NitroGenerated
enum class PermissionStatus(@Keep @NitroGenerated val value: Int) {
  GRANTED(0),
  DENIED(1),
  RESTRICTED(2),
  UNDETERMINED(3);

  companion object
}
