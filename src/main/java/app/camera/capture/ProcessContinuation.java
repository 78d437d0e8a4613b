/*
 * Continuation object for the static CaptureController.process. Its fields hold a capture context
 * and a request for the owner, and invokeSuspend re-enters process with the owner and itself.
 */
package app.camera.capture;

import app.coroutines.ContinuationImpl;

public final class ProcessContinuation extends ContinuationImpl {
    public CaptureContext context;
    public Object result;
    public int label;
    public CaptureRequestInfo request;
    public final CaptureController owner;

    public ProcessContinuation(CaptureController owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORs the sign bit into label and keeps the remaining bits.
        this.label |= Integer.MIN_VALUE;
        return CaptureController.process(this.owner, null, null, this);
    }
}
