/*
 * Carries the outcome of one HTTP sync as built by native code: a success flag, an optional status
 * code and error text, and two arrays of location ids. Equality and hashing are rewritten so that
 * the arrays count by content.
 */
package com.jalderix.nitro.nitrogeolocation

import java.util.Objects
import kotlin.jvm.JvmStatic

/**
 * A Nitro data class that represents the BackgroundHttpSyncResult struct,
 * which is defined in C++.
 */
data class BackgroundHttpSyncResult(
  val success: Boolean,
  val statusCode: Double?,
  val syncedLocationIds: Array<String>,
  val failedLocationIds: Array<String>,
  val error: String?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BackgroundHttpSyncResult) return false
    // Objects.deepEquals compares the id arrays element by element, whereas the generated
    // data-class equals would compare them by reference. With that equals, two results listing the
    // same ids in the same order would not match.
    return Objects.deepEquals(success, other.success) && Objects.deepEquals(statusCode, other.statusCode)
      && Objects.deepEquals(syncedLocationIds, other.syncedLocationIds)
      && Objects.deepEquals(failedLocationIds, other.failedLocationIds)
      && Objects.deepEquals(error, other.error)
  }

  override fun hashCode(): Int {
    // contentDeepHashCode hashes the arrays by their contents, which keeps the hash in line with
    // the equals above.
    return arrayOf(success, statusCode, syncedLocationIds, failedLocationIds, error).contentDeepHashCode()
  }

  companion object {
    /** Constructs an instance from native (C++) code. */
    @JvmStatic
    private fun fromCpp(success: Boolean, statusCode: Double?, syncedLocationIds: Array<String>, failedLocationIds: Array<String>, error: String?): BackgroundHttpSyncResult {
      return BackgroundHttpSyncResult(success, statusCode, syncedLocationIds, failedLocationIds, error)
    }
  }
}
