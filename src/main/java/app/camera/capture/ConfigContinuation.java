/*
 * Continuation object for the static CameraSession.createSession. It stores the resumed result,
 * marks label, and re-enters createSession with the session and itself.
 */
package app.camera.capture;

import app.coroutines.ContinuationImpl;

public final class ConfigContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CameraSession session;

    public ConfigContinuation(CameraSession session, ContinuationImpl completion) {
        super(completion);
        this.session = session;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing in the sign bit keeps the lower bits of label intact.
        this.label |= Integer.MIN_VALUE;
        return CameraSession.createSession(this.session, null, 0L, this);
    }
}
