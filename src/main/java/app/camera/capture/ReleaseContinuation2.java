/*
 * Continuation object for the static CameraController.releaseDeviceFuture. Its fields keep a
 * closeable and a saved time for the owner, and invokeSuspend re-enters releaseDeviceFuture with
 * itself.
 */
package app.camera.capture;

import app.coroutines.ContinuationImpl;

public final class ReleaseContinuation2 extends ContinuationImpl {
    public AutoCloseable closeable;
    public Object result;
    public int label;
    public long savedTime;
    public final CameraController owner;

    public ReleaseContinuation2(CameraController owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and leaves its other bits as they were.
        this.label |= Integer.MIN_VALUE;
        return CameraController.releaseDeviceFuture(this.owner, 0L, this);
    }
}
