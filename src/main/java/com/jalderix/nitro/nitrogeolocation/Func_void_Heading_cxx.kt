/*
 * Exposes a native heading callback as a Func_void_Heading. Calling invoke hands the Heading to
 * invoke_cxx, which runs in native code through mHybridData.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.jni.annotations.DoNotStrip
import dalvik.annotation.optimization.FastNative

/**
 * Keep and DoNotStrip stop shrinkers from removing or renaming this class, because JNI looks it up
 * by name.
 */
@Keep
@DoNotStrip
class Func_void_Heading_cxx
  @Keep
  @DoNotStrip
  private constructor(
    @field:Keep @field:DoNotStrip private val mHybridData: HybridData
  ): Func_void_Heading {
  @FastNative
  private external fun invoke_cxx(heading: Heading): Unit

  @Keep
  @DoNotStrip
  override fun invoke(heading: Heading): Unit {
    return this.invoke_cxx(heading)
  }
}
