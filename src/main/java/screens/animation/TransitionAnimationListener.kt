/*
 * Sends screen lifecycle events for the start and end of one screen transition animation, choosing
 * the event codes by whether the screen is entering or exiting. A private state moves from
 * INITIALIZED to START_DISPATCHED to END_DISPATCHED. Each callback acts only in the state it
 * expects, so start and end are each handled at most once, and end only after start. At the end
 * the listener also detaches from the animator and, if the held screen still has a transition
 * running, clears its flags and calls updateTransition.
 */
package screens.animation

import android.animation.Animator
import androidx.core.view.m0_2
import app.events.ScreenLifecycleEvent
import com.facebook.react.uimanager.UIManagerHelper
import screens.core.ScreenHolder
import screens.core.ScreenView

class TransitionAnimationListener(
    private val screenHolder: ScreenHolder,
    private val transitionHelper: m0_2?,
    private val direction: TransitionDirection,
) : Animator.AnimatorListener {
    private var state = DispatchState.INITIALIZED

    /**
     * END_DISPATCHED is terminal, so extra calls leave it there. This method is public: calling it
     * once before the animation starts makes onAnimationStart do nothing and lets onAnimationEnd
     * run without a start event.
     */
    fun advanceState() {
        state = when (state) {
            DispatchState.INITIALIZED -> DispatchState.START_DISPATCHED
            DispatchState.START_DISPATCHED -> DispatchState.END_DISPATCHED
            DispatchState.END_DISPATCHED -> DispatchState.END_DISPATCHED
        }
    }

    override fun onAnimationStart(animation: Animator) {
        if (state == DispatchState.INITIALIZED) {
            advanceState()
            when (direction) {
                TransitionDirection.ENTER -> {
                    transitionHelper?.let { helper ->
                        val screen = helper.x as ScreenView
                        val eventDispatcher = screen.reactEventDispatcher
                        eventDispatcher?.dispatchEvent(ScreenLifecycleEvent(
                            UIManagerHelper.getSurfaceId(screen),
                            screen.id,
                            14
                        ))
                    }
                }

                TransitionDirection.EXIT -> {
                    transitionHelper?.let { helper ->
                        val screen = helper.x as ScreenView
                        val eventDispatcher = screen.reactEventDispatcher
                        eventDispatcher?.dispatchEvent(ScreenLifecycleEvent(
                            UIManagerHelper.getSurfaceId(screen),
                            screen.id,
                            15
                        ))
                    }
                }
            }
            val isClosing = direction == TransitionDirection.EXIT
            // h is called with 0f here and with 1f at the end, with isClosing true only for EXIT.
            transitionHelper?.h(0f, isClosing, isClosing)
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        if (state == DispatchState.START_DISPATCHED) {
            advanceState()
            // Removing this listener inside the end callback stops it from getting later callbacks
            // from the same animator.
            animator.removeListener(this)
            when (direction) {
                TransitionDirection.ENTER -> {
                    transitionHelper?.let { helper ->
                        val screen = helper.x as ScreenView
                        val eventDispatcher = screen.reactEventDispatcher
                        eventDispatcher?.dispatchEvent(ScreenLifecycleEvent(
                            UIManagerHelper.getSurfaceId(screen),
                            screen.id,
                            11
                        ))
                    }
                }

                TransitionDirection.EXIT -> {
                    transitionHelper?.let { helper ->
                        val screen = helper.x as ScreenView
                        val eventDispatcher = screen.reactEventDispatcher
                        eventDispatcher?.dispatchEvent(ScreenLifecycleEvent(
                            UIManagerHelper.getSurfaceId(screen),
                            screen.id,
                            12
                        ))
                    }
                }
            }
            val isClosing = direction == TransitionDirection.EXIT
            transitionHelper?.h(1f, isClosing, isClosing)
            with(screenHolder.getScreen()) {
                // Both flags are cleared before updateTransition runs, and nothing happens if no
                // transition is marked as running.
                if (this.transitionRunning) {
                    this.transitionRunning = false
                    this.transitionPending = false
                    updateTransition()
                }
            }
        }
    }

    /**
     * Cancellation needs no handling here; only onAnimationEnd moves the state on after start.
     */
    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
