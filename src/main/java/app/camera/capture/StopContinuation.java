/*
 * Continuation object for CameraController.stopRepeating. It keeps a RepeatingState for the owner
 * and re-enters stopRepeating with itself.
 */
package app.camera.capture;

import app.coroutines.ContinuationImpl;

public final class StopContinuation extends ContinuationImpl {
    public RepeatingState state;
    public Object result;
    public final CameraController owner;
    public int label;

    public StopContinuation(CameraController owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is ORed into label, so the lower bits remain as they were.
        this.label |= Integer.MIN_VALUE;
        return this.owner.stopRepeating(0L, null, this);
    }
}
