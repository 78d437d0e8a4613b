/*
 * Runs just before each draw pass and does one of two jobs chosen by mode. Mode 0 copies a sheet
 * container's frame and visual state onto its mirror view. Any other mode refreshes a
 * PositionTracker's screen coordinates and lets it recompute. Both branches return true, so the
 * draw always goes ahead.
 */
package app.insets;

import android.view.View;
import android.view.ViewTreeObserver;

import app.position.PositionTracker;

public final class PreDrawSyncListener implements ViewTreeObserver.OnPreDrawListener {
    public final int mode;
    public final Object target;

    public PreDrawSyncListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final boolean onPreDraw() {
        switch (this.mode) {
            case 0:
                SheetContainer sheetContainer = (SheetContainer) this.target;
                View view = sheetContainer.mirror;
                // Syncing happens only while the mirror shares the container's parent, so the
                // copied coordinates are in the same frame of reference.
                if (view.getParent() != null && view.getParent() == sheetContainer.getParent()) {
                    // layout is called only when the bounds differ, which avoids a relayout on
                    // every frame; translation, scale, alpha and visibility are copied every time.
                    if (view.getLeft() != sheetContainer.getLeft()
                            || view.getTop() != sheetContainer.getTop()
                            || view.getRight() != sheetContainer.getRight()
                            || view.getBottom() != sheetContainer.getBottom()) {
                        view.layout(sheetContainer.getLeft(), sheetContainer.getTop(), sheetContainer.getRight(), sheetContainer.getBottom());
                    }
                    view.setTranslationX(sheetContainer.getTranslationX());
                    view.setTranslationY(sheetContainer.getTranslationY());
                    view.setScaleX(sheetContainer.getScaleX());
                    view.setScaleY(sheetContainer.getScaleY());
                    view.setAlpha(sheetContainer.getAlpha());
                    view.setVisibility(sheetContainer.getVisibility());
                }
                return true;
            default:
                PositionTracker positionTracker = (PositionTracker) this.target;
                View anchorView = positionTracker.view;
                int[] iArr = positionTracker.viewLocation;
                // Both locations are written into the tracker's arrays before update runs, so it
                // works with positions taken in the same pass.
                anchorView.getLocationOnScreen(iArr);
                positionTracker.anchor.getLocationOnScreen(positionTracker.anchorLocation);
                positionTracker.update();
                return true;
        }
    }
}
