/*
 * Defines the abstract Kotlin side of the AndroidAutomotive hybrid object, through which
 * subclasses expose the active car UX restrictions and app focus state, let callers listen for
 * changes to either, and request app focus. Every member declares InvalidPlatformException with
 * @Throws, so Java and JNI callers see it as a checked exception. Each listener registration or
 * focus request yields a function, and each private _cxx bridge forwards to its abstract method
 * and wraps that function in Func_void_java.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.jni.HybridData
import com.facebook.proguard.annotations.DoNotStrip
import com.jalderix.nitro.core.HybridObject

/**
 * A Kotlin class representing the AndroidAutomotive HybridObject.
 * Implement this abstract class to create Kotlin-based instances of AndroidAutomotive.
 */
@Keep
@DoNotStrip
@Suppress("RedundantSuppression", "KotlinJniMissingFunction", "PropertyName", "RedundantUnitReturnType", "unused")
abstract class HybridAndroidAutomotiveSpec: HybridObject() {
  override fun createCxxPart(): CxxPart {
    return CxxPart(this)
  }

  // Default implementation of `HybridObject.toString()`
  override fun toString(): String {
    return "[HybridObject AndroidAutomotive]"
  }

  // Properties
  @get:Keep
  @get:DoNotStrip
  @get:Throws(InvalidPlatformException::class)
  abstract val carUxRestrictions: ActiveCarUxRestrictions
  @get:Keep
  @get:DoNotStrip
  @get:Throws(InvalidPlatformException::class)
  abstract val appFocusState: AppFocusState

  // Methods

  @Throws(InvalidPlatformException::class)
  abstract fun registerAppFocusListener(callback: (appFocusState: AppFocusState) -> Unit): () -> Unit
  @Keep
  @DoNotStrip
  @Suppress("unused")
  @Throws(InvalidPlatformException::class)
  private fun registerAppFocusListener_cxx(callback: Func_void_AppFocusState): Func_void {
    val __result = registerAppFocusListener(callback)
    return Func_void_java(__result)
  }
  @Throws(InvalidPlatformException::class)
  abstract fun registerCarUxRestrictionsListener(callback: (carUxRestrictions: ActiveCarUxRestrictions) -> Unit): () -> Unit
  @Keep
  @DoNotStrip
  @Suppress("unused")
  @Throws(InvalidPlatformException::class)
  private fun registerCarUxRestrictionsListener_cxx(callback: Func_void_ActiveCarUxRestrictions): Func_void {
    val __result = registerCarUxRestrictionsListener(callback)
    return Func_void_java(__result)
  }
  @Throws(InvalidPlatformException::class)
  abstract fun requestAppFocus(): () -> Unit
  @Keep
  @DoNotStrip
  @Suppress("unused")
  @Throws(InvalidPlatformException::class)
  private fun requestAppFocus_cxx(): Func_void {
    // Unlike the listener bridges it takes no callback, but it returns the subclass's function in
    // the same Func_void_java wrapper.
    val __result = requestAppFocus()
    return Func_void_java(__result)
  }

  companion object {
    protected const val TAG = "HybridAndroidAutomotiveSpec"
  }

  @Keep
  @DoNotStrip
  open class CxxPart(javaPart: HybridAndroidAutomotiveSpec): HybridObject.CxxPart(javaPart) {
    /**
     * Implemented in native code and resolved through JNI when called.
     */
    external override fun initHybrid(): HybridData
  }
}
