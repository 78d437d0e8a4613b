/*
 * Tracks whether the system animator duration scale is at its default of 1, and calls emit with
 * the new state only when that state flips. On Tiramisu and later it reads the scale from
 * ValueAnimator and registers a change listener through DurationScaleListeners. Older versions
 * read the global setting and watch it with a content observer on the main looper. The registered
 * listener is stored so that remove can unregister it through the matching API.
 */
package com.zalnenex.abrpapp.observers

import com.zalnenex.abrpapp.modules.DurationScaleListeners
import android.animation.ValueAnimator
import android.database.ContentObserver
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.facebook.react.bridge.ReactContext

class AnimationDurationScaleObserver(private val reactContext: ReactContext, private val emit: (enabled: Boolean) -> Unit) {
  private var isUsingDefaultAnimationDurationScale = false
  /**
   * Holds whichever listener type init registered, so remove casts it back using the same SDK
   * check.
   */
  private var animationDurationListener: Any? = null

  init {
    val sdkInt = Build.VERSION.SDK_INT
    if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
      isUsingDefaultAnimationDurationScale = ValueAnimator.getDurationScale() == 1f
      DurationScaleListeners.register(ValueAnimator.DurationScaleChangeListener { scale ->
        handleAnimationDurationScaleChange(scale)
      }.also { animationDurationListener = it })
    } else {
      val contentResolver = reactContext.contentResolver
      isUsingDefaultAnimationDurationScale =
        Settings.Global.getFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 1f
      val observerUri = Settings.Global.getUriFor(Settings.Global.ANIMATOR_DURATION_SCALE)
      val handler = Handler(Looper.getMainLooper())
      contentResolver.registerContentObserver(
        observerUri, false, object : ContentObserver(handler) {
          override fun onChange(selfChange: Boolean) {
            val scale = Settings.Global.getFloat(reactContext.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
            handleAnimationDurationScaleChange(scale)
          }
        }.also { animationDurationListener = it }
      )
    }
  }

  private fun handleAnimationDurationScaleChange(scale: Float) {
    val isScaleDefault = scale == 1f
    // Repeated values are dropped, so 1 → 0.5 → 0.5 emits only once, with false.
    if (isScaleDefault == isUsingDefaultAnimationDurationScale) return
    isUsingDefaultAnimationDurationScale = isScaleDefault
    emit(isScaleDefault)
  }

  fun isUsingDefaultAnimationDurationScale(): Boolean {
    return this.isUsingDefaultAnimationDurationScale
  }

  fun remove() {
    val listener = animationDurationListener ?: return
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      DurationScaleListeners.unregister(listener as ValueAnimator.DurationScaleChangeListener)
      return
    }

    reactContext.contentResolver.unregisterContentObserver(listener as ContentObserver)
  }
}
