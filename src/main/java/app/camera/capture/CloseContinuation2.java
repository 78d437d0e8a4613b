/*
 * Continuation object for CameraController.releaseDevice. Its fields keep a closeable, a position
 * and the last result for the owner, and invokeSuspend re-enters releaseDevice with itself.
 */
package app.camera.capture;

import app.coroutines.ContinuationImpl;

public final class CloseContinuation2 extends ContinuationImpl {
    public AutoCloseable closeable;
    public Object result;
    public int position;
    public int label;
    public final CameraController owner;

    public CloseContinuation2(CameraController owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit of label and leaves the rest untouched.
        this.label |= Integer.MIN_VALUE;
        return this.owner.releaseDevice(0, this);
    }
}
