/*
 * Reacts to a view attaching to or detaching from its window with a one-shot action picked by
 * kind, and casts extra to the type that kind expects. Kind 0 inserts an anchor view into the
 * ViewGroup, kind 2 binds a lifecycle view to its tree's lifecycle on attach, and kind 1 and every
 * other kind run cleanup on detach. Each branch that acts unregisters this listener right after
 * acting.
 */
package app.ui.dispatch

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewTreeLifecycleOwner
import diagnostics.Errors
import disposal.ViewDisposer
import errors.CodedException
import expo.modules.image.ExpoImageViewWrapper
import kotlin.jvm.internal.Ref
import viewlifecycle.LifecycleBinder
import viewlifecycle.LifecycleView

@Suppress("UNCHECKED_CAST")
class AttachStateListener(
    @JvmField val view: View,
    @JvmField val extra: Any?,
    @JvmField val kind: Int,
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        when (kind) {
            0 -> {
                (this.view as ViewGroup).addView(extra as InsetsAnchorView, 0)
                view.removeOnAttachStateChangeListener(this)
            }
            1 -> {}
            2 -> {
                val lifecycleView = this.view as LifecycleView
                val viewTreeLifecycleOwner = ViewTreeLifecycleOwner.get(lifecycleView)
                if (viewTreeLifecycleOwner == null) {
                    Errors.report(
                        "View tree for $lifecycleView has no ViewTreeLifecycleOwner",
                    )
                    // With no lifecycle owner it reports and throws code 23 before binding, so the
                    // ref's element keeps its old value and the listener stays registered.
                    throw CodedException(23)
                }
                (extra as Ref.ObjectRef<Any?>).element = LifecycleBinder.bind(
                    lifecycleView,
                    viewTreeLifecycleOwner.lifecycle,
                )
                lifecycleView.removeOnAttachStateChangeListener(this)
            }
            else -> {}
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        when (kind) {
            0 -> {
                (this.view as ViewGroup).addView(extra as InsetsAnchorView, 0)
                view.removeOnAttachStateChangeListener(this)
            }
            1 -> {
                this.view.removeOnAttachStateChangeListener(this)
                (extra as ExpoImageViewWrapper).onViewDestroys()
            }
            2 -> {}
            else -> {
                this.view.removeOnAttachStateChangeListener(this)
                (extra as ViewDisposer).dispose()
            }
        }
    }
}
