package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Func_void_AlertDismissalReason backed by a native function held in mHybridData.
 */
@Keep
@DoNotStrip
class Func_void_AlertDismissalReason_cxx @DoNotStrip @Keep private constructor(hybridData: HybridData): Func_void_AlertDismissalReason {
/**
 * Kept under this exact name because fbjni reads mHybridData to reach the native object.
 */
@DoNotStrip
@Keep
private val mHybridData: HybridData = hybridData

/**
 * Forwards the call to the native function.
 */
@DoNotStrip
@Keep
override fun invoke(reason: AlertDismissalReason) {
  invoke_cxx(reason)
}

/**
 * Native implementation; invoke adds no checks before calling it.
 */
private external fun invoke_cxx(reason: AlertDismissalReason)
}
