/*
 * Tracks the lifecycle of animators for either a TransitionView (kinds 0–2) or a SlideController
 * (kind 3). For a TransitionView, start calls beginTransition and cancel only sets a flag. End
 * calls prepareTransition and then, if the listener's generation still matches the view's
 * transitionId, records any cancel and counts down pendingCount. Once that count reaches zero it
 * fires onTransitionEnd. For a SlideController, end zeroes the translation and settles using the
 * stored generation and cancelled flag.
 */
package app.ease

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import slide.SlideController

class TransitionAnimatorListener  : AnimatorListenerAdapter {
    val kind : Int

    val owner : Any
    var cancelled = false
    /**
     * This is compared with target.transitionId at end, so listeners from an outdated transition
     * leave the view's counters untouched.
     */
    val generation : Int

    constructor( owner: TransitionView, generation: Int, kind: Int) : super() {
        this.kind = kind
        this.owner = owner
        this.generation = generation
    }


    constructor( owner : SlideController, cancelled: Boolean, generation: Int) : super() {
        this.kind = 3
        this.owner = owner
        this.cancelled = cancelled
        this.generation = generation
    }

    override fun onAnimationCancel(animation: Animator)  {
        when( kind) {
            0,1 ,2-> {
                // The cancel is only recorded here; onAnimationEnd, which Android calls after a
                // cancel, applies it to the view.
                this.cancelled = true
            }
            else -> {
                super.onAnimationCancel(animation)
            }
        }
    }

    override fun onAnimationStart(animation: Animator)  {
        when( kind) {

            0,1,2 -> {
                val target = this.owner as TransitionView
                target.beginTransition()
            }
            else  -> {
                super.onAnimationStart(animation)
            }
        }
    }

    override fun onAnimationEnd(animation: Animator)  {
        when( kind) {

            0,1,2 -> {
                val target = this.owner as TransitionView
                target.prepareTransition()

                // Only process if this is still the current generation
                if (generation == target.transitionId) {
                    // Check if animation was cancelled
                    if (cancelled) {
                        target.wasCancelled = true
                    }

                    // Decrement pending animations
                    target.pendingCount--

                    // If all animations are done
                    if (target.pendingCount <= 0) {
                        val onTransitionEnd = target.onTransitionEnd
                        if (onTransitionEnd != null) {
                            // The argument is true only when no listener of this generation
                            // reported a cancel.
                            onTransitionEnd.invoke(!(target.wasCancelled))
                        }
                    }
                }
            }
            else -> {
                val target = this.owner as SlideController
                /* reset the translation, then settle back at 0 */
                target.view.translationX = 0.0f
                target.settle(0.0f, generation, cancelled)
            }
        }
    }

}
