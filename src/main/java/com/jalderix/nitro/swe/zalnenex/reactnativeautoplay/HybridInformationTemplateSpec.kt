/*
 * Declares the abstract information-template object that Kotlin and native code share. Subclasses
 * implement template creation and section updates. The nested CxxPart links each instance to its
 * native counterpart through initHybrid, and createCxxPart passes the instance itself into that
 * link.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep

import com.facebook.jni.HybridData
import com.jalderix.nitro.core.HybridObject
import com.jalderix.nitro.core.Promise

import generated.NitroGenerated
import jni.DoNotStrip

@Keep
@NitroGenerated
@Suppress(
  "KotlinJniMissingFunction", "unused",
  "RedundantSuppression", "RedundantUnitReturnType", "SimplifyRedundantUnaryExpression",
)
abstract class HybridInformationTemplateSpec: HybridObject() {
  override fun toString(): String {
    return "[HybridObject InformationTemplate]"
  }

  // Methods
  @NitroGenerated
  @Keep
  abstract fun createInformationTemplate(config: InformationTemplateConfig): Unit
  /**
   * This returns a Promise rather than Unit, so callers can await the update of one section in the
   * template identified by templateId.
   */
  @NitroGenerated
  @Keep
  abstract fun updateInformationTemplateSections(templateId: String, section: NitroSection): Promise<Unit>

  /**
   * C++ part of HybridObject.
   */
  @NitroGenerated
  @Keep
  open class CxxPart(javaPart: HybridInformationTemplateSpec): HybridObject.CxxPart(javaPart) {
    @DoNotStrip
    external override fun initHybrid(): HybridData
  }

  companion object {
    protected const val TAG = "HybridInformationTemplateSpec"
  }

  override fun createCxxPart(): CxxPart {
    return CxxPart(this)
  }
}
