/*
 * Continuation object for CameraController.submitRequests. Its fields keep a batch, a config list
 * and a position for the owner, and invokeSuspend re-enters submitRequests with itself.
 */
package app.camera.capture;

import java.util.List;

import app.coroutines.ContinuationImpl;

public final class SubmitContinuation extends ContinuationImpl {
    public CaptureBatch batch;
    public List configs;
    public int position;
    public Object result;
    public int label;
    public final CameraController owner;

    public SubmitContinuation(CameraController owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit of label is set, and the lower bits are kept.
        this.label |= Integer.MIN_VALUE;
        return this.owner.submitRequests(null, 0, 0, null, this);
    }
}
