/*
 * Packs several animator-listener behaviors into one class, selected by an integer type fixed at
 * construction. Type 0 hands its holder to a callback when the animation ends and then unregisters
 * itself. Type 1 keeps a host's animator list and a collection in step with running animators.
 * Types 2 and 3 forward events to the object held in action. Events a type does not handle fall to
 * the adapter's empty defaults.
 */
package mapbox.location.indicator

import animation.AnimatingHost
import collection.AnimatorCollection
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.core.view.b0_2
import androidx.core.view.g0_2
import androidx.core.view.k0_2

/**
 * Animator listener whose reaction to each callback is selected by [type];
 * [action] and [target] hold the objects used by that variant.
 */
class SwitchAnimatorListener : AnimatorListenerAdapter {

    private val type: Int
    private val target: Any?
    private val action: Any?

    constructor(action: Any?, type: Int, target: Any?) : super() {
        this.type = type
        this.action = action
        this.target = target
    }

    constructor(animatingHost: AnimatingHost, animatorCollection: AnimatorCollection) : super() {
        this.type = 1
        this.target = animatingHost
        this.action = animatorCollection
    }

    /**
     * Android's default two-argument end callback calls the one-argument version, so types 1 to 3
     * react in the override below.
     */
    override fun onAnimationEnd(animator: Animator, isReverse: Boolean) {
        when (this.type) {
            0 -> {
                super.onAnimationEnd(animator, isReverse)
                // These casts assume the general constructor received a one-argument function and
                // an AnimatorHolder for type 0.
                val onAnimationEnded = this.action as Function1<AnimatorHolder, Unit>
                val animatorHolder = this.target as AnimatorHolder
                onAnimationEnded.invoke(animatorHolder)
                // Self-removal makes the callback fire once per holder registration.
                animatorHolder.removeListener(this)
            }
            else -> super.onAnimationEnd(animator, isReverse)
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (this.type) {
            1 -> {
                (this.action as AnimatorCollection).remove(animator)
                (this.target as AnimatingHost).animators.remove(animator)
            }
            2 -> (this.action as b0_2).c()
            3 -> {
                val animationState = this.action as k0_2
                animationState.a.e(1.0f)
                g0_2.f(this.target as View, animationState)
            }
            else -> super.onAnimationEnd(animator)
        }
    }

    override fun onAnimationCancel(animator: Animator) {
        when (this.type) {
            2 -> (this.action as b0_2).a()
            else -> super.onAnimationCancel(animator)
        }
    }

    override fun onAnimationStart(animator: Animator) {
        when (this.type) {
            1 -> (this.target as AnimatingHost).animators.add(animator)
            2 -> (this.action as b0_2).b()
            else -> super.onAnimationStart(animator)
        }
    }
}
