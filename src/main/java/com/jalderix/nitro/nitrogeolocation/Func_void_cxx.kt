/*
 * Func_void whose invoke runs native code bound through its HybridData; only native code
 * constructs it.
 */
package com.jalderix.nitro.nitrogeolocation

import com.facebook.jni.HybridData
import dalvik.annotation.optimization.FastNative

class Func_void_cxx private constructor(private val mHybridData: HybridData): Func_void {
  override fun invoke() = invoke_cxx()

  @FastNative
  private external fun invoke_cxx()
}
