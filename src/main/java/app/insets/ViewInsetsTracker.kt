/*
 * Tracks the IME's bottom inset for one view and turns it into an offset reported to
 * sheetListener. addListeners picks a source by API level: an InsetsAnimationCallback on API 30
 * and above, otherwise a ViewTreeListener on the root view's tree observer. It also adds a
 * FocusChangeListener on the same root. removeListeners undoes these and is meant to be paired
 * with addListeners. The callback writes offset, animationStart, isAnimating and isShowing
 * directly, so these fields are shared mutable state.
 */
package app.insets

import android.os.Build
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.facebook.react.uimanager.ThemedReactContext

class ViewInsetsTracker(
  private val targetView: View,
  reactContext: ThemedReactContext
) {
  var sheetListener: SheetListener? = null
  var offset = 0
  var animationStart = 0
  var isAnimating = false
  var isShowing = false
  private var globalLayoutListener: ViewTreeListener? = null
  private var focusChangeListener: FocusChangeListener? = null
  private var attachedRoot: View? = null

  fun addListeners() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      // Set animation callback.
      ViewCompat.setWindowInsetsAnimationCallback(targetView, InsetsAnimationCallback(this))
    } else {
      // Set global layout callback.
      if (globalLayoutListener == null) {
        targetView.rootView?.let { rootView ->
          attachedRoot = rootView
          globalLayoutListener = ViewTreeListener(rootView, 0, this)
          rootView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        }
      }
    }
    // Set focus change listener.
    if (focusChangeListener == null) {
      // Both branches record attachedRoot, which removeListeners later uses to detach the
      // listeners.
      targetView.rootView?.let { rootView ->
        attachedRoot = rootView
        focusChangeListener = FocusChangeListener(tracker = this)
        rootView.viewTreeObserver.addOnGlobalFocusChangeListener(focusChangeListener)
      }
    }
  }

  fun removeListeners() {
    // The isAlive check skips a dead observer, whose methods throw. The finally block still clears
    // the root and the animation callback if removal fails.
    try {
      globalLayoutListener?.also { listener ->
        attachedRoot?.let { rootView ->
          rootView.viewTreeObserver?.takeIf { it.isAlive }?.removeOnGlobalLayoutListener(listener)
        }
        globalLayoutListener = null
      }
      focusChangeListener?.also { listener ->
        attachedRoot?.let { rootView ->
          rootView.viewTreeObserver?.takeIf { it.isAlive }?.removeOnGlobalFocusChangeListener(listener)
        }
        focusChangeListener = null
      }
    } finally {
      attachedRoot = null
      ViewCompat.setWindowInsetsAnimationCallback(targetView, null)
    }
  }

  fun interpolateOffset(startHeight: Int, progress: Float, endHeight: Int) {
    // Linear interpolation, truncated by toInt: start 0, end 600 and progress 0.5 give 300. The
    // listener fires only when the integer value changes.
    val newOffset = (startHeight + (progress * (endHeight - startHeight))).toInt()
    if (offset != newOffset) {
      offset = newOffset
      sheetListener?.onKeyboardOffsetChanged(offset)
    }
  }

  companion object {
    @JvmStatic
    fun getImeBottom(tracker: ViewInsetsTracker): Int {
      // Returns 0 when the view has no root insets, for example before it is attached.
      val insets = ViewCompat.getRootWindowInsets(tracker.targetView)
      if (insets != null) {
        insets.getInsets(WindowInsetsCompat.Type.ime()).bottom.let {
          return it
        }
      }
      return 0
    }
  }
}
