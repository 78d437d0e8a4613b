/*
 * Holds the foreground and background location permission state, with three nullable fields that
 * may be absent; instances are built either in Kotlin or through the static fromCpp factory, and
 * compare by value field by field.
 */
package com.jalderix.nitro.nitrogeolocation

import java.util.Objects

data class BackgroundPermissionResult(
  val foreground: PermissionStatus,
  val background: BackgroundPermissionStatus,
  val accuracyAuthorization: AccuracyAuthorization?,
  val canRequestBackgroundInline: Boolean?,
  val needsSettingsRedirect: Boolean?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BackgroundPermissionResult) return false
    // Objects.deepEquals treats two nulls as equal, so two results whose optional fields are both
    // absent still match.
    return Objects.deepEquals(foreground, other.foreground) &&
      Objects.deepEquals(background, other.background) &&
      Objects.deepEquals(accuracyAuthorization, other.accuracyAuthorization) &&
      Objects.deepEquals(canRequestBackgroundInline, other.canRequestBackgroundInline) &&
      Objects.deepEquals(needsSettingsRedirect, other.needsSettingsRedirect)
  }

  override fun hashCode(): Int {
    // Hashes the same five fields that equals compares, so equal results always share a hash code.
    return arrayOf<Any?>(foreground, background, accuracyAuthorization, canRequestBackgroundInline, needsSettingsRedirect).contentDeepHashCode()
  }

  @Suppress("unused")
  companion object {
    // Called from native code.
    @JvmStatic
    private fun fromCpp(foreground: PermissionStatus, background: BackgroundPermissionStatus, accuracyAuthorization: AccuracyAuthorization?, canRequestBackgroundInline: Boolean?, needsSettingsRedirect: Boolean?): BackgroundPermissionResult {
      return BackgroundPermissionResult(foreground, background, accuracyAuthorization, canRequestBackgroundInline, needsSettingsRedirect)
    }
  }
}
