package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Func_void_AppFocusState backed by a native function held in mHybridData.
 */
@Keep
@DoNotStrip
class Func_void_AppFocusState_cxx @DoNotStrip @Keep private constructor(hybridData: HybridData): Func_void_AppFocusState {
/**
 * Holds the native peer; fbjni locates it by this field name, so it must never be renamed.
 */
@DoNotStrip
@Keep
private val mHybridData: HybridData = hybridData

/**
 * Forwards the call to the native function.
 */
@DoNotStrip
@Keep
override fun invoke(state: AppFocusState) {
  invoke_cxx(state)
}

/**
 * Bound natively by name and signature.
 */
private external fun invoke_cxx(state: AppFocusState)
}
