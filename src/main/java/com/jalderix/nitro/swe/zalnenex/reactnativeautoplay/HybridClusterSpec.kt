/*
 * Declares the abstract Kotlin side of the Cluster hybrid object: subclasses implement root-view
 * setup, inactive description variants and a set of listener registrations. Each listener method
 * has a private _cxx twin that native code calls; it hands the native callback to the abstract
 * method and wraps the returned callbacks.VoidCallback in Func_void_java, so native code gets a
 * Func_void back. Several methods declare IllegalAccessException, which Kotlin does not enforce
 * but Java callers must handle.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep

import com.facebook.jni.HybridData
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise

import qi.z_2

/**
 * A Kotlin class representing the Cluster HybridObject.
 * Implement this abstract class to create Kotlin-based instances of Cluster.
 */
@Keep
@Suppress("RedundantSuspendModifier", "KotlinJniMissingFunction", "PropertyName", "RedundantUnitReturnType", "unused")
@codegen.NitroGenerated
public abstract class HybridClusterSpec: HybridObject() {
  companion object {
    protected const val TAG = "HybridClusterSpec"
  }

  @Keep
  @codegen.NitroGenerated
  public open class CxxPart(javaPart: HybridClusterSpec): HybridObject.CxxPart(javaPart) {
    @nativecode.NativeEntry
    external override fun initHybrid(): HybridData
  }

  /**
   * A new CxxPart is made per call, tied to this instance through its native initHybrid.
   */
  override fun createCxxPart(): CxxPart {
    return CxxPart(this)
  }

  override fun toString(): String {
    return "[HybridObject Cluster]"
  }

  /**
   * The result is a Promise, so a subclass may complete it after this call returns for the given
   * clusterId.
   */
  @Keep
  @codegen.NitroGenerated
  public abstract fun initRootView(clusterId: String): Promise<z_2>

  @Keep
  @codegen.NitroGenerated
  @Throws(IllegalAccessException::class)
  public abstract fun setAttributedInactiveDescriptionVariants(clusterId: String, attributedInactiveDescriptionVariants: Array<NitroAttributedString>): Unit

  public abstract fun addListener(eventType: ClusterEventName, callback: ((screen: String) -> Unit)?): callbacks.VoidCallback

  /**
   * The native callback is accepted where a Kotlin function taking a screen String is expected, so
   * Func_void_std__string must be such a function type; a null callback passes through unchanged.
   */
  @Keep
  @codegen.NitroGenerated
  private fun addListener_cxx(eventType: ClusterEventName, callback: Func_void_std__string?): Func_void {
    val result = addListener(eventType, callback)
    // The abstract method returns a non-null VoidCallback, so the wrapper always gets a value that
    // native code can hold as a Func_void.
    return Func_void_java(result)
  }

  @Throws(IllegalAccessException::class)
  public abstract fun addListenerCompass(callback: ((isVisible: Boolean, screen: String) -> Unit)?): callbacks.VoidCallback

  /**
   * The same forwarding pattern, with IllegalAccessException declared here too, so the exception
   * addListenerCompass may throw is also declared on this entry point.
   */
  @Keep
  @codegen.NitroGenerated
  @Throws(IllegalAccessException::class)
  private fun addListenerCompass_cxx(callback: Func_void_std__string_bool?): Func_void {
    val result = addListenerCompass(callback)
    return Func_void_java(result)
  }

  @Throws(IllegalAccessException::class)
  public abstract fun addListenerZoom(callback: ((zoom: ZoomEvent, screen: String) -> Unit)?): callbacks.VoidCallback

  @Keep
  @codegen.NitroGenerated
  @Throws(IllegalAccessException::class)
  private fun addListenerZoom_cxx(callback: Func_void_std__string_ZoomEvent?): Func_void {
    val result = addListenerZoom(callback)
    return Func_void_java(result)
  }

  public abstract fun addListenerColorScheme(callback: ((colorScheme: ColorScheme, screen: String) -> Unit)?): callbacks.VoidCallback

  @Keep
  @codegen.NitroGenerated
  private fun addListenerColorScheme_cxx(callback: Func_void_std__string_ColorScheme?): Func_void {
    val result = addListenerColorScheme(callback)
    return Func_void_java(result)
  }

  @Throws(IllegalAccessException::class)
  public abstract fun addListenerSpeedLimit(callback: ((isVisible: Boolean, screen: String) -> Unit)?): callbacks.VoidCallback

  @Keep
  @codegen.NitroGenerated
  @Throws(IllegalAccessException::class)
  private fun addListenerSpeedLimit_cxx(callback: Func_void_std__string_bool?): Func_void {
    val result = addListenerSpeedLimit(callback)
    return Func_void_java(result)
  }
}
