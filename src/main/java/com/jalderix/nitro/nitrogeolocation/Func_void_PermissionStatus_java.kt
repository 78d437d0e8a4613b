/*
 * Adapts a Kotlin function to Func_void_PermissionStatus; invoke passes the status straight to
 * that function.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.annotations.DoNotStrip

@Keep
@DoNotStrip
class Func_void_PermissionStatus_java(
  private val function: Function1<PermissionStatus, Unit>
): Func_void_PermissionStatus {
  @Keep
  @DoNotStrip
  override fun invoke(status: PermissionStatus) = function(status)
}
