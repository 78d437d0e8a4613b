/*
 * Runnable that forwards a capture result and its sequence number to a CaptureListener for a fixed
 * request state. Kind 0 delivers it as a final result through dispatchResult, and any other kind
 * delivers it as a partial result through dispatchPartialResult.
 */
package app.camera.capture;

import app.camera.core.CaptureListener;
import app.camera.core.CaptureRequestState;
import app.camera.results.CaptureResultInfo;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final CaptureListener target;
    public final CaptureRequestState argument;
    /**
     * Passed unchanged to the listener together with the result, whichever branch runs.
     */
    public final long sequence;
    public final CaptureResultInfo result;

    public CallbackRunnable(CaptureListener target, CaptureRequestState argument, long sequence, CaptureResultInfo result, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.sequence = sequence;
        this.result = result;
    }

    @Override
    public final void run() {
        // Both branches read the same three fields, so only the listener method differs between
        // final and partial delivery.
        switch (this.kind) {
            case 0:
                long sequence = this.sequence;
                CaptureResultInfo result = this.result;
                this.target.dispatchResult(this.argument, sequence, result);
                break;
            default:
                long progressSequence = this.sequence;
                CaptureResultInfo progressResult = this.result;
                this.target.dispatchPartialResult(this.argument, progressSequence, progressResult);
        }
    }
}
