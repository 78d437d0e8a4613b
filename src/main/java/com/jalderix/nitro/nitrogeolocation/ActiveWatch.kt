package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated
import java.util.Arrays
import java.util.Objects

/**
 * An active position or heading watch.
 *
 * @property token - The token identifying the watch.
 * @property kind - The watch kind represented by `token`.
 */
@Keep
@NitroGenerated
data class ActiveWatch(
  @Keep @NitroGenerated val token: String,
  @Keep @NitroGenerated val kind: ActiveWatchKind
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActiveWatch) return false
    return Objects.deepEquals(token, other.token) && Objects.deepEquals(kind, other.kind)
  }

  override fun hashCode(): Int {
    // Hashes the same two fields that equals compares, so equal watches always hash equally.
    return Arrays.deepHashCode(arrayOf<Any?>(token, kind))
  }

  companion object {
    @Keep
    @NitroGenerated
    @JvmStatic
    private fun fromCpp(
      token: String,
      kind: ActiveWatchKind
    ): ActiveWatch {
      return ActiveWatch(
token,
kind
      );
    }
  }
}
