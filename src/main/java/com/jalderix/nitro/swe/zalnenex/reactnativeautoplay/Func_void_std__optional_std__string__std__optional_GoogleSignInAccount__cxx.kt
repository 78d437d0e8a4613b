/*
 * Kotlin side of a native sign-in result callback: invoke passes the error text and the account,
 * either possibly null, unchanged to invoke_cxx, and mHybridData keeps the link to the native
 * object that handles them.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip

/**
 * Callback implemented in native code; calls are forwarded through JNI.
 */
@Suppress(
  "KotlinJniMissingFunction", "unused",
  "RedundantVisibilityModifier", "UNUSED_PARAMETER",
  "LocalVariableName", "LocalVariableName",
  "RemoveRedundantQualifierName", "PrivatePropertyName"
)
@DoNotStrip
@Keep
class Func_void_std__optional_std__string__std__optional_GoogleSignInAccount__cxx
/**
 * Kotlin code outside this class cannot construct it; instances must come through JNI or
 * reflection, which ignore Kotlin visibility.
 */
@DoNotStrip
@Keep
private constructor(
  @field:DoNotStrip @field:Keep
  private val mHybridData: HybridData
): Func_void_std__optional_std__string__std__optional_GoogleSignInAccount_  {

  @DoNotStrip
  @Keep
  override fun invoke(error: String?, signInAccount: GoogleSignInAccount?) {
    invoke_cxx(error, signInAccount)
  }

  private external fun invoke_cxx(error: String?, signInAccount: GoogleSignInAccount?)
}
