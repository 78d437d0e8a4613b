/*
 * Supplies four shared instances that each set a given ValueAnimator's duration to 0 ms; the
 * private constructor keeps these four the only instances.
 */
package maps.animation

import android.animation.ValueAnimator

class ZeroDurationAnimatorSetter private constructor(private val kind: Int) : Function1<ValueAnimator, Unit> {
    companion object {
        val anchor = ZeroDurationAnimatorSetter(0)
        val bearing = ZeroDurationAnimatorSetter(1)
        val anchorSecondary = ZeroDurationAnimatorSetter(2)
        val zoom = ZeroDurationAnimatorSetter(3)
    }

    override fun invoke(animator: ValueAnimator) {
        // Every kind, including unlisted ones, sets the same zero duration.
        when (kind) {
            0 -> animator.duration = 0L
            1 -> animator.duration = 0L
            2 -> animator.duration = 0L
            else -> animator.duration = 0L
        }
    }
}
