/*
 * Continuation object for CameraController.configureSession. It keeps a controller field for the
 * owner and re-enters configureSession with itself.
 */
package app.camera.capture;

import app.coroutines.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public CameraController controller;
    public Object result;
    public int label;
    public final CameraController owner;

    public StateContinuation(CameraController owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and keeps the lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.owner.configureSession(this);
    }
}
