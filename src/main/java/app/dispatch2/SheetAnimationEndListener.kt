/*
 * Finishes a sheet's show or hide animation: kind 0 completes presenting, and any other kind
 * completes dismissing. Both paths clear the animating flag and release the sheet's current
 * animator. They then advance the sheet state and notify the optional listener before calling
 * notifyStateChanged.
 */
package app.dispatch2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.view.View
import app.animation.AnimationState
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetAnimationEndListener(private val sheet: SheetController, private val animatorSet: AnimatorSet, private val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (this.kind != 0) {
            (this.sheet.animationState as AnimationState).isAnimating = false
            // The animator reference is cleared only if it is still this set, so a newer animation
            // started in the meantime keeps its reference.
            if (this.sheet.currentAnimator as AnimatorSet? == this.animatorSet) {
                this.sheet.currentAnimator = null
            }
            val sheetView = this.sheet.sheetView as View
            val behavior = BottomSheetBehavior.from(sheetView)
            // For example, a parent height of 2000 and a top of 1400 give an offset of 600, which
            // puts the sheet's top at the parent's bottom; without a parent the sheet's own height
            // is used.
            val parentView = sheetView.parent as? View
            // Moves the sheet below the visible area before hiding it
            sheetView.offsetTopAndBottom((parentView?.height ?: sheetView.height) - sheetView.top)
            behavior.Q(5)
            (this.sheet.dialog as SheetDialog).dismiss()
            // The state moves to DISMISSED only if it is still DISMISSING, so a sheet whose state
            // changed during the animation gets no dismissal events.
            if (this.sheet.state as SheetState == SheetState.DISMISSING) {
                this.sheet.state = SheetState.DISMISSED
                val listener = this.sheet.listener as SheetEventListener?
                if (listener != null) {
                    listener.onDismissed()
                }
                this.sheet.notifyStateChanged()
            }
        } else {
            (this.sheet.animationState as AnimationState).isAnimating = false
            if (this.sheet.currentAnimator as AnimatorSet? == this.animatorSet) {
                this.sheet.currentAnimator = null
            }
            if (this.sheet.state as SheetState == SheetState.PRESENTING) {
                this.sheet.state = SheetState.PRESENTED
                val listener = this.sheet.listener as SheetEventListener?
                if (listener != null) {
                    listener.onPresented()
                }
                this.sheet.notifyStateChanged()
            }
        }
    }
}
