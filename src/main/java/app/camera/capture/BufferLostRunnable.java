/*
 * Holds the arguments of a lost-buffer capture callback so the call can run later as a Runnable;
 * run() passes the session, request, surface and frame number unchanged to the callback stored
 * inside the wrapper.
 */
package app.camera.capture;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import callback.CameraCaptureCallbackWrapper;

public final class BufferLostRunnable
implements Runnable {
    public final CameraCaptureCallbackWrapper wrapper;
    public final CameraCaptureSession session;
    public final CaptureRequest request;
    public final Surface surface;
    /**
     * Frame number of the capture whose buffer was lost; it is the last argument of the forwarded
     * call.
     */
    public final long frameNumber;

    public BufferLostRunnable(CameraCaptureCallbackWrapper cameraCaptureCallbackWrapper, CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, Surface surface, long l) {
        this.wrapper = cameraCaptureCallbackWrapper;
        this.session = cameraCaptureSession;
        this.request = captureRequest;
        this.surface = surface;
        this.frameNumber = l;
    }

    @Override
    public final void run() {
        long l = this.frameNumber;
        this.wrapper.callback.onCaptureBufferLost(this.session, this.request, this.surface, l);
    }
}
