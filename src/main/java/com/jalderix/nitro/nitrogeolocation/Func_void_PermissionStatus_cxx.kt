/*
 * Exposes a native callback as a Func_void_PermissionStatus. Calling invoke forwards the status to
 * invoke_cxx on the native object kept in mHybridData.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.jni.annotations.DoNotStrip
import dalvik.annotation.optimization.FastNative

@Keep
@DoNotStrip
class Func_void_PermissionStatus_cxx
  @Keep
  @DoNotStrip
  private constructor(
    @field:Keep @field:DoNotStrip private val mHybridData: HybridData
  ): Func_void_PermissionStatus {
  // FastNative speeds the JNI transition, so the native code should not block.
  @FastNative
  private external fun invoke_cxx(status: PermissionStatus): Unit

  @Keep
  @DoNotStrip
  override fun invoke(status: PermissionStatus): Unit {
    return this.invoke_cxx(status)
  }
}
