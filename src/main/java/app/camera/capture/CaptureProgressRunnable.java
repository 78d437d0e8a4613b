/*
 * Defers a capture-progressed callback: the constructor stores the session, request and partial
 * result, and run() later hands them to the callback held inside the wrapper.
 */
package app.camera.capture;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;

import callback.CameraCaptureCallbackWrapper;

public final class CaptureProgressRunnable
implements Runnable {
    public final int kind;
    public final CameraCaptureCallbackWrapper wrapper;
    public final CameraCaptureSession session;
    public final CaptureRequest request;
    public final CaptureResult result;

    /**
     * The int argument comes last here but is stored as the first field, kind.
     */
    public CaptureProgressRunnable(CameraCaptureCallbackWrapper cameraCaptureCallbackWrapper, CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, CaptureResult captureResult, int n) {
        this.kind = n;
        this.wrapper = cameraCaptureCallbackWrapper;
        this.session = cameraCaptureSession;
        this.request = captureRequest;
        this.result = captureResult;
    }

    @Override
    public final void run() {
        // Both branches make the same onCaptureProgressed call, so every kind value behaves the
        // same way.
        switch (this.kind) {
            case 0: {
                this.wrapper.callback.onCaptureProgressed(this.session, this.request, this.result);
                return;
            }
            default: {
                this.wrapper.callback.onCaptureProgressed(this.session, this.request, this.result);
                return;
            }
        }
    }
}
