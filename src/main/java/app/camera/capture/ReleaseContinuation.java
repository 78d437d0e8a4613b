/*
 * Continuation object for the static CameraController.awaitRelease. Its fields keep a saved time,
 * a flag and a closeable for the owner, and invokeSuspend re-enters awaitRelease with itself.
 */
package app.camera.capture;

import app.coroutines.ContinuationImpl;

public final class ReleaseContinuation extends ContinuationImpl {
    public long savedTime;
    public boolean flag;
    public AutoCloseable closeable;
    public Object result;
    public int label;
    public final CameraController owner;

    public ReleaseContinuation(CameraController owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is added to label, so the lower bits are preserved.
        this.label |= Integer.MIN_VALUE;
        return CameraController.awaitRelease(this.owner, 0L, false, this);
    }
}
