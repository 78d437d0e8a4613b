/*
 * Continuation object for CameraController.startSession. Its fields keep a controller, a batch
 * request and a config list for the owner, and invokeSuspend re-enters startSession with itself.
 */
package app.camera.capture;

import java.util.List;

import app.coroutines.ContinuationImpl;

public final class SessionStartContinuation extends ContinuationImpl {
    public CameraController owner2;
    public CaptureBatch request;
    public List configs;
    public Object result;
    public int labelState;
    public int resultState;
    public final CameraController owner;

    public SessionStartContinuation(CameraController owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // In this class resultState, not labelState, is the field that gets the sign bit before
        // re-entry.
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.startSession(null, 0, null, this);
    }
}
