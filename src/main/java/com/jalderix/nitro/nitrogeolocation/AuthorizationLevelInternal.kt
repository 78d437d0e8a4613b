/*
 * Mirrors AuthorizationLevel's three constants with the same integer values 0, 1 and 2.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
enum class AuthorizationLevelInternal(@Keep @DoNotStrip val value: Int)  {
  ALWAYS(0),
  WHENINUSE(1),
  AUTO(2);

  companion object
}
