package com.zalnenex.abrpapp.modules

import android.animation.ValueAnimator

/**
 * Registers listeners for the system's animator duration scale (API 33 and later).
 */
object DurationScaleListeners {
  fun register(listener: ValueAnimator.DurationScaleChangeListener): Boolean =
      ValueAnimator.registerDurationScaleChangeListener(listener)

  fun unregister(listener: ValueAnimator.DurationScaleChangeListener): Boolean =
      ValueAnimator.unregisterDurationScaleChangeListener(listener)
}
