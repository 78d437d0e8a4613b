/*
 * Reacts to global layout passes in one of three modes. Mode 0 estimates keyboard height from the
 * window's visible frame and drives a ViewInsetsTracker and its SheetListener callbacks. Mode 1
 * removes a draw listener from a view's tree observer, and any other mode attaches a ViewAttacher
 * to a ViewGroup. The two-argument constructor always selects mode 1.
 */
package app.insets;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.ui.ViewAttacher;

import io.sentry.android.core.internal.util.f_2;

public final class ViewTreeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int mode;
    public final Object view;

    /**
     * Holds the tracker, draw listener or ViewGroup, depending on mode; the two constructors fill
     * view and target from different argument positions.
     */
    public final Object target;

    public ViewTreeListener(f_2 listener, View o) {
        this.mode = 1;
        this.target = listener;
        this.view = o;
    }

    public ViewTreeListener(Object obj, int i, Object obj2) {
        this.mode = i;
        this.view = obj;
        this.target = obj2;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.mode) {
            case 0:
                View view = (View) this.view;
                ViewInsetsTracker tracker = (ViewInsetsTracker) this.target;
                Rect rect = new Rect();
                view.getWindowVisibleDisplayFrame(rect);
                int screenHeight = view.getHeight();
                // Example: view height 2000 and visible bottom 1200 give 800. Any height up to 15
                // percent of the view, here 300, counts as no keyboard.
                int keyboardHeight = screenHeight - rect.bottom;
                if (keyboardHeight <= ((int) (screenHeight * 0.15d))) {
                    keyboardHeight = 0;
                }
                // Repeated layouts with an unchanged height return early, so callbacks fire once
                // per change.
                if (tracker.getAnimationStart() == keyboardHeight) {
                    return;
                }
                int currentOffset = tracker.getOffset();
                tracker.setAnimationStart(keyboardHeight);
                // showing is set when the new height is below the current offset, so it marks a
                // shrinking keyboard. Growth fires onKeyboardWillShow, shrinkage fires
                // onKeyboardWillHide, and an unchanged offset fires neither.
                tracker.setShowing(keyboardHeight < currentOffset);
                tracker.setAnimating(true);
                SheetListener sheetListener = tracker.getSheetListener();
                if (keyboardHeight > currentOffset) {
                    if (sheetListener != null) {
                        sheetListener.onKeyboardWillShow();
                    }
                } else if (tracker.isShowing() && sheetListener != null) {
                    sheetListener.onKeyboardWillHide();
                }
                // Passes fraction 1.0, so the offset moves straight to the new height.
                tracker.interpolateOffset(currentOffset, 1.0f, keyboardHeight);
                tracker.setAnimating(false);
                // The listener is read again after interpolation. A shrink to 0 fires
                // onKeyboardHidden and clears showing. Any nonzero height fires onKeyboardShown,
                // including a shrink that already fired will-hide.
                SheetListener sheetListener2 = tracker.getSheetListener();
                if (tracker.isShowing() && keyboardHeight == 0) {
                    if (sheetListener2 != null) {
                        sheetListener2.onKeyboardHidden();
                    }
                    tracker.setShowing(false);
                    return;
                } else if (keyboardHeight > 0) {
                    if (sheetListener2 != null) {
                        sheetListener2.onKeyboardShown();
                    }
                    return;
                } else {
                    return;
                }
            case 1:
                f_2 drawListener = (f_2) this.target;
                View view2 = (View) this.view;
                // getClass throws NullPointerException on a null listener before removal is
                // attempted.
                drawListener.getClass();
                view2.getViewTreeObserver().removeOnDrawListener(drawListener);
                return;
            default:
                ((ViewAttacher) this.view).attach((ViewGroup) this.target);
                return;
        }
    }
}
