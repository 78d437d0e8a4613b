package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Func_void_NavigationAction backed by a native function held in mHybridData.
 */
@Keep
@DoNotStrip
class Func_void_NavigationAction_cxx @DoNotStrip @Keep private constructor(hybridData: HybridData): Func_void_NavigationAction {
/**
 * Not used in Kotlin; fbjni finds the native object through this field by its exact name.
 */
@DoNotStrip
@Keep
private val mHybridData: HybridData = hybridData

/**
 * Forwards the call to the native function.
 */
@DoNotStrip
@Keep
override fun invoke(action: NavigationAction) {
  invoke_cxx(action)
}

/**
 * Native entry point, with no Kotlin-side validation of the action beforehand.
 */
private external fun invoke_cxx(action: NavigationAction)
}
