/*
 * Lists the HTTP verbs used by BackgroundHttpSyncOptions, each with a fixed integer value.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
enum class BackgroundHttpMethod(@Keep @DoNotStrip val value: Int)  {
  POST(0),
  PUT(1),
  PATCH(2);

  companion object
}
