/*
 * Holds the resumption state for the suspending configureAndBindCamera call on an ExpoCameraView
 * and passes the caller's continuation to the c_2 superclass. On resumption it records the
 * delivered result and re-enters configureAndBindCamera with itself.
 */
package app.bridge4;

import expo.modules.camera.ExpoCameraView;

import vi.d_2;
import xi.c_2;

public final class ConfigureCameraContinuation extends c_2 {
  public Object result;

  public int label;

  public final ExpoCameraView cameraView;

  public ConfigureCameraContinuation(ExpoCameraView cameraView, d_2 continuation0) {
    super(continuation0);
    this.cameraView = cameraView;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    // The sign bit is set while the lower bits of label are kept unchanged.
    this.label = this.label | Integer.MIN_VALUE;
    return this.cameraView.configureAndBindCamera(this);
  }
}
