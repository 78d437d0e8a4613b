/*
 * Callback interface that receives one AccuracyAuthorization. As a fun interface, a Kotlin lambda
 * can implement it.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Keep
@DoNotStrip
internal fun interface Func_void_AccuracyAuthorization: (AccuracyAuthorization) -> Unit {
  @Keep
  @DoNotStrip
  override fun invoke(authorization: AccuracyAuthorization)
}
