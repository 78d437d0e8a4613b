/*
 * Continuation object for the static CameraSession.awaitResult. It stores the resumed result,
 * marks label, and re-enters awaitResult with the session and itself.
 */
package app.camera.capture;

import app.coroutines.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CameraSession session;

    public ResultContinuation(CameraSession session, ContinuationImpl completion) {
        super(completion);
        this.session = session;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit of label changes.
        this.label |= Integer.MIN_VALUE;
        return CameraSession.awaitResult(this.session, this);
    }
}
