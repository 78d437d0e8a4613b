/*
 * Copies each frame's animated Float into the view's translationY, so a ValueAnimator slides the
 * view vertically; both kind branches do the same.
 */
package app.dispatch2

import android.animation.ValueAnimator
import android.view.View

class TranslationUpdateListener(private val kind: Int, private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (this.kind != 0) {
            this.view.translationY = animation.animatedValue as Float
        } else {
            this.view.translationY = animation.animatedValue as Float
        }
    }
}
