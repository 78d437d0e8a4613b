/*
 * Holds the state of a suspended call into CameraController.process. Each resume stores the
 * resumed value, sets the label's top bit and re-enters process with this object.
 */
package app.camera.capture;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CameraContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CameraController controller;

    public CameraContinuation(CameraController cameraController, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.controller = cameraController;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // The top bit tells process that this call resumes an earlier one rather than starting a
        // new one.
        this.label |= Integer.MIN_VALUE;
        Object result = this.controller.process(null, null, this);
        return result;
    }
}
