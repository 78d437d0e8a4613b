/*
 * Buckets each device orientation angle into one of four rotation values and pushes that value to
 * the camera view's image-analysis and image-capture use cases. Both use cases are read from the
 * view on every callback, so either may be null and is then skipped. The image-capture use case
 * may also hold an aspect ratio. That ratio is flipped when the new rotation differs from the old
 * one by a quarter turn.
 */
package app.bridge4;

import L.O_2;
import L.a0_2;

import R.k0_2;

import T8.t5_2;

import android.app.Activity;
import android.util.Rational;
import android.view.OrientationEventListener;

import expo.modules.camera.ExpoCameraView;

public final class CameraOrientationListener extends OrientationEventListener {
  public final ExpoCameraView view;

  public CameraOrientationListener(ExpoCameraView view, Activity activity) {
    super(activity);
    this.view = view;
  }

  @Override
  public void onOrientationChanged(int orientation) {
    // -1 is OrientationEventListener.ORIENTATION_UNKNOWN. Returning early leaves both use cases as
    // they were instead of snapping them to rotation 0.
    if (orientation == -1) {
      return;
    }
    // Determine the target rotation
    int rotation = 0;
    // Angles 315–359 and 0–44 keep 0. For example, 100 falls in 45–134 and gives 3, 180 gives 2,
    // and 270 gives 1.
    if (45 <= orientation && orientation < 135) {
      rotation = 3;
    } else if (135 <= orientation && orientation < 225) {
      rotation = 2;
    } else if (225 <= orientation && orientation < 315) {
      rotation = 1;
    }

    // Set rotation of each use case according to target rotation
    O_2 imageAnalysis = this.view.imageAnalysisUseCase;
    // L runs only when D, called with the new rotation, returns true.
    if (imageAnalysis != null && imageAnalysis.D(rotation)) {
      imageAnalysis.L();
    }

    a0_2 imageCapture = this.view.imageCaptureUseCase;
    if (imageCapture != null) {
      // The previous value is read before D is called with the new rotation, because the
      // aspect-ratio choice compares old against new.
      int oldRotation = ((k0_2) imageCapture.i).x(0);
      if (imageCapture.D(rotation)) {
        if (imageCapture.v != null) {
          // Swap the aspect ratio when the rotation changes by a quarter turn
          int oldDegree = t5_2.d(oldRotation);
          int degreeDelta = Math.abs(t5_2.d(rotation) - oldDegree);
          // For example, a delta of 90 turns a ratio of 4/3 into 3/4. Deltas of 0 or 180 rebuild
          // the Rational with the same numerator and denominator.
          if (degreeDelta == 90 || degreeDelta == 270) {
            imageCapture.v = new Rational(
                imageCapture.v.getDenominator(), imageCapture.v.getNumerator());
          } else {
            imageCapture.v = new Rational(
                imageCapture.v.getNumerator(), imageCapture.v.getDenominator());
          }
        }
      }
    }
  }
}
