package app.ease

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.google.android.material.chip.Chip

/**
 * ViewOutlineProvider: a rounded rect with the corner radius of a [TransitionView],
 * or the outline of a [Chip]'s drawable
 */
class RoundedOutlineProvider( val kind :Int, val view : View) : ViewOutlineProvider() {
    /**
     * Casts use this.view, while the size comes from the view passed in.
     */
    override fun getOutline(view: View, outline: Outline) {
        when( kind) {
            0 ->  {

                // Throws ClassCastException unless this.view is a TransitionView.
                outline.setRoundRect(
                    0, 0, view.width, view.height,
                     (this.view as TransitionView).cornerRadius
                )
            }

            else -> {
            val delegate = (this.view as Chip).t0
            if ( delegate != null) {
              delegate.getOutline(outline)
            } else {
                // With no delegate the outline is fully transparent.
                outline.alpha = 0.0f
            }
            }
        }
    }
}
