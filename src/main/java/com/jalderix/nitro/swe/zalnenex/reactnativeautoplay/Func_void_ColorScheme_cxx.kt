package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Func_void_ColorScheme backed by a native function held in mHybridData.
 */
@Keep
@DoNotStrip
class Func_void_ColorScheme_cxx @DoNotStrip @Keep private constructor(hybridData: HybridData): Func_void_ColorScheme {
/**
 * fbjni reaches the native object through this field name, so it must stay mHybridData.
 */
@DoNotStrip
@Keep
private val mHybridData: HybridData = hybridData

/**
 * Forwards the call to the native function.
 */
@DoNotStrip
@Keep
override fun invoke(colorScheme: ColorScheme) {
  invoke_cxx(colorScheme)
}

/**
 * Throws UnsatisfiedLinkError if no native implementation is registered.
 */
private external fun invoke_cxx(colorScheme: ColorScheme)
}
