/*
 * Fills accessibility node info with focus details from the host view, marking it focusable only
 * when the flag is on and the view hierarchy has something focusable.
 */
package app.focus;

import android.view.View;

import focusinfo.AccessibilityDelegate;
import focusinfo.FocusHelper;
import focusinfo.NodeInfo;
import node.Action;

public final class FocusAccessibilityDelegate extends Action implements AccessibilityDelegate {
    @Override
    public final void populateFocusInfo(NodeInfo node) {
        View view = ViewUtils.hostView(this);
        node.setFocusable(FeatureFlags.focusOrderEnabled && ViewUtils.hostView(this).hasFocusable());
        View focusedView = view.findFocus();
        // findFocus gives null when nothing in the hierarchy has focus; in that case no focus info
        // is added.
        if (focusedView != null) {
            node.addFocusInfo(FocusHelper.computeInfo(focusedView, view));
        }
    }
}
