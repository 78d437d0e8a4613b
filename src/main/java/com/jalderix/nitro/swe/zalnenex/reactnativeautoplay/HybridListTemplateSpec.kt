/*
 * Declares the abstract list-template object that Kotlin and native code share. Subclasses
 * implement creation and updates. CxxPart links each instance to native code through initHybrid,
 * and createCxxPart passes the instance itself into that link.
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
abstract class HybridListTemplateSpec: HybridObject() {
  override fun toString(): String {
    return "[HybridObject ListTemplate]"
  }

  // Methods
  @NitroGenerated
  @Keep
  abstract fun createListTemplate(config: ListTemplateConfig): Unit
  /**
   * This takes every section for the given templateId in one array and returns a Promise that
   * callers can await.
   */
  @NitroGenerated
  @Keep
  abstract fun updateListTemplateSections(templateId: String, sections: Array<NitroSection>): Promise<Unit>

  /**
   * C++ part of HybridObject.
   */
  @NitroGenerated
  @Keep
  open class CxxPart(javaPart: HybridListTemplateSpec): HybridObject.CxxPart(javaPart) {
    // The body is native, and DoNotStrip keeps the method available for JNI lookup after code
    // shrinking.
    @DoNotStrip
    external override fun initHybrid(): HybridData
  }

  companion object {
    protected const val TAG = "HybridListTemplateSpec"
  }

  override fun createCxxPart(): CxxPart {
    return CxxPart(this)
  }
}
