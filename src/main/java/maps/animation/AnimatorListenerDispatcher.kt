/*
 * Turns an AnimatorListenerAdapter callback into a Supplier, so invoking it fires onAnimationStart
 * or onAnimationEnd with AnimatorDefaults.placeholderAnimator.
 */
package maps.animation

import android.animation.AnimatorListenerAdapter
import app.functions.Supplier

class AnimatorListenerDispatcher(private val listener: AnimatorListenerAdapter, private val kind: Int) : Supplier<Unit> {
    private fun onAnimationStart() {
        listener.onAnimationStart(AnimatorDefaults.placeholderAnimator)
    }

    private fun onAnimationEnd() {
        listener.onAnimationEnd(AnimatorDefaults.placeholderAnimator)
    }

    override fun invoke(): Unit =
        when (kind) {
            // Only kind 0 starts; any other kind, such as 1 or -1, ends.
            0 -> onAnimationStart()

            else -> onAnimationEnd()

        }
}
