package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Func_void_CarLocation backed by a native function held in mHybridData.
 */
@Keep
@DoNotStrip
class Func_void_CarLocation_cxx @DoNotStrip @Keep private constructor(hybridData: HybridData): Func_void_CarLocation {
/**
 * Never read in Kotlin; it exists for fbjni, which looks the field up by name.
 */
@DoNotStrip
@Keep
private val mHybridData: HybridData = hybridData

/**
 * Forwards the call to the native function.
 */
@DoNotStrip
@Keep
override fun invoke(location: CarLocation) {
  invoke_cxx(location)
}

/**
 * Throws UnsatisfiedLinkError if no native implementation is registered.
 */
private external fun invoke_cxx(location: CarLocation)
}
