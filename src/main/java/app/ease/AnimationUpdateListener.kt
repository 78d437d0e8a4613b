/*
 * Relays each frame of a ValueAnimator into a TransitionView. Kind 0 passes the animated Int on,
 * kind 1 treats it as a color, and any other kind ignores the value and refreshes the
 * backface-dependent opacity.
 */
package app.ease

import android.animation.ValueAnimator
import com.facebook.react.uimanager.BackgroundStyleApplicator

class AnimationUpdateListener(val target : TransitionView, val kind : Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        /* Copy animatedValue to the corresponding property */
        when (kind) {
            0 -> {
                // Kinds 0 and 1 need an animator that produces Int values; any other value type
                // fails this cast.
                val value = animation.animatedValue as Int
                target.setAnimatedValue(value)
            }
            1 -> {
                val cachedColor = animation.animatedValue as Int
                val color = cachedColor
                target.animatedBackgroundColor = color
                BackgroundStyleApplicator.setBackgroundColor(
                    target,
                    cachedColor
                )
            }
            else -> {
                target.setBackfaceVisibilityDependantOpacity()
            }
        }
    }
}
