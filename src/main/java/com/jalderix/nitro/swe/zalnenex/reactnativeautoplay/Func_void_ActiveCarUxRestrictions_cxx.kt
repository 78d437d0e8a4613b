package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Func_void_ActiveCarUxRestrictions backed by a native function held in mHybridData.
 */
@Keep
@DoNotStrip
class Func_void_ActiveCarUxRestrictions_cxx @DoNotStrip @Keep private constructor(hybridData: HybridData): Func_void_ActiveCarUxRestrictions {
/**
 * fbjni finds the native peer through this field by name, so renaming it breaks the binding.
 */
@DoNotStrip
@Keep
private val mHybridData: HybridData = hybridData

/**
 * Forwards the call to the native function.
 */
@DoNotStrip
@Keep
override fun invoke(restrictions: ActiveCarUxRestrictions) {
  invoke_cxx(restrictions)
}

/**
 * Implemented natively; invoke passes the argument through without any Kotlin-side checks.
 */
private external fun invoke_cxx(restrictions: ActiveCarUxRestrictions)
}
