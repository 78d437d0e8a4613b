/*
 * Shows each `View` in `views` at its list position, inside a full-size `FrameLayout` holder
 * created by `d`.
 */
package app.reactnative

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import z4.X_2
import z4.y_2

class ViewListAdapter : y_2() {
  @JvmField
  val views = ArrayList<View>()

  override fun a(): Int {
    return views.size
  }

  /**
   * Empties the frame and moves the view for `position` into it, so a view appears in at most one
   * frame at a time.
   */
  override fun c(holder: X_2, position: Int) {
    // The cast assumes that every holder was built by `d`.
    holder as FrameViewHolder
    val frameLayout = holder.a as FrameLayout
    val view = views[position]
    holder.n(false)
    if (frameLayout.childCount > 0) frameLayout.removeAllViews()

    // detach the view from its previous container before adding it here
    if (view.parent != null) (view.parent as FrameLayout).removeView(view)

    frameLayout.addView(view)
  }

  override fun d(parent: ViewGroup): X_2 {
    val frameLayout = FrameLayout(parent.context).apply {
      layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )

      isSaveEnabled = false
    }
    return FrameViewHolder(frameLayout)
  }

}
