/*
 * Runnable that reads an int from a request state through CaptureParams.valueOf and reports it to
 * a ValueListener. Kind 0 reports it as onValueSet, and any other kind reports it as
 * onValueApplied.
 */
package app.camera.capture;

import app.camera.config.ValueListener;
import app.camera.core.CaptureRequestState;

public final class ExposureRunnable implements Runnable {
    public final int kind;
    public final ValueListener listener;
    public final CaptureRequestState state;

    public ExposureRunnable(ValueListener listener, CaptureParams params, CaptureRequestState state, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.state = state;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The value is read when run executes rather than when the runnable is built, so
                // it reflects the state at that moment.
                int value = CaptureParams.valueOf(this.state);
                this.listener.onValueSet(value);
                break;
            default:
                int appliedValue = CaptureParams.valueOf(this.state);
                this.listener.onValueApplied(appliedValue);
        }
    }
}
