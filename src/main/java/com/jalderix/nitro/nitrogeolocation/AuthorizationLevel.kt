package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

/**
* Provider-facing authorization request levels.
*/
@Keep
@DoNotStrip
enum class AuthorizationLevel(@Keep @DoNotStrip val value: Int)  {
  /**
  * Request persistent location authorization.
  */
  ALWAYS(0),
  /**
  * Request foreground-only location authorization.
  */
  WHENINUSE(1),
  /**
  * Let the platform choose.
  */
  AUTO(2);

  /**
   * The empty companion lets extension functions be declared on AuthorizationLevel.Companion.
   */
  companion object
}
