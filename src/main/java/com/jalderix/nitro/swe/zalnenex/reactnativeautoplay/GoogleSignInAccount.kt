/*
 * Describes a signed-in account as eight optional strings: auth code, email, id, names, photo link
 * and id token. Native code creates it through fromCpp. Its type matches the account argument of
 * the GoogleSignIn callback.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Arrays
import java.util.Objects

@Keep
@DoNotStrip
data class GoogleSignInAccount(
  @field:DoNotStrip @field:Keep val serverAuthCode: String?,
  @field:DoNotStrip @field:Keep val email: String?,
  @field:DoNotStrip @field:Keep val id: String?,
  @field:DoNotStrip @field:Keep val displayName: String?,
  @field:DoNotStrip @field:Keep val photoUrl: String?,
  @field:DoNotStrip @field:Keep val idToken: String?,
  @field:DoNotStrip @field:Keep val givenName: String?,
  @field:DoNotStrip @field:Keep val familyName: String?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GoogleSignInAccount) return false
    // Every field is nullable. Two nulls compare equal, and a null never equals a non-null string,
    // so an account with no email differs from one that has any email.
    return Objects.deepEquals(serverAuthCode, other.serverAuthCode) && Objects.deepEquals(email, other.email)
      && Objects.deepEquals(id, other.id) && Objects.deepEquals(displayName, other.displayName)
      && Objects.deepEquals(photoUrl, other.photoUrl) && Objects.deepEquals(idToken, other.idToken)
      && Objects.deepEquals(givenName, other.givenName)
      && Objects.deepEquals(familyName, other.familyName)
  }

  override fun hashCode(): Int {
    // Nulls hash as zero inside deepHashCode, so all accounts whose fields are all null share one
    // hash.
    return Arrays.deepHashCode(arrayOf<Any?>(serverAuthCode, email, id, displayName, photoUrl, idToken, givenName, familyName))
  }

  companion object {
    /** Called from native code to create an instance. */
    @Keep
    @DoNotStrip
    @JvmStatic
    private fun fromCpp(serverAuthCode: String?, email: String?, id: String?, displayName: String?, photoUrl: String?, idToken: String?, givenName: String?, familyName: String?): GoogleSignInAccount {
      return GoogleSignInAccount(serverAuthCode, email, id, displayName, photoUrl, idToken, givenName, familyName)
    }
  }
}
