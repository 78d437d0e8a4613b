/*
 * Handles child-add and child-remove callbacks for one of two view groups, chosen by kind. For
 * kind 0 the group is an ExpoCameraView: each addition forces an exact measure and a layout at the
 * origin, and removals do nothing. For any other kind the group is a CoordinatorLayout, and both
 * callbacks pass through to its E0 listener when one is set. Removals call j(2) before passing
 * through.
 */
package app.bridge4;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.ViewGroup.OnHierarchyChangeListener;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import expo.modules.camera.ExpoCameraView;

public final class HierarchyListener implements OnHierarchyChangeListener {
  public final int kind;
  public final ViewGroup parent;

  public HierarchyListener(ViewGroup parent, int kind) {
    this.kind = kind;
    this.parent = parent;
  }

  @Override
  public final void onChildViewAdded(View parent, View child) {
    switch (kind) {
      case 0:
        // Size the added view to exactly fill the camera view
        ExpoCameraView cv = (ExpoCameraView)this.parent;
        // The callback's parent argument shadows the field, so the view measured and laid out is
        // that argument, while this.parent supplies the size. 1073741824 is MeasureSpec.EXACTLY,
        // so a 1080x1920 camera view yields exact 1080 and 1920 specs.
        if (parent != null)
          parent.measure(
              MeasureSpec.makeMeasureSpec(cv.getMeasuredWidth(), 1073741824),
              MeasureSpec.makeMeasureSpec(cv.getMeasuredHeight(), 1073741824));
        if (parent != null)
          parent.layout(0, 0, parent.getMeasuredWidth(), parent.getMeasuredHeight());
        break;

      default:
        CoordinatorLayout cl = (CoordinatorLayout)this.parent;
        OnHierarchyChangeListener listener = cl.E0;
        if (listener != null) {
          listener.onChildViewAdded(parent, child);
        }

        break;
    }
  }

  @Override
  public final void onChildViewRemoved(View parent, View child) {
    switch (kind) {
      default:
        CoordinatorLayout cl = (CoordinatorLayout)this.parent;
        // j(2) runs before the E0 listener is called.
        cl.j(2);
        OnHierarchyChangeListener listener = cl.E0;
        if (listener != null) {
          listener.onChildViewRemoved(parent, child);
        }

      // The default branch falls through to this break, and kind 0 ignores removals.
      case 0:
        break;
    }
  }
}
