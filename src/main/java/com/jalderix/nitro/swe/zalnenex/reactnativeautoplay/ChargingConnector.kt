/*
 * Connector types, each tied to a fixed integer value from 0 to 8 that matches its declaration
 * order.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
enum class ChargingConnector(@Keep @DoNotStrip val value: Int) {
  CCS1(0),
  CCS2(1),
  J1772(2),
  CHADEMO(3),
  MENNEKES(4),
  GBTDC(5),
  GBTAC(6),
  NACSDC(7),
  NACSAC(8);

  companion object
}
