/*
 * Produces a brief flash over the camera view's root view. Kind 0 sets an opaque foreground and
 * schedules a kind 1 task, and kind 1 removes that foreground.
 */
package app.bridge4;

import android.graphics.drawable.ColorDrawable;

import expo.modules.camera.ExpoCameraView;

public final class RootForegroundTask implements Runnable {
  public final int kind;
  public final ExpoCameraView view;

  public RootForegroundTask(ExpoCameraView view, int kind) {
    this.kind = kind;
    this.view = view;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        // Flash the root view white, then clear it after 50 ms
        ExpoCameraView cv = (ExpoCameraView)view;

        // -1 has all ARGB bits set, which makes the drawable fully opaque.
        cv.getRootView().setForeground(new ColorDrawable(-1));
        // The follow-up is posted through the root view, so the foreground is cleared about 50 ms
        // later.
        cv.getRootView().postDelayed(new RootForegroundTask(cv, 1), 50L);
        break;
      default:
        cv = (ExpoCameraView)view;

        cv.getRootView().setForeground(null);
    }
  }
}
