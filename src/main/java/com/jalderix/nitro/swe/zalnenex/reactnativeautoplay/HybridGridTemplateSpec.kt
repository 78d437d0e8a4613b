/*
 * Declares the abstract Kotlin side of the GridTemplate hybrid object, linked to native code
 * through CxxPart. Subclasses implement createGridTemplate, which returns nothing, and
 * updateGridTemplateButtons, which returns a Promise for the template named by templateId.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep

import com.facebook.jni.HybridData
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise

import qi.z_2

/**
 * A Kotlin class representing the GridTemplate HybridObject.
 * Implement this abstract class to create Kotlin-based instances of GridTemplate.
 */
@Keep
@Suppress("RedundantSuspendModifier", "KotlinJniMissingFunction", "PropertyName", "RedundantUnitReturnType", "unused")
@codegen.NitroGenerated
public abstract class HybridGridTemplateSpec: HybridObject() {
  companion object {
    protected const val TAG = "HybridGridTemplateSpec"
  }

  @Keep
  @codegen.NitroGenerated
  public open class CxxPart(javaPart: HybridGridTemplateSpec): HybridObject.CxxPart(javaPart) {
    @nativecode.NativeEntry
    external override fun initHybrid(): HybridData
  }

  override fun createCxxPart(): CxxPart {
    return CxxPart(this)
  }

  override fun toString(): String {
    return "[HybridObject GridTemplate]"
  }

  @Keep
  @codegen.NitroGenerated
  public abstract fun createGridTemplate(config: GridTemplateConfig): Unit

  /**
   * The Promise<z_2> result may complete after this call returns, and nothing here stops the
   * buttons array from being empty.
   */
  @Keep
  @codegen.NitroGenerated
  public abstract fun updateGridTemplateButtons(templateId: String, buttons: Array<NitroGridButton>): Promise<z_2>
}
