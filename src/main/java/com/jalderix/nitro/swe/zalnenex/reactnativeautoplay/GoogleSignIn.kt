/*
 * Carries a sign-in request: the sign-in method, a server client id, a callback that takes an
 * optional string and an optional account, and the button label. Instances come either from
 * Kotlin, through the lambda constructor, or from native code through fromCpp. Both paths end in
 * the primary constructor.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Arrays
import java.util.Objects

@Keep
@DoNotStrip
data class GoogleSignIn(
  @field:DoNotStrip @field:Keep val method: SignInMethods,
  @field:DoNotStrip @field:Keep val serverClientId: String,
  @field:DoNotStrip @field:Keep val callback: Func_void_std__optional_std__string__std__optional_GoogleSignInAccount_,
  @field:DoNotStrip @field:Keep val signInButtonText: String
) {
  /** Wraps a Kotlin lambda into the native callback type. */
  constructor(method: SignInMethods, serverClientId: String, callback: (String?, GoogleSignInAccount?) -> Unit, signInButtonText: String) : this(method, serverClientId, Func_void_std__optional_std__string__std__optional_GoogleSignInAccount__java(callback), signInButtonText)

  /**
   * The callback field is compared with its own type's equals, so whether two requests match also
   * depends on how that type defines equality.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GoogleSignIn) return false
    return Objects.deepEquals(method, other.method) && Objects.deepEquals(serverClientId, other.serverClientId)
      && Objects.deepEquals(callback, other.callback)
      && Objects.deepEquals(signInButtonText, other.signInButtonText)
  }

  /**
   * Hashes exactly the four fields that equals compares, so equal requests get equal hashes as
   * long as each field's hashCode agrees with its equals.
   */
  override fun hashCode(): Int {
    return Arrays.deepHashCode(arrayOf<Any?>(method, serverClientId, callback, signInButtonText))
  }

  companion object {
    /** Called from native code to create an instance. */
    @Keep
    @DoNotStrip
    @JvmStatic
    private fun fromCpp(method: SignInMethods, serverClientId: String, callback: Func_void_std__optional_std__string__std__optional_GoogleSignInAccount_, signInButtonText: String): GoogleSignIn {
      return GoogleSignIn(method, serverClientId, callback, signInButtonText)
    }
  }
}
