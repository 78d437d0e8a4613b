/*
 * Provides one property delegate shared by several unrelated owners. The constructor used sets
 * both kind and the initial value, and afterChange and beforeChange branch on kind. Kinds 1, 2, 3
 * and 5 act only when the value actually changed, while kinds 0 and 4 act on every assignment.
 * Kind 6 stops writes once its RendererOptions is locked. Kinds 0 and 3 have no dedicated
 * constructor and come only through the generic one.
 */
package app.dispatch2

import android.graphics.drawable.ColorDrawable
import app.appearance.AppearanceController
import app.appearance.AppearanceMode
import app.async.TaskRunnable
import app.renderer.RendererOptions
import app.stack.StackHeaderCoordinator
import app.stackheader.HeaderSubviewState
import app.stackheader.StackHeaderSubview
import app.view.BackgroundHost
import expo.modules.camera.ExpoCameraView
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import nav.view.InvalidatableView

/**
 * Observable property whose change handling is selected by [kind]; [owner] is the object it reports to.
 */
@Suppress("UNCHECKED_CAST")
class PropertyObserver<T> : ObservableProperty<T> {
    /**
     * Picks the branch in afterChange or beforeChange. Kinds with no branch fall back to
     * ObservableProperty's default behavior.
     */
    val kind: Int
    /**
     * Cast to a concrete type inside each branch, so pairing a kind with the wrong owner type
     * throws ClassCastException on the first change.
     */
    val owner: Any

    /**
     * The initial value is null, so this suits nullable properties such as
     * FormSheetView.eventEmitter.
     */
    constructor(owner: Any, kind: Int) : super(null as T) {
        this.kind = kind
        this.owner = owner
    }

    constructor(subview: StackHeaderSubview) : super(HeaderSubviewState.OFF as T) {
        this.kind = 1
        this.owner = subview
    }

    constructor(view: InvalidatableView) : super(false as T) {
        this.kind = 2
        this.owner = view
    }

    constructor(view: ExpoCameraView) : super(false as T) {
        this.kind = 4
        this.owner = view
    }

    constructor(controller: AppearanceController) : super(AppearanceMode.INHERIT as T) {
        this.kind = 5
        this.owner = controller
    }

    constructor(
        initialValue: Any,
        rendererOptions: RendererOptions,
    ) : super(initialValue as T) {
        this.kind = 6
        this.owner = rendererOptions
    }

    /**
     * Runs after the new value is stored. Example: a subview moving from OFF to any other state
     * asks its coordinator for requestUpdate(2), and assigning OFF again does nothing.
     */
    public override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        when (kind) {
            0 -> {
                val eventEmitter = newValue as FormSheetDialogEventEmitter?
                (owner as FormSheetView).sheetController.eventEmitter = eventEmitter
            }

            1 -> {
                val newState = newValue as HeaderSubviewState
                if (oldValue as HeaderSubviewState != newState) {
                    // If there is no listener, or get() returns null, the state change triggers no
                    // update.
                    val listener = (owner as StackHeaderSubview).onStackHeaderSubviewChangeListener?.get()
                    if (listener != null) {
                        (listener as StackHeaderCoordinator).requestUpdate(2)
                    }
                }
            }

            2 -> {
                val view = owner as InvalidatableView
                if (newValue as Boolean != oldValue as Boolean) {
                    // A changed flag requests a refresh, sets needsRefresh, and posts a
                    // TaskRunnable to the view to run later.
                    view.requestRefresh(null)
                    view.invalidationFlags.needsRefresh = true
                    view.post(TaskRunnable(view, 6))
                }
            }

            3 -> {
                val color = newValue as Int?
                if (color != oldValue as Int?) {
                    val backgroundView = (owner as BackgroundHost).backgroundView
                    // A null color clears the background. Any other value becomes a ColorDrawable;
                    // for example, 0xFFFF0000 gives an opaque red fill.
                    val drawable = if (color != null) {
                        ColorDrawable(color)
                    } else {
                        null
                    }
                    backgroundView.background = drawable
                }
            }

            4 -> {
                // Forwarded even when the value is unchanged.
                val torchEnabled = newValue as Boolean
                (owner as ExpoCameraView).setTorchEnabled(torchEnabled)
            }

            5 -> {
                val newMode = newValue as AppearanceMode
                if (oldValue as AppearanceMode != newMode) {
                    (owner as AppearanceController).update()
                }
            }

            else -> super.afterChange(property, oldValue, newValue)
        }
    }

    /**
     * Decides whether the write is stored. A locked RendererOptions throws IllegalStateException,
     * so the old value stays. Other kinds defer to ObservableProperty, which accepts every change.
     */
    public override fun beforeChange(property: KProperty<*>, oldValue: T, newValue: T): Boolean {
        when (kind) {
            6 -> {
                if ((owner as RendererOptions).locked) {
                    throw IllegalStateException("Cannot modify readonly DescriptorRendererOptions")
                }
                return true
            }
        }

        return super.beforeChange(property, oldValue, newValue)
    }
}
