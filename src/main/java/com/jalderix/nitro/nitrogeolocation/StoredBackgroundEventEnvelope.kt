/*
 * Carries one background event envelope with its creation time, id, type, timestamp and
 * JS-delivery flag as an immutable value.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import annotations.NitroGenerated

/**
 * Because this is a data class, equality and hashing compare all six fields, including
 * deliveredToJS.
 */
@Keep
@NitroGenerated
data class StoredBackgroundEventEnvelope(
  @Keep
  @NitroGenerated
  val event: BackgroundEventEnvelope,
  @Keep
  @NitroGenerated
  val createdAt: Double,
  @Keep
  @NitroGenerated
  val id: String,
  @Keep
  @NitroGenerated
  val type: BackgroundEventType,
  @Keep
  @NitroGenerated
  val timestamp: Double,
  @Keep
  @NitroGenerated
  val deliveredToJS: Boolean
) {
  companion object {
    /**
     * JvmStatic makes this a static JVM method whose arguments pass one-to-one, in order, to the
     * constructor.
     */
    @Keep
    @NitroGenerated
    @JvmStatic
    private fun fromCpp(event: BackgroundEventEnvelope, createdAt: Double, id: String, type: BackgroundEventType, timestamp: Double, deliveredToJS: Boolean): StoredBackgroundEventEnvelope {
      return StoredBackgroundEventEnvelope(event, createdAt, id, type, timestamp, deliveredToJS)
    }
  }
}
