/*
 * Continuation object for CameraController.resetDevice. It stores the resumed result, marks label,
 * and re-enters resetDevice with itself.
 */
package app.camera.capture;

import app.coroutines.ContinuationImpl;

public final class ResetContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CameraController owner;

    public ResetContinuation(CameraController owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing in the sign bit keeps the rest of label intact.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resetDevice(0, this);
    }
}
