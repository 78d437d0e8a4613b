/*
 * Declares the callback type that receives a PermissionStatus; a matching Kotlin lambda converts
 * to it.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.annotations.DoNotStrip

@Keep
@DoNotStrip
fun interface Func_void_PermissionStatus: (PermissionStatus) -> Unit {
  @Keep
  @DoNotStrip
  override fun invoke(status: PermissionStatus): Unit
}
