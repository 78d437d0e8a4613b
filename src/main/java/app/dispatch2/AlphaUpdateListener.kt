/*
 * Feeds each frame of a Float ValueAnimator into the alpha of the backdrop view held in the
 * holder's animation state, so the animator drives the backdrop's fade.
 */
package app.dispatch2

import android.animation.ValueAnimator
import app.animation.AnimationState
import app.animators.AnimatorHolder
import app.backdrop.BackdropView

class AlphaUpdateListener(private val holder: AnimatorHolder, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Both branches make the same write, so kind does not change the result.
        if (this.kind != 0) {
            val animationState = this.holder.animationState as AnimationState
            (animationState.backdrop as BackdropView).alpha = animation.animatedValue as Float
        } else {
            val animationState = this.holder.animationState as AnimationState
            (animationState.backdrop as BackdropView).alpha = animation.animatedValue as Float
        }
    }
}
