package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
* HTTP policy for background native sync.
*/
@Keep
@DoNotStrip
data class BackgroundHttpSyncOptions(
  @Keep @DoNotStrip val url: String,
  @Keep @DoNotStrip val method: BackgroundHttpMethod?,
  @Keep @DoNotStrip val headers: Map<String, String>?,
  /*
  * Batch records into one payload.
  */
  @Keep @DoNotStrip val batch: Boolean?,
  @Keep @DoNotStrip val batchSize: Double?,
  /*
  * Upload threshold for accumulated records.
  */
  @Keep @DoNotStrip val syncThreshold: Double?,
  /*
  * Delay before pending records sync.
  */
  @Keep @DoNotStrip val syncInterval: Double?,
  /*
  * Retry failed uploads.
  */
  @Keep @DoNotStrip val retry: Boolean?,
  /*
  * Maximum retry attempts.
  */
  @Keep @DoNotStrip val maxRetries: Double?,
  /*
  * Static JSON body template.
  */
  @Keep @DoNotStrip val bodyTemplate: Map<String, Variant_NullType_Boolean_String_Double>?,
  /*
  * Clear records after successful upload.
  */
  @Keep @DoNotStrip val autoClear: Boolean?
  ) {
  /**
   * Counts such as batchSize and maxRetries arrive as Double, so fractional values are not
   * rejected here. Null fields pass through unchanged.
   */
  companion object {
    /**
     * Kept and not stripped so this private factory stays callable by name from native code.
     */
    @Keep
    @DoNotStrip
    @JvmStatic
    private fun fromCpp(url: String, method: BackgroundHttpMethod?, headers: Map<String, String>?, batch: Boolean?, batchSize: Double?, syncThreshold: Double?, syncInterval: Double?, retry: Boolean?, maxRetries: Double?, bodyTemplate: Map<String, Variant_NullType_Boolean_String_Double>?, autoClear: Boolean?): BackgroundHttpSyncOptions {
      return BackgroundHttpSyncOptions(url, method, headers, batch, batchSize, syncThreshold, syncInterval, retry, maxRetries, bodyTemplate, autoClear)
    }
  }
}
