/*
 * Continuation object for CameraController.submitBatch. Its public fields hold a config list, a
 * batch, a position and a total for the owner, and invokeSuspend re-enters submitBatch with
 * itself.
 */
package app.camera.capture;

import java.util.List;

import app.coroutines.ContinuationImpl;

public final class BatchContinuation extends ContinuationImpl {
    public List configs;
    public CaptureBatch batch;
    public int position;
    public int total;
    public Object result;
    public int label;
    public final CameraController owner;

    public BatchContinuation(CameraController owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit of label is set, so its lower bits keep their value.
        this.label |= Integer.MIN_VALUE;
        return this.owner.submitBatch(null, 0, 0, 0, null, this);
    }
}
