/*
 * Applies incoming window insets to a target whose type, and the way insets reach it, is chosen by
 * kind. Most branches copy inset values into fields or layout params and then return the insets
 * unchanged. Kinds 2, 4 and 5 instead return whatever ViewCompat.k, ReactSafeAreaView.a and
 * WindowsInsetsManager.b return.
 */
package app.ui.dispatch

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import checks.ListChecks
import com.facebook.react.views.safeareaview.ReactSafeAreaView
import com.swmansion.reanimated.keyboard.WindowsInsetsManager
import expo.modules.imagepicker.ExpoCropImageActivity
import geometry.EdgeInsets
import keyboard.KeyboardInsetsView
import padding.InsetsPaddingView
import reactviews.ReactViews
import screens.ScreenInsetsController
import sheet.SheetInsetsObserver

/**
 * Window-insets listener; [kind] selects how the insets are applied to [target].
 */
@Suppress("UNUSED_EXPRESSION")
class InsetsDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        return when (kind) {
            0 -> {
                val host = target as InsetsObserver
                val listeners = host.listeners
                val insetsValues = insets.a
                // imeHeight combines the insets for masks 519 and 64, and controlsHeight does the
                // same through insetsValues.j. Both are compared with the pair stored on host.
                val imeHeight =
                    EdgeInsets.combine(
                        insetsValues.getInsets(519),
                        insetsValues.getInsets(64),
                    )
                val controlsHeight =
                    EdgeInsets.combine(
                        insetsValues.j(519),
                        insetsValues.j(64),
                    )
                // The stored pair changes only when either combined value differs, so a repeated
                // identical dispatch leaves host as it was.
                if (imeHeight != host.insets || controlsHeight != host.stableInsets) {
                    host.insets = imeHeight
                    host.stableInsets = controlsHeight
                    for (i in listeners.size - 1 downTo 0) {
                        val callbacks = (listeners[i] as InsetsCallbackGroup).callbacks
                        val last = callbacks.size - 1
                        if (last >= 0) {
                            throw ListChecks.invalidElement(callbacks, last)
                        }
                    }
                }
                insets
            }
            1 -> {
                val binding = target as InsetsPaddingView
                val insetsValues = insets.a
                // Both fields are read from mask 647 and no other edges are copied. applyInsets
                // runs only after both fields are set.
                binding.topInset = insetsValues.getInsets(647).top
                binding.bottomInset = insetsValues.getInsets(647).bottom
                binding.applyInsets()
                insets
            }
            2 -> {
                val binding = target as KeyboardInsetsView
                val insetsValues = insets.a
                val peripheral = binding.reactContext
                val leftView = ReactViews.findContentView(peripheral)
                // The value -1 for both dimensions is MATCH_PARENT, so the content view keeps
                // filling its parent and only its margins vary.
                val fab = FrameLayout.LayoutParams(-1, -1)
                val applyLeftInset = binding.imeInsetDisabled
                // This holds only when the IME inset is not disabled, the soft input mode equals
                // 16 and ignoreImeInset is false. Only then does the bottom inset for mask 8
                // count.
                val applyByScrollEdge =
                    !applyLeftInset && ReactViews.softInputMode(peripheral) == 16 && !binding.ignoreImeInset
                val systemInsets = insetsValues.getInsets(2)
                val keyboardInsets = insetsValues.getInsets(519)
                val navBarBottom = if (applyByScrollEdge) insetsValues.getInsets(8).bottom else 0
                // Example: with systemInsets.bottom 48 and navBarBottom 300 the bottom margin is
                // 300 either way. With applyByScrollEdge false, navBarBottom is 0, so the margin
                // is 48, or 0 when ignoreBottomInset is set.
                fab.setMargins(
                    systemInsets.left,
                    if (binding.ignoreTopInset) 0 else keyboardInsets.top,
                    systemInsets.right,
                    if (binding.ignoreBottomInset) navBarBottom else Math.max(systemInsets.bottom, navBarBottom),
                )
                // If no content view is found, the margins are computed but never applied.
                leftView?.layoutParams = fab
                ViewCompat.k(view, insets)
            }
            3 -> {
                val sheetLayout = target as View
                ExpoCropImageActivity.w0
                val insetsValues = insets.a
                val statusBarInsets = insetsValues.getInsets(129)
                val fab = sheetLayout.layoutParams
                // A missing layoutParams fails before the height is set, with the message a failed
                // non-null cast would give.
                if (fab == null) {
                    throw NullPointerException(
                        "null cannot be cast to non-null type android.view.ViewGroup.LayoutParams",
                    )
                }
                // Only the height changes, following the top inset for mask 129. Reassigning
                // layoutParams makes the view request a new layout with it.
                fab.height = statusBarInsets.top
                sheetLayout.layoutParams = fab
                insets
            }
            4 -> {
                val host = target as ReactSafeAreaView
                ReactSafeAreaView.a(host, view, insets)
            }
            5 -> {
                val host = target as WindowsInsetsManager
                WindowsInsetsManager.b(host, view, insets)
            }
            6 -> {
                val dispatcher = target as SheetInsetsObserver
                dispatcher.applyInsets(insets)
                insets
            }
            else -> {
                // Every kind above 6 lands here and target is treated as a controller.
                val dispatcher = target as ScreenInsetsController
                dispatcher.onInsets(insets)
                insets
            }
        }
    }
}
