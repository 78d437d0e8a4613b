/*
 * Drives a ViewInsetsTracker from window-insets animations. onPrepare records the IME bottom inset
 * before the change, and onStart reads the target inset and flags the direction. onProgress moves
 * the offset between the two by the IME animation's fraction, and onEnd settles it on the final
 * inset and reports the outcome. DISPATCH_MODE_CONTINUE_ON_SUBTREE lets child views receive the
 * same animation.
 */
package app.insets

import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

class InsetsAnimationCallback(val tracker: ViewInsetsTracker) :
  WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE) {
  /**
   * Set in onPrepare and read by onProgress and onEnd; it stays 0 until the first animation.
   */
  var startHeight = 0
  var currentHeight = 0

  override fun onEnd(animation: WindowInsetsAnimationCompat) {
    val endHeight = ViewInsetsTracker.getImeBottom(tracker)
    // Progress 1 makes the offset equal the freshly read final inset, so any gap left by the last
    // onProgress frame is closed.
    tracker.interpolateOffset(startHeight, 1f, endHeight)
    tracker.isAnimating = false
    if (tracker.isShowing) {
      tracker.sheetListener?.onKeyboardHidden()
      tracker.isShowing = false
    } else if (endHeight > 0) {
      tracker.sheetListener?.onKeyboardShown()
    }
  }

  override fun onPrepare(animation: WindowInsetsAnimationCompat) {
    startHeight = ViewInsetsTracker.getImeBottom(tracker)
  }

  override fun onProgress(
    insets: WindowInsetsCompat,
    runningAnimations: MutableList<WindowInsetsAnimationCompat>
  ): WindowInsetsCompat {
    // Find an IME animation.
    val imeAnimation = runningAnimations.find {
      it.typeMask and WindowInsetsCompat.Type.ime() != 0
    } ?: return insets
    val progress = imeAnimation.interpolatedFraction
    // currentHeight holds the end inset read in onStart, so start 0, end 600 and fraction 0.25
    // give an offset of 150.
    tracker.interpolateOffset(startHeight, progress, currentHeight)
    return insets
  }

  override fun onStart(
    animation: WindowInsetsAnimationCompat,
    bounds: WindowInsetsAnimationCompat.BoundsCompat
  ): WindowInsetsAnimationCompat.BoundsCompat {
    currentHeight = ViewInsetsTracker.getImeBottom(tracker)
    tracker.animationStart = currentHeight
    // isShowing becomes true when the inset shrinks, for example from 600 to 0; onEnd then fires
    // onKeyboardHidden and resets the flag.
    tracker.isShowing = currentHeight < startHeight
    tracker.isAnimating = true
    if (currentHeight > startHeight) {
      tracker.sheetListener?.onKeyboardWillShow()
    } else if (tracker.isShowing) {
      tracker.sheetListener?.onKeyboardWillHide()
    }
    return bounds
  }
}
