/*
 * Maps four background permission states to fixed integers in value; @Keep stops code shrinking
 * from removing them.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated

@Keep
@NitroGenerated
enum class BackgroundPermissionStatus(
  @Keep
  @NitroGenerated val value: Int
) {
  GRANTED(0),
DENIED(1),
RESTRICTED(2),
UNDETERMINED(3);

  companion object
}
