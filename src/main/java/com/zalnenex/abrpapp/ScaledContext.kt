/*
 * Scales the density seen by every resource lookup through this context by the build's UI_SCALE
 * factor, so dimensions grow or shrink together.
 */
package com.zalnenex.abrpapp

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources

/**
 * Wraps a context so its display metrics are scaled by BuildConfig.UI_SCALE.
 */
class ScaledContext(base: Context) : ContextWrapper(base) {
  /**
   * The resources are built on first use. For example, a scale of 0.8 turns 440 dpi into 352, with
   * any fraction truncated.
   */
  private val scaledResources: Resources by lazy {
    val scale = java.lang.Float.parseFloat(BuildConfig.UI_SCALE)
    // The configuration is copied so the base context's own configuration stays unchanged.
    val configuration = Configuration(base.resources.configuration)
    configuration.densityDpi = (configuration.densityDpi * scale).toInt()
    base.createConfigurationContext(configuration).resources
  }

  override fun getResources(): Resources = scaledResources
}
